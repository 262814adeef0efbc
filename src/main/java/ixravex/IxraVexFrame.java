/*
 * Runs a JTAG scan chain analysis from a Swing window through the MacraigorJtagio native wrapper.
 * Setup builds the window and fills the adapter list from the wrapper. It fills the port and clock
 * lists from the chosen adapter and loads a table of masked ID codes with expected IR lengths and
 * names. Pressing the button initializes the controller, then runs three steps in order: an IR
 * scan of ones plus a bypass DR scan to check integrity and count devices, a measurement of the
 * total IR length, and a read of one 32-bit ID per device. Each ID is matched against the table
 * and written as a line in the text area, and the controller is closed on every path once
 * initialization has succeeded. Small adapter classes forward the menu, combo box and button
 * events to the frame's handler methods.
 */
package ixravex;

import MacraigorJtagioPkg.MacraigorJtagio;

import PrisaNo.UnsignedNumber;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.StreamTokenizer;
import java.io.StringReader;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;

public class IxraVexFrame extends JFrame {

	private static final long serialVersionUID = 1L;
	/**
	 * Native JTAG wrapper created in jbInit; it supplies the adapter list and carries the scan,
	 * state, reset and error calls, so analysis depends on InitializeController having succeeded
	 * on it first.
	 */
	MacraigorJtagio MacraigorJtagioJni;
	JPanel contentPane;
    BorderLayout borderLayout1 = new BorderLayout();
    JMenuBar jMenuBarMain = new JMenuBar();
    JMenu jMenuFile = new JMenu();
    JMenuItem jMenuItemFileExit = new JMenuItem();
    JMenu HelpjMenu = new JMenu();
    JMenuItem HelpAboutjMenuItem = new JMenuItem();
    JPanel MainPanel = new JPanel();
    GridBagLayout MainPanelgridBagLayout = new GridBagLayout();
    JPanel JtagSettingsjPanel = new JPanel();
    GridBagLayout JtagSettingsPanelgridBagLayout = new GridBagLayout();
    TitledBorder JtagSettingstitledBorder = new TitledBorder("JTAG Settings");
    JLabel JtagClockRatejLabel = new JLabel();
    JComboBox JtagClockRatejComboBox = new JComboBox();
    JLabel JtagDevicejLabell = new JLabel();
    JComboBox JtagDevicejComboBox = new JComboBox();
    JLabel PortAddrjLabel = new JLabel();
    JComboBox PortAddrjComboBox = new JComboBox();
    JButton AnalyzerjButton = new JButton();
    JPanel ScanChainAnalysisjPanel = new JPanel();
    GridBagLayout ScanChainAnalysisPanelgridBagLayout = new GridBagLayout();
    TitledBorder ScanChainAnalysistitledBorder = new TitledBorder("Scan Chain Analysis");
    JLabel DeviceCountjLabel = new JLabel();
    JTextField DeviceCountjTextField = new JTextField();
    JLabel IRScanChainLengthjLabel = new JLabel();
    JTextField IRScanChainLengthjTextField = new JTextField();
    JLabel JTAGIDjLabel = new JLabel();
    JLabel CpuTypejLabel = new JLabel();
    JLabel IRLengthjLabel = new JLabel();
    JScrollPane DeviceListTextAreajScrollPane = new JScrollPane();
    JTextArea DeviceListjTextArea = new JTextArea();

    /**
     * Scan limit in bytes; at 8 bits each it gives the 1600-bit window used both to count bypass
     * bits and to measure IR length, even though the scan buffers hold 32768 bytes.
     */
    private static final int MAX_NUM_DEVICES_BYTES = 200;
    private static final int MAX_NUM_DEVICES_BITS = (MAX_NUM_DEVICES_BYTES * 8);
    /**
     * Sentinel returned by DetectDeviceCount and DetectIRLength; real counts and lengths are never
     * negative, so -1 cannot clash with a result.
     */
    private static final int TEST_FAILED = -1;

    /**
     * Clock-rate labels, eight per adapter family; only the list position reaches the controller,
     * as the selected index plus one, so the third entry at index 2 sends rate 3.
     */
    private static final String[] USB2_HIGH_SPEEDS = {"1:  24 mhz", "2:  12 mhz", "3:   8 mhz",
        "4:   6 mhz", "5: 4.8 mhz", "6:   4 mhz", "7: 300 khz", "8: 6.8 khz "};
    private static final String[] USB2_LOW_SPEEDS = {"1:   6 mhz", "2:   3 mhz", "3:   2 mhz",
        "4:   1.5 mhz", "5:   1.2 mhz", "6:   1 mhz", "7: 300 khz", "8: 6.8 khz "};
    /**
     * Parallel-port rates, used when the device name is WIGGLER; their order must follow the
     * controller's rate numbering, because only the index is sent.
     */
    private static final String[] WIGGLER_SPEEDS = {"1: 380 khz", "2: 200 khz", "3: 140 khz",
        "4: 100 khz", "5:  80 khz", "6:  68 khz", "7:  59 khz", "8:   4 khz"};
    private static final String[] RAVEN_SPEEDS = {"1:   8 mhz", "2:   4 hmz", "3:   2 mhz",
        "4:   1 mhz", "5: 500 khz", "6: 125 khz", "7:  60 khz", "8:  30 khz"};

    /**
     * Lookup table filled in jbInit: each descriptor holds an ID value, a mask ANDed with the read
     * ID before comparing, an expected IR length and a display name. Matching takes the first hit,
     * so narrower-mask entries sit after full-mask ones. The last slot, with mask, value and IR
     * length all 0, matches any ID and is the fallback; the search loops stop one short of the
     * end, so they land there when nothing else matches.
     */
    JtagIdCodeDescriptor[] jtag_id_list = new JtagIdCodeDescriptor[127];
    

