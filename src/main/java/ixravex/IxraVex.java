package ixravex;

/**
 * Start of the program: creates the main window, packs it to the size its panels ask for, and shows it.
 */
public class IxraVex {

    public static void main(String[] args) {
        IxraVexFrame frame = new IxraVexFrame();
        frame.pack();
        frame.setVisible(true);
    }
}
