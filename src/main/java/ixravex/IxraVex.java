package ixravex;

/**
 * Start of the program: creates the main window and shows it.
 */
public class IxraVex {

    public static void main(String[] args) {
        new IxraVexFrame().setVisible(true);
    }
}
