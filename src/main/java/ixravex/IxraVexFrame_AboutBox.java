/*
 * Builds a non-resizable About dialog owned by the given frame and labelled with that frame's
 * title. The dialog listens to its own OK button and disposes itself when OK is clicked.
 */
package ixravex;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Help | About dialog: shows the program's name, and OK closes it.
 */
public class IxraVexFrame_AboutBox extends JDialog implements ActionListener {

    private static final long serialVersionUID = 1L;
    JLabel ProductjLabel = new JLabel();
    JPanel ButtonjPanel = new JPanel();
    JButton OKjButton = new JButton();

    public IxraVexFrame_AboutBox(Frame parent) {
        super(parent);
        this.setTitle("About");
        // The parent is dereferenced here, so a null frame throws before the dialog is built.
        ProductjLabel.setText(parent.getTitle());
        // The empty border pads the label by 20 pixels above and below and 30 at each side.
        ProductjLabel.setBorder(BorderFactory.createEmptyBorder(20, 30, 20, 30));
        OKjButton.setText("OK");
        // The dialog is registered only on OK, so every action it receives closes it.
        OKjButton.addActionListener(this);
        ButtonjPanel.add(OKjButton);
        this.getContentPane().add(ProductjLabel, BorderLayout.CENTER);
        this.getContentPane().add(ButtonjPanel, BorderLayout.SOUTH);
        this.setResizable(false);
    }

    //OK closes the dialog
    public void actionPerformed(ActionEvent e) {
        dispose();
    }
}
