/*
 * Drives the real frame end to end. Each test writes a chain file, points the jtag.chain system
 * property at it and builds a frame. It then clicks buttons on the event thread and reads the
 * frame's fields. A dialog raised by a click is caught by CloseNextDialog, started before the
 * click on its own thread, which reports the dialog's title and message and disposes it. The chain
 * file and the system properties are process-wide state, rewritten between analyses; the frame is
 * disposed after each test.
 */
package ixravex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.rules.Timeout;

import MacraigorJtagioPkg.MacraigorJtagio;

/**
 * Runs the real frame, as jbInit joins it, on the interface stand-in and a chain file of its own.
 */
public class IxraVexFrameTest {

    /**
     * JUnit creates a fresh folder for each test and deletes it afterwards.
     */
    @Rule public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Any test still running after 60 seconds fails.
     */
    @Rule public Timeout timeout = Timeout.seconds(60);
    IxraVexFrame frame;
    File chain_file;

    @After
    public void DisposeFrame() {
        if (frame != null) frame.dispose();
    }

    //points jtag.chain at a chain file with these lines
    void WriteChain(String... lines) throws Exception {
        // newFile fails if the name already exists, so the file is created once per test and then
        // overwritten.
        if (chain_file == null) chain_file = folder.newFile("chain.txt");
        // One line per device, TDO end first; with no lines the chain is empty.
        Files.write(chain_file.toPath(), Arrays.asList(lines));
        // The property is read each time the controller is initialized, so a rewritten file takes
        // effect on the next Analyze without a new frame.
        System.setProperty("jtag.chain", chain_file.getPath());
    }

    //clicks Analyze Scan Chain and returns the device list
    String Analyze() throws Exception {
        // invokeAndWait returns only after the click's listeners have run, so the text read next
        // is the finished result.
        SwingUtilities.invokeAndWait(() -> frame.AnalyzerjButton.doClick());
        return frame.DeviceListjTextArea.getText();
    }

    //closes the next dialog from another thread, and gives its title and message
    static Future<String> CloseNextDialog() {
        // The task polls every 20 ms for a showing JDialog, and its Future lets the caller wait
        // with a timeout.
        FutureTask<String> task = new FutureTask<String>(() -> {
            while (true) {
                for (Window window : Window.getWindows()) {
                    if (window instanceof JDialog && window.isShowing()) {
                        JDialog dialog = (JDialog) window;
                        String text = dialog.getTitle();
                        // A JOptionPane dialog has the option pane as its first content component;
                        // for other dialogs only the title is returned.
                        Component content = dialog.getContentPane().getComponent(0);
                        if (content instanceof JOptionPane) text += ": " + ((JOptionPane) content).getMessage();
                        // Disposal goes through the event thread, and returning the text completes
                        // the Future.
                        SwingUtilities.invokeLater(dialog::dispose);
                        return text;
                    }
                }
                Thread.sleep(20);
            }
        });
        Thread closer = new Thread(task);
        // As a daemon, a poller that never sees a dialog cannot keep the JVM alive.
        closer.setDaemon(true);
        closer.start();
        return task;
    }

    static String Items(JComboBox combo) {
        String items = "";
        for (int i = 0; i < combo.getItemCount(); i++) items += combo.getItemAt(i) + " ";
        return items.trim();
    }

    @Test
    public void AnalyzeListsEachDeviceFromTheTdoEnd() throws Exception {
        // Three devices with IR lengths 4, 8 and 4.
        WriteChain("0x0F0F0F2F 4", "0x8735FE00 8", "0x4BA000E1 4");
        frame = new IxraVexFrame();
        // With several devices only the ID is compared, so 0x8735FE00 takes the earlier IR-5 entry.
        assertEquals("0F0F0F2F    4      ARM7TDMI\n" +
                     "8735FE00    5      Alchemy AU1xx0\n" +
                     "4BA000E1    4      Qualcomm SnapDragon\n", Analyze());
        assertEquals("3", frame.DeviceCountjTextField.getText());
        // 16 = 4 + 8 + 4 from the file, even though the middle device is listed with 5.
        assertEquals("16", frame.IRScanChainLengthjTextField.getText());
    }

    @Test
    public void SingleDeviceMatchesItsIrLengthToo() throws Exception {
        WriteChain("0x8735FE00 8");
        frame = new IxraVexFrame();
        // With a single device and IR length 8, the entry for that length wins over the IR-5 one.
        assertEquals("8735FE00    8      PPC7xx or PPC7x5\n", Analyze());
        WriteChain("0x8735FE00 5");
        assertEquals("8735FE00    5      Alchemy AU1xx0\n", Analyze());
        // a version field outside the mask still matches
        WriteChain("0x10A40013 7");
        assertEquals("10A40013    7      Intel Atom\n", Analyze());
        WriteChain("0x12345678 5");
        // With no match, the IR column shows ? and the name is Unknown Device.
        assertEquals("12345678    ?      Unknown Device\n", Analyze());
        WriteChain("0x07280013 6");
        assertEquals("07280013    6      Intel Atom + Atom + GMCHTapController", Analyze());
    }