    //Construct the frame
    public IxraVexFrame() {
        // Exceptions from jbInit, including any from the native wrapper, are printed and
        // swallowed, so the frame is still returned, possibly only partly built.
        try {
        	this.setDefaultCloseOperation (WindowConstants.EXIT_ON_CLOSE);
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //Component initialization
    private void jbInit() throws Exception {

        // Created before anything else because the adapter names that fill the device combo box
        // come from this object later in this method.
        MacraigorJtagioJni = new MacraigorJtagio();

        contentPane = (JPanel) this.getContentPane();
        contentPane.setLayout(borderLayout1);
        this.setSize(new Dimension(450,600 ));
        this.setTitle("JTAG Scan Chain Analyzer");
        this.setJMenuBar(jMenuBarMain);
        jMenuFile.setText("File");
        jMenuItemFileExit.setText("Exit");
        jMenuItemFileExit.addActionListener(new IxraVexFrame_jMenuItemFileExit_actionAdapter(this));
        HelpjMenu.setText("Help");
        HelpAboutjMenuItem.setText("About");
        HelpAboutjMenuItem.addActionListener(new IxraVexFrame_HelpAboutjMenuItem_actionAdapter(this));
        JtagSettingsjPanel.setBorder(JtagSettingstitledBorder);
        JtagSettingsjPanel.setLayout(JtagSettingsPanelgridBagLayout);
        JtagClockRatejLabel.setText("JTAG ClockRate :");
        JtagDevicejComboBox.setToolTipText("Macraigor JTAG Interface Device");
        JtagDevicejComboBox.addActionListener(new IxraVexFrame_JtagDevicejComboBox_actionAdapter(this));
        JtagClockRatejComboBox.setToolTipText("JTAG TCLK rate");
        JtagDevicejLabell.setText("JTAG Device :");
        PortAddrjLabel.setText("Port/Addr :");
        AnalyzerjButton.setToolTipText("Click to Start JTAG Scan Chain Analysis");
        AnalyzerjButton.setText("Analyze Scan Chain");
        AnalyzerjButton.addActionListener(new IxraVexFrame_AnalyzerjButton_actionAdapter(this));
        ScanChainAnalysisjPanel.setLayout(ScanChainAnalysisPanelgridBagLayout);
        ScanChainAnalysisjPanel.setBorder(ScanChainAnalysistitledBorder);
        ScanChainAnalysisjPanel.setMaximumSize(new Dimension(342, 200));
        ScanChainAnalysisjPanel.setMinimumSize(new Dimension(342, 200));
        ScanChainAnalysisjPanel.setPreferredSize(new Dimension(342, 200));
        DeviceCountjLabel.setText("Device Count :");
        DeviceCountjTextField.setToolTipText("Number of Devices Detected on the JTAG Scan Chain");
        DeviceCountjTextField.setText("  ");

        IRScanChainLengthjLabel.setText("JTAG IR Scan Chain Length:");
        IRScanChainLengthjTextField.setToolTipText("Total JTAG IR (Instruction Register) Length");
        IRScanChainLengthjTextField.setText("    ");
        DeviceListjTextArea.setMaximumSize(new Dimension(20, 20));
        DeviceListjTextArea.setToolTipText("List of Devices Deteted on the JTAG Scan Chain, In SD0 -> .. -> SDI Order");
        DeviceListjTextArea.setText("");
        DeviceListjTextArea.setRows(0);
        JTAGIDjLabel.setText("JTAG ID");
        CpuTypejLabel.setText("Probable CPU Type");
        IRLengthjLabel.setText("IR Length");

        MainPanel.setMinimumSize(new Dimension(550, 614));
        MainPanel.setPreferredSize(new Dimension(550, 614));
        jMenuBarMain.add(jMenuFile);
        jMenuFile.add(jMenuItemFileExit);
        jMenuBarMain.add(HelpjMenu);
        HelpjMenu.add(HelpAboutjMenuItem);
        MainPanel.setLayout(MainPanelgridBagLayout);
        MainPanel.setBackground(UIManager.getColor("Panel.background"));
        MainPanel.setBorder(BorderFactory.createLoweredBevelBorder());

        // The settings panel is a two-row grid: row 0 holds device label, device list, port label
        // and port list in columns 0 to 3, and row 1 holds the clock label and clock list.
        JtagSettingsjPanel.add(JtagDevicejLabell, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 4, 0, 13), 0, 0));
        JtagSettingsjPanel.add(JtagClockRatejLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(31, 4, 16, 0), 0, 0));
        JtagSettingsjPanel.add(JtagClockRatejComboBox, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(30, 0, 16, 0), -14, 0));
        JtagSettingsjPanel.add(PortAddrjComboBox, new GridBagConstraints(3, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(10, 8, 0, 8), 14, 0));
        JtagSettingsjPanel.add(PortAddrjLabel, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 15, 0, 0), 0, 0));
        JtagSettingsjPanel.add(JtagDevicejComboBox, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 0, 0, 2), 19, 0));

        // The main panel stacks three rows in column 0, with the settings panel at row 0, the
        // analyze button at row 1 and the results panel at row 2; the main panel itself sits at
        // the south edge of the content pane.
        MainPanel.add(ScanChainAnalysisjPanel, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0
            ,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(24, 20, 43, 26), 6, 22));
        contentPane.add(MainPanel, java.awt.BorderLayout.SOUTH);

        // Results panel grid: row 0 carries the device count and IR length fields with their
        // labels, row 1 the three column headings, and row 2 the scrolling device list spanning
        // all four columns.
        ScanChainAnalysisjPanel.add(CpuTypejLabel, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(19, 26, 0, 40), 0, 0));
        ScanChainAnalysisjPanel.add(IRLengthjLabel, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(19, 0, 0, 11), 5, 0));
        ScanChainAnalysisjPanel.add(JTAGIDjLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(19, 6, 0, 31), 0, 0));
        
        ScanChainAnalysisjPanel.add(IRScanChainLengthjTextField, new GridBagConstraints(3, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 0, 0, 8), 12, 0));

        ScanChainAnalysisjPanel.add(DeviceCountjTextField, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 6, 0, 0), 38, 0));
        ScanChainAnalysisjPanel.add(IRScanChainLengthjLabel, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 19, 0, 0), 3, 0));
        ScanChainAnalysisjPanel.add(DeviceCountjLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 6, 0, 0), 0, 0));
        
        ScanChainAnalysisjPanel.add(DeviceListTextAreajScrollPane, new GridBagConstraints(0, 2, 4, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(8, 6, 8, 8), 324, 100));
        // The text area becomes the scroll pane's view, so a long device list scrolls instead of
        // growing the panel.
        DeviceListTextAreajScrollPane.getViewport().add(DeviceListjTextArea);

        MainPanel.add(AnalyzerjButton, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.SOUTH, GridBagConstraints.NONE, new Insets(10, 112, 0, 132), 21, 13));
        MainPanel.add(JtagSettingsjPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
            ,GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL, new Insets(0, 20, 12, 26), 8, 0));
        
        //MAIN INIT CODE, NOT AUTOGENERATED
        //populate jatgdevice combobox
        StringReader DevicesStream = new StringReader(MacraigorJtagioJni.GetValidDeviceList());
        // The wrapper's device list is split into names: after resetSyntax every character is
        // ordinary, then only space is made whitespace and only digits and ASCII letters form
        // words. Names are therefore letter-and-digit runs separated by spaces, and each token's
        // sval becomes one combo box entry until end of input.
        StreamTokenizer DevicesTokens = new StreamTokenizer(DevicesStream);
        DevicesTokens.resetSyntax();
        DevicesTokens.whitespaceChars(0X20, 0X20);
        DevicesTokens.wordChars('0', '9');
        DevicesTokens.wordChars('a', 'z');
        DevicesTokens.wordChars('A', 'Z');
        DevicesTokens.nextToken();
        while (DevicesTokens.ttype != StreamTokenizer.TT_EOF) {
            JtagDevicejComboBox.addItem(DevicesTokens.sval);
            DevicesTokens.nextToken();
        }
        //add WifiDemon, java device
        if ((System.getProperty("os.name").equalsIgnoreCase("linux")) &&
            (System.getProperty("user.name").equalsIgnoreCase("wifidemon")))  {
                JtagDevicejComboBox.addItem("WifiDemon");
                JtagDevicejComboBox.setSelectedItem("WifiDemon");
        }


        // Fills the port and clock lists for whichever device is selected now, which is the first
        // listed one unless WifiDemon was just preselected.
        PopulatePortAddrjComboBox(JtagDevicejComboBox.getSelectedItem().toString());
        PopulateJtagClockRatejComboBox(JtagDevicejComboBox.getSelectedItem().toString());

        //create the jtag id code list
        jtag_id_list[ 0] = new JtagIdCodeDescriptor(0X0F0F0F2F, 0XFFFFFFFF, 4, "ARM7TDMI");
        jtag_id_list[ 1] = new JtagIdCodeDescriptor(0X1F0F0F0F, 0XFFFFFFFF, 4, "ARM920T/ARM7TDMI");
        // Entries 2 and 9 share one ID value and differ only in IR length (5 versus 8). For a
        // single-device chain BuildJtagIdDisplayString also compares IR length, so a measured
        // length of 8 skips entry 2 and reports entry 9, while in a longer chain entry 2 always
        // wins.
        jtag_id_list[ 2] = new JtagIdCodeDescriptor(0X8735FE00, 0XFFFFFFFF, 5, "Alchemy AU1xx0");
        jtag_id_list[ 3] = new JtagIdCodeDescriptor(0X00000001, 0XFFFFFFFF, 5, "MIPS 4KE/14K/24K/5KC");
        jtag_id_list[ 4] = new JtagIdCodeDescriptor(0X10681003, 0XFFFFFFFF, 5, "AMD GEODE NX");
        jtag_id_list[ 5] = new JtagIdCodeDescriptor(0X30630003, 0XFFFFFFFF, 5, "AMD DURON");
        jtag_id_list[ 6] = new JtagIdCodeDescriptor(0X1800001D, 0XFFFFFFFF, 5, "MPC5554");
        jtag_id_list[ 7] = new JtagIdCodeDescriptor(0X0803401D, 0XFFFFFFFF, 5, "MPC5534");
        jtag_id_list[ 8] = new JtagIdCodeDescriptor(0X1001101D, 0XFFFFFFFF, 6, "FreeScale MPC5200");
        jtag_id_list[ 9] = new JtagIdCodeDescriptor(0X8735FE00, 0XFFFFFFFF, 8, "PPC7xx or PPC7x5");
        jtag_id_list[10] = new JtagIdCodeDescriptor(0X4F1F0F0F, 0XFFFFFFFF, 4, "Qualcomm RPM/SPS ARM7TDMI/FreeScale MAC71xx");
        jtag_id_list[11] = new JtagIdCodeDescriptor(0X018CD01D, 0XFFFFFFFF, 8, "MPC8272");
        jtag_id_list[12] = new JtagIdCodeDescriptor(0X018CE01D, 0XFFFFFFFF, 8, "MPC8280");
        jtag_id_list[13] = new JtagIdCodeDescriptor(0X0D77FC00, 0XFFFFFFFF, 8, "PPC750FX/PPC750GX");
        jtag_id_list[14] = new JtagIdCodeDescriptor(0X0FFFFC01, 0XFFFFFFFF, 8, "PPC750FX/PPC750GX");
        jtag_id_list[15] = new JtagIdCodeDescriptor(0X146411E1, 0XFFFFFFFF, 7, "AMCC APM82181/APM82161");
        jtag_id_list[16] = new JtagIdCodeDescriptor(0X32054049, 0XFFFFFFFF, 8, "AMCC PPC440GX");
        jtag_id_list[17] = new JtagIdCodeDescriptor(0X2A950049, 0XFFFFFFFF, 8, "AMCC PPC440EP");
        jtag_id_list[18] = new JtagIdCodeDescriptor(0X12056049, 0XFFFFFFFF, 8, "AMCC PPC440SP");
        jtag_id_list[19] = new JtagIdCodeDescriptor(0X144101E1, 0XFFFFFFFF, 7, "AMCC PPC460EX/GT");
        jtag_id_list[20] = new JtagIdCodeDescriptor(0X10EFF003, 0XFFFFFFFF, 5, "AMD SC520");
        jtag_id_list[21] = new JtagIdCodeDescriptor(0X69264013, 0XFFFFFFFF, 5, "Intel PXA255");
        jtag_id_list[22] = new JtagIdCodeDescriptor(0X10ADE121, 0XFFFFFFFF, 5, "NEC uPD61215 (MIPS4KEc)");
        jtag_id_list[23] = new JtagIdCodeDescriptor(0X14ADE121, 0XFFFFFFFF, 5, "NEC uPD61215 (MIPS4KEm)");
        jtag_id_list[24] = new JtagIdCodeDescriptor(0X17900F0F, 0XFFFFFFFF, 4, "NXP LPC32x0 (ARM926EJ-S)");
        jtag_id_list[25] = new JtagIdCodeDescriptor(0X1B900F0F, 0XFFFFFFFF, 4, "ETMBUF -> Unknown Device");
        jtag_id_list[26] = new JtagIdCodeDescriptor(0X07280013, 0XFFFFFFFF, 6, "Intel GMCHTapController");
        jtag_id_list[27] = new JtagIdCodeDescriptor(0X07281013, 0XFFFFFFFF, 6, "Intel GMCHTapController");
        jtag_id_list[28] = new JtagIdCodeDescriptor(0X00000000, 0XFFFFFFFF, 5, "Freescale iMX SJC");
        jtag_id_list[29] = new JtagIdCodeDescriptor(0X07926041, 0XFFFFFFFF, 4, "Freescale iMX25x");
        jtag_id_list[30] = new JtagIdCodeDescriptor(0X4BA000E1, 0XFFFFFFFF, 4, "Qualcomm SnapDragon");
        jtag_id_list[31] = new JtagIdCodeDescriptor(0X07B360E1, 0XFFFFFFFF, 4, "Qualcomm Modem ARM1136");
        jtag_id_list[32] = new JtagIdCodeDescriptor(0X106A10E1, 0XFFFFFFFF,11, "Qualcomm MSMTAPController");
        jtag_id_list[33] = new JtagIdCodeDescriptor(0X100590E1, 0XFFFFFFFF, 7, "Qualcomm Hexagon DSP");
        // From here the mask 0x0FFFFFFF drops bits 31 to 28, the IEEE 1149.1 IDCODE version field,
        // so every revision of a part matches; for example a read ID 0x1B95C02F masks to
        // 0x0B95C02F and hits entry 68.
        jtag_id_list[34] = new JtagIdCodeDescriptor(0X00A40013, 0X0FFFFFFF, 7, "Intel Atom");
        jtag_id_list[35] = new JtagIdCodeDescriptor(0X00A41013, 0X0FFFFFFF, 7, "Intel Atom");
        jtag_id_list[36] = new JtagIdCodeDescriptor(0X07360013, 0X0FFFFFFF, 7, "Intel Atom");
        jtag_id_list[37] = new JtagIdCodeDescriptor(0X0B361013, 0X0FFFFFFF,13, "Intel Atom CE4100");
        jtag_id_list[38] = new JtagIdCodeDescriptor(0X0B362013, 0X0FFFFFFF,13, "Intel Atom CE4200");
        jtag_id_list[39] = new JtagIdCodeDescriptor(0X0B287013, 0X0FFFFFFF,16, "Intel Atom CE5300");
        jtag_id_list[40] = new JtagIdCodeDescriptor(0X0B363013, 0X0FFFFFFF,16, "Intel Puma6TapController");
        jtag_id_list[41] = new JtagIdCodeDescriptor(0X0A68B013, 0X0FFFFFFF, 7, "Intel Atom Puma6");
        jtag_id_list[42] = new JtagIdCodeDescriptor(0X003E828F, 0X0FFFFFFF, 5, "Alchemy AU1000/1100/1500");
        jtag_id_list[43] = new JtagIdCodeDescriptor(0X0040228F, 0X0FFFFFFF, 5, "Alchemy AU1200/1250");
        jtag_id_list[44] = new JtagIdCodeDescriptor(0X0050228F, 0X0FFFFFFF, 5, "Alchemy AU1210");
        jtag_id_list[45] = new JtagIdCodeDescriptor(0X0030228F, 0X0FFFFFFF, 5, "Alchemy AU1550");
        jtag_id_list[46] = new JtagIdCodeDescriptor(0X0BA00477, 0X0FFFFFFF, 4, "Cortex M3/A8/A9");
        jtag_id_list[47] = new JtagIdCodeDescriptor(0X0792611F, 0X0FFFFFFF, 4, "FreeScale iMX21 (ARM926T)");
        jtag_id_list[48] = new JtagIdCodeDescriptor(0X079264F3, 0X0FFFFFFF, 4, "FreeScale iMX23/28(ARM926T)");
        jtag_id_list[49] = new JtagIdCodeDescriptor(0X07926121, 0X0FFFFFFF, 4, "FreeScale iMX27 (ARM926T)");
        jtag_id_list[50] = new JtagIdCodeDescriptor(0X09265013, 0X0FFFFFFF, 7, "Intel/Marvell PXA27x");
        jtag_id_list[51] = new JtagIdCodeDescriptor(0X09261013, 0X0FFFFFFF, 7, "Intel IXP43x");
        jtag_id_list[52] = new JtagIdCodeDescriptor(0X09274013, 0X0FFFFFFF, 7, "Intel IXP425");
        jtag_id_list[53] = new JtagIdCodeDescriptor(0X09275013, 0X0FFFFFFF, 7, "Intel IXP425");
        jtag_id_list[54] = new JtagIdCodeDescriptor(0X09277013, 0X0FFFFFFF, 7, "Intel IXP425");
        jtag_id_list[55] = new JtagIdCodeDescriptor(0X09278013, 0X0FFFFFFF, 7, "Intel IXP425/IQ80331");
        jtag_id_list[56] = new JtagIdCodeDescriptor(0X09279013, 0X0FFFFFFF, 7, "Intel IXP425");
        jtag_id_list[57] = new JtagIdCodeDescriptor(0X0927A013, 0X0FFFFFFF, 7, "Intel IXP465");
        jtag_id_list[58] = new JtagIdCodeDescriptor(0X0927E013, 0X0FFFFFFF, 5, "Intel 80219");
        jtag_id_list[59] = new JtagIdCodeDescriptor(0X0E648013, 0X0FFFFFFF,11, "Marvell PXA300");
        jtag_id_list[60] = new JtagIdCodeDescriptor(0X0E649013, 0X0FFFFFFF,11, "Marvel PXA310");
        jtag_id_list[61] = new JtagIdCodeDescriptor(0X0E642013, 0X0FFFFFFF,11, "Marvel PXA320");
        jtag_id_list[62] = new JtagIdCodeDescriptor(0X0011D3D3, 0X0FFFFFFF, 4, "Marvell ARM926");
        jtag_id_list[63] = new JtagIdCodeDescriptor(0X0121D3D3, 0X0FFFFFFF, 4, "Marvell ARM946");
        jtag_id_list[64] = new JtagIdCodeDescriptor(0X07926041, 0X0FFFFFFF, 4, "Marvell ARM926");
        jtag_id_list[65] = new JtagIdCodeDescriptor(0X00400399, 0X0FFFFFFF, 5, "Cavium N3/CN38xx/CN36xx");
        jtag_id_list[66] = new JtagIdCodeDescriptor(0X00500399, 0X0FFFFFFF, 5, "Cavium O2P/CN31xx/CN3020");
        jtag_id_list[67] = new JtagIdCodeDescriptor(0X00600399, 0X0FFFFFFF, 5, "Cavium O1P/CN300x/301x");
        jtag_id_list[68] = new JtagIdCodeDescriptor(0X0B95C02F,0X0FFFFFFF,6,  "OMAP4430 + OMAP44x0TC");
        jtag_id_list[69] = new JtagIdCodeDescriptor(0X0B7AE02F,0X0FFFFFFF,6,  "OMAP35x + OMAPTapController");
        jtag_id_list[70] = new JtagIdCodeDescriptor(0X0B7D102F,0X0FFFFFFF,6,  "OMAPL138 + OMAPTapController");
        jtag_id_list[71] = new JtagIdCodeDescriptor(0X01ED001D,0X0FFFFFFF,4,  "Freescale DSP567xx");
        jtag_id_list[72] = new JtagIdCodeDescriptor(0X0180001D,0X0FFFFFFF,4,  "Freescale DSP563xx");
        jtag_id_list[73] = new JtagIdCodeDescriptor(0X0190C01D,0X0FFFFFFF,5,    "Freescale iMX51SJC");
        // These masks also clear bits inside the part-number field: 0x0FFF8FFF ignores bits 14 to
        // 12 besides the version, so a read ID 0x00803399 masks to 0x00800399 and matches entry
        // 74.
        jtag_id_list[74] = new JtagIdCodeDescriptor(0X00800399, 0X0FFF8FFF, 5, "Cavium O9N/CN58xx");
        jtag_id_list[75] = new JtagIdCodeDescriptor(0X00900399, 0X0FFF0FFF, 5, "Cavium O56/CN56xx");
        jtag_id_list[76] = new JtagIdCodeDescriptor(0X00B00399, 0X0FFF8FFF, 5, "Cavium O5020/CN502X");
        jtag_id_list[77] = new JtagIdCodeDescriptor(0X00C00399, 0X0FFF8FFF, 5, "Cavium O52/CN52xx");
        jtag_id_list[78] = new JtagIdCodeDescriptor(0X09300399, 0X0FFF8FFF, 5, "Cavium CN61xx");
        jtag_id_list[79] = new JtagIdCodeDescriptor(0X09000399, 0X0FFF8FFF, 5, "Cavium O63/CN63xx");
        jtag_id_list[80] = new JtagIdCodeDescriptor(0X09200399, 0X0FFF8FFF, 5, "Cavium 066/CN66xx");
        jtag_id_list[81] = new JtagIdCodeDescriptor(0X09100399, 0X0FFF8FFF, 5, "Cavium CN68xx");
        jtag_id_list[82] = new JtagIdCodeDescriptor(0X00470013, 0X0FFF0FFF, 7, "Emulex MCUDebug");
        jtag_id_list[83] = new JtagIdCodeDescriptor(0X01200013, 0X0FFF0FFF, 7, "Intel MCUDebug");
        jtag_id_list[84] = new JtagIdCodeDescriptor(0X0E640013, 0X0FFE0FFF, 7, "Intel XScale-Core3");


        // Wider masks follow: 0xFFFFFF00 ignores the low byte, and 0xFF0F00FF compares only bits
        // 31 to 24, 19 to 16 and 7 to 0.
        jtag_id_list[85] = new JtagIdCodeDescriptor(0X86BBFE00, 0XFFFFFF00, 8, "MPC826x/PPC74x");
        jtag_id_list[86] = new JtagIdCodeDescriptor(0X42050049, 0XFF0F00FF, 7, "PPC405GP");
        jtag_id_list[87] = new JtagIdCodeDescriptor(0X24088049, 0XFF0F00FF, 7, "PPC405GPr");

        // Mask 0x000FFFFF compares only the low 20 bits, ignoring the version and the upper part
        // of the part number.
        jtag_id_list[88] = new JtagIdCodeDescriptor(0X00078053, 0X000FFFFF, 5, "PIC32MX460F512L");
        jtag_id_list[89] = new JtagIdCodeDescriptor(0X00078053, 0X000FFFFF, 5, "PIC32MX460F512L");
        jtag_id_list[90] = new JtagIdCodeDescriptor(0X00078053, 0X000FFFFF, 5, "PIC32MX460F512L");
        jtag_id_list[91] = new JtagIdCodeDescriptor(0X0006C053, 0X000FFFFF, 5, "PIC32MX440F128L");
        jtag_id_list[92] = new JtagIdCodeDescriptor(0X00052053, 0X000FFFFF, 5, "PIC32MX440F256H");
        jtag_id_list[93] = new JtagIdCodeDescriptor(0X00042053, 0X000FFFFF, 5, "PIC32MX420F032H");
        jtag_id_list[94] = new JtagIdCodeDescriptor(0X00038053, 0X000FFFFF, 5, "PIC32MX360F512L");
        jtag_id_list[95] = new JtagIdCodeDescriptor(0X00034053, 0X000FFFFF, 5, "PIC32MX360F256L");
        jtag_id_list[96] = new JtagIdCodeDescriptor(0X0002A053, 0X000FFFFF, 5, "PIC32MX320F128L");
        jtag_id_list[97] = new JtagIdCodeDescriptor(0X00012053, 0X000FFFFF, 5, "PIC32MX340F256H");
        jtag_id_list[98] = new JtagIdCodeDescriptor(0X0000a053, 0X000FFFFF, 5, "PIC32MX320F128H");
        jtag_id_list[99] = new JtagIdCodeDescriptor(0X00006053, 0X000FFFFF, 5, "PIC32MX320F064H");
        jtag_id_list[100] = new JtagIdCodeDescriptor(0X00002053, 0X000FFFFF, 5, "PIC32MX320F032H");


        // Broad family matches on partial fields come last, so every full or near-full entry above
        // is tried first; mask 0x0FFFF000 with value 0x07B36000 accepts any ID whose bits 27 to 12
        // are 0x7B36.
        jtag_id_list[101] = new JtagIdCodeDescriptor(0X0f0f0000, 0X0FFFF000, 4, "ARM7TDMI");
        jtag_id_list[102] = new JtagIdCodeDescriptor(0X07B36000, 0X0FFFF000, 5, "ARM1136");
        jtag_id_list[103] = new JtagIdCodeDescriptor(0X07B76000, 0X0FFFF000, 5, "ARM1136/ARM1176");
        jtag_id_list[104] = new JtagIdCodeDescriptor(0XB1250000, 0XFFFFF000, 6, "BroadCom BCM1250");
        jtag_id_list[105] = new JtagIdCodeDescriptor(0X0001A031, 0X000FFFFF, 8, "TOSHIBA TX49");
        jtag_id_list[106] = new JtagIdCodeDescriptor(0X07B37000, 0X0FFFF000, 5, "ARM11MP");
        jtag_id_list[107] = new JtagIdCodeDescriptor(0X0000028f, 0X00000FFF, 5, "Alchemy AU1XXX");
        jtag_id_list[108] = new JtagIdCodeDescriptor(0X09260000, 0X0FFF0000, 5, "Intel 80200");
        jtag_id_list[109] = new JtagIdCodeDescriptor(0X00940000, 0X00FFF000, 4, "ARM940T");
        jtag_id_list[110] = new JtagIdCodeDescriptor(0X00946000, 0X00FFF000, 4, "ARM946T");
        jtag_id_list[111] = new JtagIdCodeDescriptor(0X00920000, 0X00FFF000, 4, "ARM920T");
        jtag_id_list[112] = new JtagIdCodeDescriptor(0X00922000, 0X00FFF000, 4, "ARM922T");
        jtag_id_list[113] = new JtagIdCodeDescriptor(0X00925000, 0X00FFF000, 4, "ARM925T");
        jtag_id_list[114] = new JtagIdCodeDescriptor(0X00926000, 0X00FFF000, 4, "ARM926T");
        jtag_id_list[115] = new JtagIdCodeDescriptor(0X001d1000, 0X00FFF000, 4, "ARM926T/FreeScaleMX21");
        jtag_id_list[116] = new JtagIdCodeDescriptor(0X009D1000, 0X00FFF000, 4, "ARM926T/FreeScaleMX21");
        jtag_id_list[117] = new JtagIdCodeDescriptor(0X00059000, 0X00FFF000, 4, "ARM920T/FreeScaleMX1");
        jtag_id_list[118] = new JtagIdCodeDescriptor(0X00B02000, 0X00FFF000, 4, "ARM920T/Atmel91M9200");
        jtag_id_list[119] = new JtagIdCodeDescriptor(0X00470000, 0X00FFF000, 4, "ARM925T/TI_OMAP925");
        jtag_id_list[120] = new JtagIdCodeDescriptor(0X00966000, 0X00FFF000, 4, "ARM966-NotSupported");
        jtag_id_list[121] = new JtagIdCodeDescriptor(0X00000031, 0X00000FFF, 8, "Toshiba TX49");
        // Mask 0x00000EFF leaves bit 8 out of the comparison as well, so low bits 0x053 and 0x153
        // both match this entry.
        jtag_id_list[122] = new JtagIdCodeDescriptor(0X00000053, 0X00000EFF, 5, "MICROCHIP ???");
        jtag_id_list[123] = new JtagIdCodeDescriptor(0X000000e1, 0X00000FFF,11, "Qualcomm MSM8660");
        jtag_id_list[124] = new JtagIdCodeDescriptor(0X0000001D, 0X000000FF, 8, "FreeScale MPC8280 or MPC8540");
        jtag_id_list[125] = new JtagIdCodeDescriptor(0X00007000, 0X0000F000, 4, "ARM7TDMI");
        // Catch-all: mask 0 turns every ID into 0, and IR length 0 makes BuildJtagIdDisplayString
        // print "?". It must remain the last element, because the search loops stop one before it.
        jtag_id_list[126] = new JtagIdCodeDescriptor(0X00000000, 0X00000000, 0, "Unknown Device");
        //endof jtag id code list	
    }

    //File | Exit action performed
    void jMenuItemFileExit_actionPerformed(ActionEvent e) {
        // Ends the whole JVM with status 0, the same result as closing the window under
        // EXIT_ON_CLOSE.
        System.exit(0);
    }

    //Help | About action performed
    public void HelpAboutjMenuItem_actionPerformed(ActionEvent e) {
    	// Centers the dialog over the frame: for a 450-wide frame at x 100 and a 300-wide
    	// preferred dialog, x = (450 - 300) / 2 + 100 = 175, and the same applies vertically.
    	// Being modal, setVisible blocks this handler until the dialog closes.
    	IxraVexFrame_AboutBox dlg = new IxraVexFrame_AboutBox(this);
        Dimension dlgSize = dlg.getPreferredSize();
        Dimension frmSize = this.getSize();
        Point loc = this.getLocation();
        dlg.setLocation((frmSize.width - dlgSize.width) / 2 + loc.x, (frmSize.height - dlgSize.height) / 2 + loc.y);
        dlg.setModal(true);
        dlg.pack();
        dlg.setVisible(true);
    }

    public void JtagDevicejComboBox_actionPerformed(ActionEvent e) {
        // Rebuilds both dependent lists whenever the device selection changes, so the port names
        // and clock labels belong to the selected adapter.
        PopulatePortAddrjComboBox(JtagDevicejComboBox.getSelectedItem().toString());
        PopulateJtagClockRatejComboBox(JtagDevicejComboBox.getSelectedItem().toString());
    }

    public void AnalyzerjButton_actionPerformed(ActionEvent e) {
        // device_count and ir_length come from the detection methods; TEST_FAILED from either ends
        // the run.
        int i, device_count=0, ir_length=0;

        // Results of any previous run are cleared first, so a failed run leaves the fields empty
        // rather than stale; selectAll followed by replaceSelection empties the text area.
        IRScanChainLengthjTextField.setText("");
        DeviceCountjTextField.setText("");
        DeviceListjTextArea.selectAll();
        DeviceListjTextArea.replaceSelection("");

        //init the jtag controller
        String device = JtagDevicejComboBox.getSelectedItem().toString();
        // WifiDemon is not passed to the controller by that name: it goes as Usb2Demon on USB0,
        // which is why its port list can stay disabled.
        String port_addr;
        if (device.equalsIgnoreCase("WifiDemon")) {
            device = "Usb2Demon";
            port_addr = "USB0";
        }
        else {
            port_addr = PortAddrjComboBox.getSelectedItem().toString();
        }
        // Clock rates are numbered from 1, so the 0-based index is raised by one; with an empty
        // clock list the index is -1 and 0 is sent. A failed initialize shows the wrapper's error
        // text and returns without calling CloseController.
        if (!MacraigorJtagioJni.InitializeController(device, port_addr, JtagClockRatejComboBox.getSelectedIndex() + 1)) {
            //Error occurred during  initialization
            JOptionPane.showMessageDialog(this, MacraigorJtagioJni.ErrorText(), "JTAG CONNECTION ERROR", JOptionPane.ERROR_MESSAGE);
            return;
        }

        //detect the device count and ir scan chain length, display error messages in the functions
        device_count = DetectDeviceCount();
        // Each failure after a successful initialize closes the controller before returning. The
        // detection methods have already shown their own dialog, except when the failure came only
        // from InError.
        if (device_count == TEST_FAILED) { MacraigorJtagioJni.CloseController(); return; }
        // IR length is measured after the device count, so it runs only on a chain that passed the
        // integrity checks.
        ir_length = DetectIRLength();
        if (ir_length == TEST_FAILED) { MacraigorJtagioJni.CloseController(); return; }
        // The fields are filled only once both measurements have succeeded.
        IRScanChainLengthjTextField.setText(Integer.toString(ir_length));
        DeviceCountjTextField.setText(Integer.toString(device_count));

        //read the jtag id's
        int[] jtag_idcode_list = new int[device_count];
        // The array is sized to the counted devices, and ReadJtagIDCodes fills index i from bytes
        // 4i to 4i+3 of its scan. It shows no dialog, so a failure here ends the run silently
        // after the close.
        if (!ReadJtagIDCodes(device_count, jtag_idcode_list)) {
            //jtag error occurred
            MacraigorJtagioJni.CloseController();
            return;
        }

        //a lone GMCH TAP controller gets a fixed description
        if ((device_count == 1) && (jtag_idcode_list[0] == 0X07280013)) {
            // A chain holding only ID 0x07280013 gets a fixed name; its column shows the measured
            // total IR length rather than a table value, followed by six spaces.
            DeviceListjTextArea.insert(UnsignedNumber.IntToHexString(jtag_idcode_list[0]).toUpperCase() + "    " +
                                       Integer.toString(ir_length) +
                                       "      " + "Intel Atom + Atom + GMCHTapController",
                                       0);
        }
        else {
            //display each devices JTAG ID, IR Length, and Probable CPU type
            for (i= device_count-1; i>= 0; i--) {
                // Inserting each line at offset 0 while walking down from the last index leaves
                // index 0 on the first line. The measured total IR length goes to every call, but
                // it is compared only when the chain has one device.
                DeviceListjTextArea.insert(BuildJtagIdDisplayString(jtag_idcode_list[i], ir_length, device_count)+"\n",0);
            }
        }
        //all done
        MacraigorJtagioJni.CloseController();
        return;
    }

    /**
     * USB adapters get ports USB0 to USB15, and the parallel-port WIGGLER and RAVEN get LPT1 to
     * LPT4, with names compared without regard to case; any other name, WifiDemon included, gets
     * an empty, disabled list.
     */
    void PopulatePortAddrjComboBox(String current_selection) {
        PortAddrjComboBox.removeAllItems();
        if ((current_selection.compareToIgnoreCase("Usb2Demon") == 0) ||
            (current_selection.compareToIgnoreCase("Usb2Sprite") == 0) ||
            (current_selection.compareToIgnoreCase("UsbWiggler") == 0)) {
            PortAddrjComboBox.setEnabled(true);
            for (int i = 0; i < 16; i++) PortAddrjComboBox.addItem("USB" + i);
        }
        else if ((current_selection.compareToIgnoreCase("WIGGLER") == 0) ||
                 (current_selection.compareToIgnoreCase("RAVEN") == 0)) {
            PortAddrjComboBox.setEnabled(true);
            for (int i = 1; i <= 4; i++) PortAddrjComboBox.addItem("LPT" + i);
        }
        else {
            PortAddrjComboBox.setEnabled(false);
        }
    }

    /**
     * Picks one of four eight-entry tables by device name, case-insensitively, with WifiDemon
     * sharing the Usb2Demon rates; for any other name the list stays empty.
     */
    void PopulateJtagClockRatejComboBox(String current_selection) {
        JtagClockRatejComboBox.removeAllItems();
        if ((current_selection.compareToIgnoreCase("Usb2Demon") == 0) ||
            (current_selection.compareToIgnoreCase("WifiDemon") == 0)) {
            for (int i = 0; i < 8; i++) JtagClockRatejComboBox.addItem(USB2_HIGH_SPEEDS[i]);
        }
        else if ((current_selection.compareToIgnoreCase("Usb2Sprite") == 0) ||
                 (current_selection.compareToIgnoreCase("UsbWiggler") == 0)) {
            for (int i = 0; i < 8; i++) JtagClockRatejComboBox.addItem(USB2_LOW_SPEEDS[i]);
        }
        else if (current_selection.compareToIgnoreCase("WIGGLER") == 0) {
            for (int i = 0; i < 8; i++)  JtagClockRatejComboBox.addItem(WIGGLER_SPEEDS[i]);
        }
        else if (current_selection.compareToIgnoreCase("RAVEN") == 0) {
            for (int i = 0; i < 8; i++) JtagClockRatejComboBox.addItem(RAVEN_SPEEDS[i]);
        }
    }


    //checks the scan chain integrity and counts the devices with a bypass scan
    int DetectDeviceCount() {
        // Three steps run in order: an IR scan of ones, a bypass DR scan carrying a marker
        // pattern, and a check that the marker comes back whole after the counted bits. The method
        // returns the count or TEST_FAILED.
        int i;
        int current_read_bit, current_read_byte, device_count;
        // Only the first 200 bytes (1600 bits) are scanned; the rest of each buffer stays unused.
        byte[] tdi_array = new byte[32768];
        byte[] tdo_array = new byte[32768];
        byte[] test_array = new byte[100];
        
        //set all the data bits high
        for (i=0; i<tdi_array.length; i++) tdi_array[i]=(byte)0XFF;
        // An all-ones IR value is the BYPASS instruction in IEEE 1149.1, so shifting ones through
        // the IR puts every device in bypass for the DR scan below.
        for (i=0; i<tdo_array.length; i++) tdo_array[i]=(byte)0XFF;

        //now test the ir and dr path and device count, RunTestIdle is the final state of the controller
        MacraigorJtagioJni.StateJump("Undefined");
        MacraigorJtagioJni.SetTRST(false);
        MacraigorJtagioJni.ScanIO("ir", MAX_NUM_DEVICES_BITS, tdi_array, tdo_array, "RunTestIdle");


        //now examine the tdo array for scan chain errors, show erros if occur in the function
        for (i=0; i<MAX_NUM_DEVICES_BYTES; i++) if (tdo_array[i] != (byte)0XFF) break;
        // No zero anywhere in 1600 bits means no IR capture pattern came back, since every IR
        // captures with its lowest bits 01; such a chain is stuck high.
        if (i== MAX_NUM_DEVICES_BYTES) {
            JOptionPane.showMessageDialog(this,
                                          "Scan chain returned all 1's",
                                          "JTAG Scan Chain Integrity Failure",
                                          JOptionPane.ERROR_MESSAGE);
            return(TEST_FAILED);
        }
        for (i=0; i<MAX_NUM_DEVICES_BYTES; i++) if (tdo_array[i] != 0X00) break;
        // All zeros means the ones shifted in never reached TDO.
        if (i== MAX_NUM_DEVICES_BYTES) {
            JOptionPane.showMessageDialog(this,
                                          "Scan chain returned all 0's",
                                          "JTAG Scan Chain Integrity Failure",
                                          JOptionPane.ERROR_MESSAGE);
            return(TEST_FAILED);
        }
        // The first two bits out of TDO come from the IR nearest TDO and must be the capture value
        // 01, read least significant bit first. A first byte of 0x1D gives 0x1D & 3 = 1 and
        // passes, while 0x1E gives 2 and fails.
        if ((tdo_array[0] & 3) != 0X01) {
            JOptionPane.showMessageDialog(this,
                                          "First device fails IR read",
                                          "JTAG Scan Chain Integrity Failure",
                                          JOptionPane.ERROR_MESSAGE);
            return(TEST_FAILED);
        }

        
        //now do a bypass test to find the device count
        tdi_array[0] = 0X21;
        // Marker bytes 0x21, 0x43, 0x65 replace the first 24 ones, and the rest of TDI stays all
        // ones. Bit 0 of 0x21 is 1, which stops the zero count right after the bypass bits.
        tdi_array[1] = 0X43;
        tdi_array[2] = 0X65;
        // Each device in bypass has a one-bit register that captures 0, so TDO starts with one 0
        // per device followed by the marker. With 3 devices, bits 0 to 2 are 0 and bit 3, the
        // marker's first bit, is 1.
        MacraigorJtagioJni.ScanIO("dr", MAX_NUM_DEVICES_BITS, tdi_array, tdo_array, "RunTestIdle");
        device_count = 0;
        current_read_byte = 0;
        current_read_bit = 0;
        // Counts leading zero bits, taking the least significant bit of each byte first, and stops
        // at the first 1 or after 1600 bits.
        while(current_read_byte < MAX_NUM_DEVICES_BYTES) {
            if (!((tdo_array[current_read_byte] & (1 << current_read_bit)) == 0x00)) break;
            device_count++;
            if (current_read_bit < 7) { current_read_bit++; } else { current_read_bit=0; current_read_byte++; }
        }
        // Reaching 1600 means no 1 appeared, so the chain is longer than the window or passes no
        // data.
        if (device_count == MAX_NUM_DEVICES_BITS) {
            JOptionPane.showMessageDialog(this,
                                          "Bypass Scan chain greater than " + device_count,
                                          "JTAG Scan Chain Exceeds OCDemon Limits",
                                          JOptionPane.ERROR_MESSAGE);
            return(TEST_FAILED);
        }


        //now test integrity of full scan chain
        MacraigorJtagioJni.CutScanChain(tdo_array, device_count, 24, test_array);
        // CutScanChain receives the TDO data, the device count and a 24-bit width. Its result must
        // equal the three marker bytes; otherwise the marker did not come through the chain
        // intact.
        if (test_array[0] != 0X21 || test_array[1] != 0X43 || test_array[2] != 0X65) {
            JOptionPane.showMessageDialog(this,
                                          "Chain failure probably after device " +
                                          device_count + "counting from TDO",
                                          "JTAG Scan Chain Failure",
                                          JOptionPane.ERROR_MESSAGE);
            return(TEST_FAILED);
        }
        // Any wrapper error during these scans fails the test even when every bit check passed,
        // and no dialog is shown on this path.
        if (MacraigorJtagioJni.InError()) return(TEST_FAILED);
        return device_count;
    }


    /**
     * Measures the total IR length of the whole chain. It returns TEST_FAILED on a wrapper error
     * or when the count reaches 1600 bits.
     */
    int DetectIRLength() {
        int ir_length=0, i;
        byte[] tdi_array = new byte[32768];
        byte[] tdo_array= new byte[32768];

        // TDI bytes 0 to 199 are zeros and bytes 200 to 399 are ones; the rest of the buffer is
        // not scanned.
        for (i=0; i < MAX_NUM_DEVICES_BYTES; i++) tdi_array[i] = 0x00;
        for (i=MAX_NUM_DEVICES_BYTES; i< MAX_NUM_DEVICES_BYTES * 2; i++) tdi_array[i] = (byte)0xFF;

        // Shifts 1600 zeros and then 1600 ones through IR. With a total IR length L, TDO gives L
        // capture bits, then 1600 zeros, then the ones. Reading from bit 1600, the first 1
        // therefore comes L bits later. For example, IRs of 4 and 5 bits give L=9 and a first 1 at
        // bit 1609, which is byte 201, bit 1. This holds only while L is below 1600; otherwise
        // capture bits fall into the range that is read, or no 1 comes within the 1600 bits read.
        MacraigorJtagioJni.ScanIO("ir", MAX_NUM_DEVICES_BITS * 2, tdi_array, tdo_array, "RunTestIdle");
        ir_length = 0;
        while(ir_length < MAX_NUM_DEVICES_BITS && (tdo_array[MAX_NUM_DEVICES_BYTES + ir_length/8] & (1<<(ir_length%8))) == 0) ir_length++;
        // The wrapper error check comes before the limit test, so a failed scan returns
        // TEST_FAILED without a dialog.
        if (MacraigorJtagioJni.InError()) return(TEST_FAILED);
        // No 1 in 1600 bits means the IR chain is longer than can be measured.
        if (ir_length == MAX_NUM_DEVICES_BITS) {
            JOptionPane.showMessageDialog(this,
                                          "IR Scan chain greater than " + ir_length,
                                          "JTAG Scan Chain Exceeds OCDemon Limits",
                                          JOptionPane.ERROR_MESSAGE);
            return(TEST_FAILED);
        }
        return ir_length;
    }


    /**
     * Returns false on a wrapper error, with no dialog; the caller closes the controller.
     * jtag_idcode_list must hold at least device_count entries.
     */
    boolean ReadJtagIDCodes(int device_count, int[] jtag_idcode_list) {
        // Four bytes per device, one 32-bit ID each.
        byte[]in_b = new byte[4 * device_count];

        // TRST is driven true and then false ahead of the DR scan. After a TAP reset, IEEE 1149.1
        // devices that have an IDCODE register present it on a DR scan.
        MacraigorJtagioJni.StateJump("Undefined");
        MacraigorJtagioJni.SetTRST(true);
        MacraigorJtagioJni.SetTRST(false);
        for (int j=0; j< in_b.length; j++) {
            in_b[j] = 0x00;
        }
        // Reads device_count * 32 bits of DR into in_b and ends in RunTestIdle.
        MacraigorJtagioJni.ScanIn("DR", device_count*32, in_b, "RunTestIdle");
        // Each ID is built little-endian from four bytes, and the & 0xff stops Java from
        // sign-extending them. Bytes 0x2F, 0xC0, 0x95, 0x1B give 0x1B95C02F; without the mask,
        // 0xC0 would become the int -64 and set every high bit.
        for (int i = 0; i< device_count; i++) {
            jtag_idcode_list[i] = (in_b[i*4 + 3] & 0x000000ff);
            jtag_idcode_list[i] <<= 8;
            jtag_idcode_list[i] |= (in_b[i*4 + 2] & 0x000000ff);
            jtag_idcode_list[i] <<= 8;
            jtag_idcode_list[i] |= (in_b[i*4 + 1] & 0x000000ff);
            jtag_idcode_list[i] <<= 8;
            jtag_idcode_list[i] |= (in_b[i*4 + 0] & 0x000000ff);
        }
        if (MacraigorJtagioJni.InError()) return(false);
        return(true);
    }

    /**
     * Returns one result line: the ID in upper-case hex, the table's IR length (not the measured
     * one) or "?", padding, and the table name of the first matching entry.
     */
    String BuildJtagIdDisplayString(int jtagid, int ir_length, int device_count) {
        String display_string;
        int i;

        //the ir length is checked only if there is a single device in the scanchain
        UnsignedNumber.ZeroFill(true);
        // With one device the measured total is that device's IR length, so it must also equal the
        // entry's length. With several devices the total is a sum and cannot be compared, so only
        // the masked ID is tested. If nothing matches, i ends at the last index, the catch-all.
        if (device_count == 1) {
            for (i=0; i<jtag_id_list.length-1; i++) {
                if ((jtagid & jtag_id_list[i].mask) == jtag_id_list[i].jtag_id &&
                    jtag_id_list[i].ir_length == ir_length) break;
            }
        }
        else for (i=0; i<jtag_id_list.length-1; i++) if ((jtagid & jtag_id_list[i].mask) == jtag_id_list[i].jtag_id) break;

        //Print the jtag id in hex
        display_string = UnsignedNumber.IntToHexString(jtagid).toUpperCase();

        //Print the ir length
        if (jtag_id_list[i].ir_length == 0) { display_string += "    " + "?"; }
        else { display_string += "    " + jtag_id_list[i].ir_length; }

        //Print the probable cpu type
        if (jtag_id_list[i].ir_length <= 9) { display_string += "      "; } //6 spaces for 1 digit
        else { display_string += "     "; }//5 spaces for 2 digits

        // The padding before the name keeps the name column aligned: six spaces follow a one-digit
        // length or "?", and five follow a two-digit length such as 11.
        display_string += jtag_id_list[i].name;
        return(display_string);
    }
    
}

