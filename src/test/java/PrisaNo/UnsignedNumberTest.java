/*
 * Pins down the static UnsignedNumber helpers through their results alone. They parse trimmed hex
 * (with 0x, or bare in the HexString variants) and decimal text into int, long, short and byte.
 * They print hex under a global zero-fill switch, and they lay arrays out as rows of separated
 * values. ZeroFill is shared static state, so each test that prints sets it first.
 */
package PrisaNo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class UnsignedNumberTest {

    @Test
    public void ParsesHexAndDecimalAndRejectsBadDigits() {
        // Spaces around the text and lowercase digits are accepted, and 0x8735FE00, above
        // Integer.MAX_VALUE, comes back as the same 32-bit pattern.
        assertEquals(0x8735FE00, UnsignedNumber.StringToInt(" 0x8735fe00 "));
        assertEquals(255, UnsignedNumber.StringToInt("255"));
        assertEquals(-1L, UnsignedNumber.StringToLong("0XFFFFFFFFFFFFFFFF"));
        assertEquals(Long.MIN_VALUE, UnsignedNumber.HexStringToLong("8000000000000000"));
        // Decimal input too big for a short wraps instead of failing: 70000 - 65536 = 4464.
        assertEquals((short)4464, UnsignedNumber.StringToShort("70000"));
        assertEquals((short)-32768, UnsignedNumber.StringToShort("0x8000"));
        assertEquals((byte)-1, UnsignedNumber.StringToByte("0xff"));
        // The byte conversion wraps the same way: 298 - 256 = 42 = 0x2A.
        assertEquals((byte)0x2A, UnsignedNumber.StringToByte("298"));
        // leading zeros count toward the digit limit
        assertThrows(NumberFormatException.class, () -> UnsignedNumber.HexStringToInt("0x000000001"));
        assertThrows(NumberFormatException.class, () -> UnsignedNumber.HexStringToLong("0x00000000000000001"));
        // 0x10000 has five hex digits, one more than a short holds.
        assertThrows(NumberFormatException.class, () -> UnsignedNumber.HexStringToShort("0x10000"));
        // A bare hex string is accepted here, but "100" has three digits and a byte takes two.
        assertThrows(NumberFormatException.class, () -> UnsignedNumber.HexStringToByte("100"));
        assertThrows(NumberFormatException.class, () -> UnsignedNumber.StringToInt("0x12G4"));
        // A prefix with no digits after it is rejected.
        assertThrows(NumberFormatException.class, () -> UnsignedNumber.HexStringToInt("0x"));
        // For int, a decimal value above the range is rejected, unlike the short and byte wrapping
        // above.
        assertThrows(NumberFormatException.class, () -> UnsignedNumber.StringToInt("4294967295"));
    }

    @Test
    public void PrintsUnsignedHexWithAndWithoutZeroFill() {
        // Without zero fill only significant digits print, and negative values print as their
        // unsigned two's-complement pattern.
        UnsignedNumber.ZeroFill(false);
        assertEquals("ff", UnsignedNumber.IntToHexString(255));
        assertEquals("80000005", UnsignedNumber.IntToHexString(0x80000005));
        assertEquals("8000000000000001", UnsignedNumber.LongToHexString(0x8000000000000001L));
        assertEquals("ffff", UnsignedNumber.ShortToHexString((short)-1));
        assertEquals("a", UnsignedNumber.ByteToHexString((byte)0x0a));
        // With zero fill every value is padded to its type's full width: 8 digits for int, 16 for
        // long, 4 for short, 2 for byte.
        UnsignedNumber.ZeroFill(true);
        assertEquals("000000ff", UnsignedNumber.IntToHexString(255));
        assertEquals("ffffffff", UnsignedNumber.IntToHexString(-1));
        assertEquals("00000000000000ff", UnsignedNumber.LongToHexString(255));
        assertEquals("ffffffffffffffff", UnsignedNumber.LongToHexString(-1));
        assertEquals("001f", UnsignedNumber.ShortToHexString((short)0x1f));
        assertEquals("0a", UnsignedNumber.ByteToHexString((byte)0x0a));
        assertEquals("a0", UnsignedNumber.ByteToHexString((byte)0xa0));
        // Switches the shared flag back off for whatever runs next.
        UnsignedNumber.ZeroFill(false);
    }

    @Test
    public void LaysArraysOutInRows() {
        int[] ints = new int[25];
        for (int i = 0; i < ints.length; i++) ints[i] = i;
        // A -1 shows the contrast: hex rows print ffffffff, decimal rows print -1.
        ints[1] = -1;
        UnsignedNumber.ZeroFill(false);
        // Every value is followed by the separator, the last one included.
        assertEquals("0,ffffffff,2,", UnsignedNumber.IntArrayToHexRow(ints, 0, 3, ","));
        assertEquals("0,-1,2,", UnsignedNumber.IntArrayToDecimalRow(ints, 0, 3, ","));
        // at most 20 a row, and never past the end of the array
        assertEquals(20, UnsignedNumber.IntArrayToDecimalRow(ints, 0, 20, " ").split(" ").length);
        // Starting at 23 of 25 with 20 requested yields only the two remaining values.
        assertEquals("23 24 ", UnsignedNumber.IntArrayToDecimalRow(ints, 23, 20, " "));
        // A start equal to the array length gives an empty row, not an error.
        assertEquals("", UnsignedNumber.IntArrayToHexRow(ints, 25, 20, " "));
        // Bad arguments come back as message text instead of an exception, and the two messages
        // are spaced differently.
        assertEquals("INVALID start VALUE: -1", UnsignedNumber.IntArrayToHexRow(ints, -1, 20, " "));
        assertEquals("INVALID row_length VALUE:21", UnsignedNumber.IntArrayToDecimalRow(ints, 0, 21, " "));
        assertEquals("INVALID row_length VALUE:0", UnsignedNumber.IntArrayToHexRow(ints, 0, 0, " "));
        // The long, short and byte variants follow the same row rules, with hex widths matching
        // their types.
        assertEquals("ffffffffffffffff 1 ", UnsignedNumber.LongArrayToHexRow(new long[] {-1, 1}, 0, 20, " "));
        assertEquals("-1 1 ", UnsignedNumber.LongArrayToDecimalRow(new long[] {-1, 1}, 0, 20, " "));
        assertEquals("ffff 1 ", UnsignedNumber.ShortArrayToHexRow(new short[] {-1, 1}, 0, 20, " "));
        assertEquals("-1 1 ", UnsignedNumber.ShortArrayToDecimalRow(new short[] {-1, 1}, 0, 20, " "));
        assertEquals("ff 1 ", UnsignedNumber.ByteArrayToHexRow(new byte[] {-1, 1}, 0, 20, " "));
        assertEquals("-1 1 ", UnsignedNumber.ByteArrayToDecimalRow(new byte[] {-1, 1}, 0, 20, " "));
    }
}