    @Test
    public void ScanErrorsShowTheirDialogAndLeaveTheFieldsEmpty() throws Exception {
        // An empty chain reads back all ones, which the frame reports as an integrity failure.
        WriteChain();
        frame = new IxraVexFrame();
        Future<String> dialog = CloseNextDialog();
        Analyze();
        assertEquals("JTAG Scan Chain Integrity Failure: Scan chain returned all 1's", dialog.get(10, TimeUnit.SECONDS));
        assertEquals("", frame.DeviceCountjTextField.getText());
        assertEquals("", frame.IRScanChainLengthjTextField.getText());

        // a 1-bit IR captures no trailing 0, so the next device's 1 follows it
        WriteChain("0x0F0F0F2F 1", "0x4BA000E1 4");
        dialog = CloseNextDialog();
        Analyze();
        assertEquals("JTAG Scan Chain Integrity Failure: First device fails IR read", dialog.get(10, TimeUnit.SECONDS));

        // A nonexistent file makes initialization fail with a read error.
        System.setProperty("jtag.chain", new File(folder.getRoot(), "missing.txt").getPath());
        dialog = CloseNextDialog();
        Analyze();
        // The dialog text ends with the controller's own ErrorText.
        assertEquals("JTAG CONNECTION ERROR: " + frame.MacraigorJtagioJni.ErrorText(), dialog.get(10, TimeUnit.SECONDS));
        assertTrue(frame.MacraigorJtagioJni.ErrorText().contains("missing.txt"));
        assertEquals("", frame.DeviceListjTextArea.getText());
    }

    @Test
    public void ChoosingAnInterfaceSetsItsPortsAndRates() throws Exception {
        WriteChain("0x0F0F0F2F 4");
        frame = new IxraVexFrame();
        // Selecting a device runs the combo's listener, which refills the port and rate lists.
        SwingUtilities.invokeAndWait(() -> frame.JtagDevicejComboBox.setSelectedItem("WIGGLER"));
        assertEquals("LPT1 LPT2 LPT3 LPT4", Items(frame.PortAddrjComboBox));
        assertEquals("1: 380 khz 2: 200 khz 3: 140 khz 4: 100 khz 5:  80 khz 6:  68 khz 7:  59 khz 8:   4 khz",
                     Items(frame.JtagClockRatejComboBox));
        SwingUtilities.invokeAndWait(() -> frame.JtagDevicejComboBox.setSelectedItem("Usb2Sprite"));
        // Usb2Sprite ports run USB0 to USB15.
        assertEquals(16, frame.PortAddrjComboBox.getItemCount());
        assertEquals("USB15", frame.PortAddrjComboBox.getItemAt(15));
        assertEquals("1:   6 mhz", frame.JtagClockRatejComboBox.getItemAt(0));
        assertTrue(frame.PortAddrjComboBox.isEnabled());
    }

    @Test
    public void WifiDemonUserRunsAUsb2DemonOnUsb0() throws Exception {
        // The real user name is saved and then restored in finally, even if construction throws.
        String user_name = System.getProperty("user.name");
        final String[] opened = new String[1];
        WriteChain("0x0F0F0F2F 4");
        // The frame checks the user name while it is being built.
        System.setProperty("user.name", "wifidemon");
        try {
            frame = new IxraVexFrame();
        } finally {
            System.setProperty("user.name", user_name);
        }
        assertEquals("WifiDemon", frame.JtagDevicejComboBox.getSelectedItem());
        // WifiDemon comes with an empty, disabled port list.
        assertEquals(0, frame.PortAddrjComboBox.getItemCount());
        assertFalse(frame.PortAddrjComboBox.isEnabled());
        assertEquals("1:  24 mhz", frame.JtagClockRatejComboBox.getItemAt(0));
        // The subclass records the arguments and delegates, so the chain file is still read; it is
        // swapped in after construction, so Analyze uses it.
        frame.MacraigorJtagioJni = new MacraigorJtagio() {
            public boolean InitializeController(String device, String port_addr, int rate) {
                opened[0] = device + " " + port_addr + " " + rate;
                return super.InitializeController(device, port_addr, rate);
            }
        };
        assertEquals("0F0F0F2F    4      ARM7TDMI\n", Analyze());
        // The WifiDemon choice opens the controller as Usb2Demon on port USB0 at rate 1, even with
        // no ports listed.
        assertEquals("Usb2Demon USB0 1", opened[0]);
    }

    @Test
    public void HelpAboutOpensTheAboutBox() throws Exception {
        // An empty chain is enough because no scan runs.
        WriteChain();
        frame = new IxraVexFrame();
        Future<String> dialog = CloseNextDialog();
        // The About box takes its title "About", the text CloseNextDialog reports.
        SwingUtilities.invokeAndWait(() -> frame.HelpAboutjMenuItem.doClick());
        assertEquals("About", dialog.get(10, TimeUnit.SECONDS));
    }
}
