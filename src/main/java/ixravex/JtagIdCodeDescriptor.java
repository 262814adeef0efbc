package ixravex;

/**
 * One entry of the frame's JTAG ID lookup table: an ID matches when its bits under mask equal
 * jtag_id. ir_length is the device's IR length, 0 when unknown, and name its probable CPU type.
 */
public class JtagIdCodeDescriptor {

    int jtag_id;
    int mask;
    int ir_length;
    String name;

    public JtagIdCodeDescriptor(int jtag_id, int mask, int ir_length, String name) {
        this.jtag_id = jtag_id;
        this.mask = mask;
        this.ir_length = ir_length;
        this.name = name;
    }
}