/**
 * Forwards File | Exit clicks to the frame's handler; the adaptee is fixed in the constructor.
 */
class IxraVexFrame_jMenuItemFileExit_actionAdapter implements ActionListener {
    IxraVexFrame adaptee;

    IxraVexFrame_jMenuItemFileExit_actionAdapter(IxraVexFrame adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
        adaptee.jMenuItemFileExit_actionPerformed(e);
    }
}

/**
 * Forwards Help | About clicks to the frame, which opens the modal dialog.
 */
class IxraVexFrame_HelpAboutjMenuItem_actionAdapter implements ActionListener {
    IxraVexFrame adaptee;

    IxraVexFrame_HelpAboutjMenuItem_actionAdapter(IxraVexFrame adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
        adaptee.HelpAboutjMenuItem_actionPerformed(e);
    }
}

/**
 * Forwards device selection changes so the frame can rebuild its port and clock lists.
 */
class IxraVexFrame_JtagDevicejComboBox_actionAdapter implements ActionListener {
    IxraVexFrame adaptee;

    IxraVexFrame_JtagDevicejComboBox_actionAdapter(IxraVexFrame adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
        adaptee.JtagDevicejComboBox_actionPerformed(e);
    }
}

/**
 * Forwards Analyze clicks to the frame, which runs the whole scan sequence on the event thread.
 */
class IxraVexFrame_AnalyzerjButton_actionAdapter implements ActionListener {
    IxraVexFrame adaptee;

    IxraVexFrame_AnalyzerjButton_actionAdapter(IxraVexFrame adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
        adaptee.AnalyzerjButton_actionPerformed(e);
    }
}
