/*
 * STAND-IN for the JTAG interface maker's JNI library, which drives a JTAG cable and the target
 * board behind it. Neither can be had here, so this class simulates the scan chain described in
 * the text file named by the system property jtag.chain: one device a line, from the TDO end,
 * its IDCODE in hex (0x...) and its IR length in decimal, separated by white space. It has only
 * the members that the program calls.
 */
package MacraigorJtagioPkg;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

public class MacraigorJtagio {

    //one simulated TAP controller
    private static class Tap {
        int idcode;
        int ir_length;
        boolean bypass; //the data path is the 1-bit BYPASS register, else the 32-bit IDCODE one
    }

    //the devices in file order, device 0 at the TDO end; null while the controller is closed
    private ArrayList<Tap> chain = null;
    private String error_text = "";
    private boolean in_error = false;

    public String GetValidDeviceList() {
        return "Usb2Demon Usb2Sprite UsbWiggler WIGGLER RAVEN";
    }

    //reads the chain file and opens the controller; the device, port and rate are not simulated
    public boolean InitializeController(String device, String port_addr, int rate) {
        String file_name = System.getProperty("jtag.chain");
        ArrayList<Tap> taps = new ArrayList<Tap>();
        chain = null;
        in_error = false;
        if (file_name == null) return Fail("No scan chain file: the property jtag.chain is not set");
        try (BufferedReader reader = new BufferedReader(new FileReader(file_name))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] fields = line.trim().split("\\s+");
                if (fields[0].length() == 0) continue;
                try {
                    if (fields.length != 2 || !fields[0].toLowerCase().startsWith("0x")) throw new NumberFormatException();
                    Tap tap = new Tap();
                    tap.idcode = Integer.parseUnsignedInt(fields[0].substring(2), 16);
                    tap.ir_length = Integer.parseInt(fields[1]);
                    taps.add(tap);
                } catch (NumberFormatException e) {
                    return Fail("Bad line in " + file_name + ": " + line);
                }
            }
        } catch (IOException e) {
            return Fail("Cannot read " + file_name + ": " + e.getMessage());
        }
        chain = taps;
        SetTRST(true); //power-up resets every TAP
        return true;
    }

    public String ErrorText() {
        return error_text;
    }

    public boolean InError() {
        return in_error;
    }

    public void CloseController() {
        chain = null;
    }

    //a reset selects the IDCODE register of every TAP
    public void SetTRST(boolean reset) {
        if (!Opened()) return;
        if (reset) for (Tap tap : chain) tap.bypass = false;
    }

    //the TAP states are not simulated: a scan captures, shifts and updates in one step
    public void StateJump(String state) {
    }

    /**
     * Shifts bit_count bits, LSB first within each byte, through the chain's registers laid end
     * to end: TDI enters behind the last device and TDO leaves from device 0.
     */
    public void ScanIO(String reg, int bit_count, byte[] tdi, byte[] tdo, String end_state) {
        int i, at, chain_length = 0;
        boolean ir_scan = reg.equalsIgnoreCase("ir");

        if (!Opened()) return;
        for (Tap tap : chain) chain_length += RegisterLength(tap, ir_scan);
        //capture: an IR takes binary ...01, a BYPASS bit 0 and an IDCODE register its IDCODE
        boolean[] bits = new boolean[chain_length + bit_count];
        at = 0;
        for (Tap tap : chain) {
            int value = ir_scan ? 1 : (tap.bypass ? 0 : tap.idcode);
            for (i = 0; i < RegisterLength(tap, ir_scan); i++) bits[at++] = (i < 32) && ((value >>> i) & 1) != 0;
        }
        //shift: each TDI bit leaves TDO chain_length bits later; with no device TDO floats high
        for (i = 0; i < bit_count; i++) bits[chain_length + i] = GetBit(tdi, i);
        for (i = 0; i < bit_count; i++) SetBit(tdo, i, chain.isEmpty() || bits[i]);
        //update: a TAP whose IR now holds all ones selects BYPASS, any other value IDCODE
        if (ir_scan) {
            at = bit_count;
            for (Tap tap : chain) {
                tap.bypass = true;
                for (i = 0; i < tap.ir_length; i++) tap.bypass &= bits[at++];
            }
        }
    }

    //the same scan with TDI held at 0
    public void ScanIn(String reg, int bit_count, byte[] tdo, String end_state) {
        ScanIO(reg, bit_count, new byte[(bit_count + 7) / 8], tdo, end_state);
    }

    public void CutScanChain(byte[] tdo, int start_bit, int bit_count, byte[] out) {
        for (int i = 0; i < bit_count; i++) SetBit(out, i, GetBit(tdo, start_bit + i));
    }

    private boolean Fail(String text) {
        error_text = text;
        in_error = true;
        return false;
    }

    private boolean Opened() {
        if (chain == null) return Fail("The JTAG controller is not open");
        return true;
    }

    private static int RegisterLength(Tap tap, boolean ir_scan) {
        if (ir_scan) return tap.ir_length;
        return tap.bypass ? 1 : 32;
    }

    private static boolean GetBit(byte[] data, int bit) {
        return (data[bit / 8] & (1 << (bit % 8))) != 0;
    }

    private static void SetBit(byte[] data, int bit, boolean value) {
        if (value) data[bit / 8] |= 1 << (bit % 8);
        else data[bit / 8] &= ~(1 << (bit % 8));
    }
}
