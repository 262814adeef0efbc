/*
 * Converts between Java's signed integer types (long, int, short, byte) and unsigned text. Each
 * width has a parser, a hex formatter and two row builders. The parser sends '0x'/'0X'-prefixed
 * text to a hex parser and anything else to the JDK decimal parser. The formatter prints the
 * value's bit pattern as unsigned lowercase hex. The row builders join up to 20 array elements as
 * hex or as signed decimal. Hex parsers keep the full bit pattern, so a full-width string of F
 * digits comes back as -1. The static zero-fill flag, set through ZeroFill, is read by every hex
 * formatter and therefore by each hex row builder.
 */
package PrisaNo;

public class UnsignedNumber 
{
  /**
   * Formatting switch shared by all callers, since it is static and read at call time. A change
   * affects every later hex formatting call, including rows built by other code. False means hex
   * output carries no leading zeros.
   */
  private static boolean _zero_fill = false;
  /**
   * Lookup of zero runs indexed by count: _filler[n] holds n zeros, for n from 0 to 16. Padding
   * code indexes it with width minus digit count, so that index must stay within 0..16. For
   * example, a 3-digit value padded to 16 uses _filler[13].
   */
  private static String[] _filler = 
  {
    "",
    "0",
    "00",
    "000",
    "0000",
    "00000",
    "000000",
    "0000000",
    "00000000",
    "000000000",
    "0000000000",
    "00000000000",
    "000000000000",
    "0000000000000",
    "00000000000000",
    "000000000000000",
    "0000000000000000"
  };

  /**
   * Turns left-zero padding on or off for all four hex formatters and, through them, for the hex
   * row builders. Decimal rows are unaffected. It takes effect on the next formatting call, so set
   * it before building output.
   */
  public static void ZeroFill(boolean fill)
  {
    _zero_fill = fill;
  }

/***********************************************************************************
long stuff
***********************************************************************************/

  public static long StringToLong(String unsigned_number_string)
   throws NumberFormatException
  {
    // convert to long from string, either hex or decimal
    // unsigned_number_string - assumed non-negative
    // throws NumberFormatException
    String un_string = unsigned_number_string.trim();
    // look for indication of hex format
    if ((un_string.length() > 1) && (un_string.charAt(0) == '0') &&
        (Character.toUpperCase(un_string.charAt(1)) == 'X'))
      return HexStringToLong(un_string); // pick up number after '0x' or '0X'
    // Only text with a leading 0x/0X reaches HexStringToLong, so bare hex such as "ff" falls
    // through to here and Long.parseLong rejects it. A string that is just "0x" takes the hex path
    // and fails there on the 'x'. Decimal text is parsed as signed, so a value above
    // Long.MAX_VALUE throws rather than wraps.
    return Long.parseLong(un_string);
  }

  /**
   * Parses up to 16 hex digits, with or without a 0x prefix, into the raw 64-bit pattern. Digits
   * are accumulated as value*16 + digit and the multiplication wraps. So 16 digits led by 8 or
   * more give a negative long: "0xFFFFFFFFFFFFFFFF" yields -1 and "8000000000000000" yields
   * Long.MIN_VALUE. Text that is empty after trimming skips the loop and returns 0.
   */
  public static long HexStringToLong(String unsigned_number_string)
   throws NumberFormatException
  {
    // convert hex string to long data type
    // throws NumberFormatException
    int start = 0;
    // Trimming comes before the prefix and length checks, so surrounding whitespace never counts
    // toward the digit limit. Any exception still carries the untrimmed argument as its message.
    String un_string = unsigned_number_string.trim();
    long return_value = 0;
    // Requires more than two characters, so a bare "0x" is not taken as a prefix. It is then
    // scanned as digits and rejected at the 'x'.
    if ((un_string.length() > 2) && (un_string.charAt(0) == '0') &&
        (Character.toUpperCase(un_string.charAt(1)) == 'X'))
      start = 2; // ignore leading '0x' or '0X'
    // The limit counts every character after the prefix, leading zeros included, so 17 digits fail
    // even when the value would fit. Checking before the loop stops the accumulation from pushing
    // high digits out of the 64 bits.
    if ((un_string.length() - start) > 16)
       throw new NumberFormatException(unsigned_number_string);
    // Each character must be 0-9, a-f or A-F. Anything else, such as a sign or an inner space,
    // throws NumberFormatException with the original text.
    for (int i = start; i < un_string.length(); i++)
    {
      // letter values are accepted in either case
      if (!Character.isDigit(un_string.charAt(i)) &&
          ((Character.toUpperCase(un_string.charAt(i)) < 'A') ||
           (Character.toUpperCase(un_string.charAt(i)) > 'F')))
        throw new NumberFormatException(unsigned_number_string);
      // Multiplying by 16 moves earlier digits up one hex place. For "1a" the value goes 0, then
      // 1, then 1*16 + 10 = 26.
      return_value *= 0x10;
      return_value += Character.digit(un_string.charAt(i),0x10);
    }
    return return_value;
  }

  /**
   * For non-negative input, Long.toHexString gives the digits directly. Negative input is rebuilt
   * from four 16-bit slices so that its two's-complement bits print as unsigned hex.
   */
  public static String LongToHexString(long long_number)
  {
    // convert long to unsigned hex string, padded to 16 digits when zero fill is on
    String return_string;
    // Holds the four 16-bit slices, most significant first. It is filled only on the negative
    // path.
    String[] section = new String[4]; // hex digits of each 16-bit section
    if (long_number >= 0) 
    {
      // Padding count is 16 minus the digit count. For 255, Long.toHexString gives "ff", so
      // _filler[14] supplies 14 zeros. Long.MAX_VALUE already has 16 digits and gets _filler[0].
      if (_zero_fill) 
        return_string = _filler[16 - (Long.toHexString(long_number).length())]
                        + Long.toHexString(long_number);
      else // zero fill off
        return_string = Long.toHexString(long_number);
    }
    else // number is negative
    {
      // The arithmetic shift copies the sign bit into the high bits, so each slice is masked with
      // 0xFFFF to keep only its own 16 bits. The top slice is left unpadded: its sign bit is set,
      // so it is at least 0x8000 and always four digits.
      long number = long_number >> 48;
      number = number & 0xFFFF;
      section[0] = Long.toHexString(number);
      number = long_number >> 32;
      number = number & 0xFFFF;
      // Lower slices are padded to four digits so zeros inside the number are kept. Without
      // padding, a slice of 0x0001 would print as "1" and misplace every later digit.
      section[1] = _filler[4 - Long.toHexString(number).length()] + Long.toHexString(number);
      number = long_number >> 16;
      number = number & 0xFFFF;
      section[2] = _filler[4 - Long.toHexString(number).length()] + Long.toHexString(number);
      number = long_number;
      number = number & 0xFFFF;
      section[3] = _filler[4 - Long.toHexString(number).length()] + Long.toHexString(number);
      // On the negative path the four slices always total 16 digits, so the padding here is
      // _filler[0]. -1 gives "ffff" four times, and Long.MIN_VALUE gives "8000000000000000",
      // whether or not zero fill is on.
      if (_zero_fill) 
        return_string = _filler[16 - (section[0].length() + section[1].length() +
                                      section[2].length()  + section[3].length())] +
                        section[0] + section[1] + section[2] + section[3];
      else // zero fill off
        return_string = section[0] + section[1] + section[2] + section[3];
    }
    return return_string;
  }

  // one element at a time, up to 20 per row
  public static String LongArrayToHexRow(long[] array, int start, int row_length,
                                         String separator)
  {
    // Builds one text row from up to row_length elements starting at start. Each element is
    // rendered by LongToHexString and followed by the separator, so the row ends with a trailing
    // separator. An invalid argument yields a message string in place of the row; no exception is
    // thrown for it.
    String return_string; 
    // start is checked before row_length. A negative start gives the error text, but a start at or
    // past array.length is accepted and yields an empty string. Each term tests start + k against
    // array.length and k against row_length before reading that element, and && stops evaluation
    // when a test fails.
    if (start < 0) 
      return_string = "INVALID start VALUE: " + start;
    else if ((row_length > 20) || (row_length < 1))
      return_string = "INVALID row_length VALUE:" + row_length;
    else 
      return_string =
        ((start < array.length) ? 
          (LongToHexString(array[start]) + separator) : "")
         +
        ((((start + 1) < array.length) && (1 < row_length)) ? 
          (LongToHexString(array[start + 1]) + separator) : "")
         +
        ((((start + 2) < array.length) && (2 < row_length)) ? 
          (LongToHexString(array[start + 2]) + separator) : "")
         +
        ((((start + 3) < array.length) && (3 < row_length)) ? 
          (LongToHexString(array[start + 3]) + separator) : "")
         +
        ((((start + 4) < array.length) && (4 < row_length)) ? 
          (LongToHexString(array[start + 4]) + separator) : "")
         +
        ((((start + 5) < array.length) && (5 < row_length)) ? 
          (LongToHexString(array[start + 5]) + separator) : "")
         +
        ((((start + 6) < array.length) && (6 < row_length)) ? 
          (LongToHexString(array[start + 6]) + separator) : "")
         +
        ((((start + 7) < array.length) && (7 < row_length)) ? 
          (LongToHexString(array[start + 7]) + separator) : "")
         +
        ((((start + 8) < array.length) && (8 < row_length)) ? 
          (LongToHexString(array[start + 8]) + separator) : "")
         +
        ((((start + 9) < array.length) && (9 < row_length)) ? 
          (LongToHexString(array[start + 9]) + separator) : "")
         +
        ((((start + 10) < array.length) && (10 < row_length)) ? 
          (LongToHexString(array[start + 10]) + separator) : "")
         +
        ((((start + 11) < array.length) && (11 < row_length)) ? 
          (LongToHexString(array[start + 11]) + separator) : "")
         +
        ((((start + 12) < array.length) && (12 < row_length)) ? 
          (LongToHexString(array[start + 12]) + separator) : "")
         +
        ((((start + 13) < array.length) && (13 < row_length)) ? 
          (LongToHexString(array[start + 13]) + separator) : "")
         +
        ((((start + 14) < array.length) && (14 < row_length)) ? 
          (LongToHexString(array[start + 14]) + separator) : "")
         +
        ((((start + 15) < array.length) && (15 < row_length)) ? 
          (LongToHexString(array[start + 15]) + separator) : "")
         +
        ((((start + 16) < array.length) && (16 < row_length)) ? 
          (LongToHexString(array[start + 16]) + separator) : "")
         +
        ((((start + 17) < array.length) && (17 < row_length)) ? 
          (LongToHexString(array[start + 17]) + separator) : "")
         +
        ((((start + 18) < array.length) && (18 < row_length)) ? 
          (LongToHexString(array[start + 18]) + separator) : "")
         +
        ((((start + 19) < array.length) && (19 < row_length)) ? 
          (LongToHexString(array[start + 19]) + separator) : "");
    // Example with zero fill off: array {255, -1, 7}, start 1, row_length 5 and separator "," give
    // "ffffffffffffffff,7,". Only two elements remain past start, so the remaining terms
    // contribute empty strings.
    return return_string;
  }

  /**
   * Same bounds and error-string rules as the hex row. Each element is appended through string
   * concatenation, so it prints as signed decimal and ignores the zero-fill flag. For example,
   * {-1, 42} with start 0, row_length 20 and " " gives "-1 42 ".
   */
  public static String LongArrayToDecimalRow(long[] array, int start, int row_length,
                                             String separator)
  {
    String return_string; 
    // The row_length message has no space after the colon, so row_length 0 yields "INVALID
    // row_length VALUE:0". A value of 21 yields the same message with 21.
    if (start < 0) 
      return_string = "INVALID start VALUE: " + start;
    else if ((row_length > 20) || (row_length < 1))
      return_string = "INVALID row_length VALUE:" + row_length;
    else 
      return_string =
        ((start < array.length) ? 
          (array[start] + separator) : "")
         +
        ((((start + 1) < array.length) && (1 < row_length)) ? 
          (array[start + 1] + separator) : "")
         +
        ((((start + 2) < array.length) && (2 < row_length)) ? 
          (array[start + 2] + separator) : "")
         +
        ((((start + 3) < array.length) && (3 < row_length)) ? 
          (array[start + 3] + separator) : "")
         +
        ((((start + 4) < array.length) && (4 < row_length)) ? 
          (array[start + 4] + separator) : "")
         +
        ((((start + 5) < array.length) && (5 < row_length)) ? 
          (array[start + 5] + separator) : "")
         +
        ((((start + 6) < array.length) && (6 < row_length)) ? 
          (array[start + 6] + separator) : "")
         +
        ((((start + 7) < array.length) && (7 < row_length)) ? 
          (array[start + 7] + separator) : "")
         +
        ((((start + 8) < array.length) && (8 < row_length)) ? 
          (array[start + 8] + separator) : "")
         +
        ((((start + 9) < array.length) && (9 < row_length)) ? 
          (array[start + 9] + separator) : "")
         +
        ((((start + 10) < array.length) && (10 < row_length)) ? 
          (array[start + 10] + separator) : "")
         +
        ((((start + 11) < array.length) && (11 < row_length)) ? 
          (array[start + 11] + separator) : "")
         +
        ((((start + 12) < array.length) && (12 < row_length)) ? 
          (array[start + 12] + separator) : "")
         +
        ((((start + 13) < array.length) && (13 < row_length)) ? 
          (array[start + 13] + separator) : "")
         +
        ((((start + 14) < array.length) && (14 < row_length)) ? 
          (array[start + 14] + separator) : "")
         +
        ((((start + 15) < array.length) && (15 < row_length)) ? 
          (array[start + 15] + separator) : "")
         +
        ((((start + 16) < array.length) && (16 < row_length)) ? 
          (array[start + 16] + separator) : "")
         +
        ((((start + 17) < array.length) && (17 < row_length)) ? 
          (array[start + 17] + separator) : "")
         +
        ((((start + 18) < array.length) && (18 < row_length)) ? 
          (array[start + 18] + separator) : "")
         +
        ((((start + 19) < array.length) && (19 < row_length)) ? 
          (array[start + 19] + separator) : "");
    // Because each term checks the bound, {4, 5, 6} with start 1, row_length 20 and separator ","
    // gives only "5,6,".
    return return_string;
  }

/***********************************************************************************
int stuff
***********************************************************************************/

  public static int StringToInt(String unsigned_number_string)
   throws NumberFormatException
  {
    // convert to int from string, either hex or decimal
    // unsigned_number_string - assumed non-negative
    // throws NumberFormatException
    String un_string = unsigned_number_string.trim();
    // look for indication of hex format
    if ((un_string.length() > 1) && (un_string.charAt(0) == '0') &&
        (Character.toUpperCase(un_string.charAt(1)) == 'X'))
      return HexStringToInt(un_string); // pick up number after '0x' or '0X'
    // Mirrors StringToLong for 32 bits: prefixed text goes to HexStringToInt, other text to
    // Integer.parseInt. Integer.parseInt rejects bare hex digits and anything outside the signed
    // int range. So "4294967295" throws, while "0xFFFFFFFF" returns -1.
    return Integer.parseInt(un_string);
  }

  /**
   * Hex parsing for 32 bits, with an 8-digit cap after any prefix. Int arithmetic wraps as in the
   * long version, so "80000000" gives Integer.MIN_VALUE. Text that is empty after trimming returns
   * 0.
   */
  public static int HexStringToInt(String unsigned_number_string)
   throws NumberFormatException
  {
    // convert hex string to int data type
    // throws NumberFormatException
    int start = 0;
    String un_string = unsigned_number_string.trim();
    int return_value = 0;
    if ((un_string.length() > 2) && (un_string.charAt(0) == '0') &&
        (Character.toUpperCase(un_string.charAt(1)) == 'X'))
      start = 2; // ignore leading '0x' or '0X'
    // Checked before accumulation so a ninth digit cannot push the leading digit out of the int.
    // "0x000000001" fails despite its small value.
    if ((un_string.length() - start) > 8)
       throw new NumberFormatException(unsigned_number_string);
    for (int i = start; i < un_string.length(); i++)
    {
      // letter values are accepted in either case
      if (!Character.isDigit(un_string.charAt(i)) &&
          ((Character.toUpperCase(un_string.charAt(i)) < 'A') ||
           (Character.toUpperCase(un_string.charAt(i)) > 'F')))
        throw new NumberFormatException(unsigned_number_string);
      // For "ff" the value goes 15, then 15*16 + 15 = 255. With eight digits led by 8 or more, the
      // int multiplication carries into the sign bit.
      return_value *= 0x10;
      return_value += Character.digit(un_string.charAt(i),0x10);
    }
    return return_value;
  }

  /**
   * Non-negative values are widened to long for Long.toHexString, which gives the same digits for
   * a non-negative int. Negative values are split into two 16-bit halves instead.
   */
  public static String IntToHexString(int int_number)
  {
    // convert int to unsigned hex string, padded to 8 digits when zero fill is on
    String return_string;
    if (int_number >= 0) 
    {
      // Pads to 8 digits: 26 prints as "1a", or with zero fill as _filler[6] + "1a" = "0000001a".
      if (_zero_fill) 
        return_string = _filler[8 - (Long.toHexString(int_number).length())]
                        + Long.toHexString(int_number);
      else // zero fill off
        return_string = Long.toHexString(int_number);
    }
    else // number is negative
    {
      // The shift sign-extends, so masking with 0xFFFF keeps only the upper half's own bits. With
      // the sign bit set, that half is at least 0x8000 and needs no padding. For example,
      // 0x80000001 splits into top "8000" and bottom "0001".
      int number = int_number >> 16;
      number = number & 0xFFFF;
      String top = Long.toHexString(number);
      number = int_number & 0xFFFF;
      // The bottom half is padded to four digits so inner zeros survive; -2 gives top "ffff" and
      // bottom "fffe".
      String bottom = _filler[4 - Long.toHexString(number).length()] + Long.toHexString(number);
      // Top and bottom always total 8 digits on this path, so zero fill adds _filler[0] and both
      // modes give the same output, e.g. "fffffffe" for -2.
      if (_zero_fill) 
        return_string = _filler[8 - (top.length() + bottom.length())] +
                        top + bottom;
      else // zero fill off
        return_string = top + bottom;
    }
    return return_string;
  }

  // one element at a time, up to 20 per row
  public static String IntArrayToHexRow(int[] array, int start, int row_length,
                                        String separator)
  {
    // Builds an int row with the same rules as the long version. Each element goes through
    // IntToHexString plus a trailing separator, and elements past the array end are dropped. An
    // out-of-range start or row_length returns a message string instead of a row.
    String return_string; 
    if (start < 0) 
      return_string = "INVALID start VALUE: " + start;
    else if ((row_length > 20) || (row_length < 1))
      return_string = "INVALID row_length VALUE:" + row_length;
    else 
      return_string =
        ((start < array.length) ? 
          (IntToHexString(array[start]) + separator) : "")
         +
        ((((start + 1) < array.length) && (1 < row_length)) ? 
          (IntToHexString(array[start + 1]) + separator) : "")
         +
        ((((start + 2) < array.length) && (2 < row_length)) ? 
          (IntToHexString(array[start + 2]) + separator) : "")
         +
        ((((start + 3) < array.length) && (3 < row_length)) ? 
          (IntToHexString(array[start + 3]) + separator) : "")
         +
        ((((start + 4) < array.length) && (4 < row_length)) ? 
          (IntToHexString(array[start + 4]) + separator) : "")
         +
        ((((start + 5) < array.length) && (5 < row_length)) ? 
          (IntToHexString(array[start + 5]) + separator) : "")
         +
        ((((start + 6) < array.length) && (6 < row_length)) ? 
          (IntToHexString(array[start + 6]) + separator) : "")
         +
        ((((start + 7) < array.length) && (7 < row_length)) ? 
          (IntToHexString(array[start + 7]) + separator) : "")
         +
        ((((start + 8) < array.length) && (8 < row_length)) ? 
          (IntToHexString(array[start + 8]) + separator) : "")
         +
        ((((start + 9) < array.length) && (9 < row_length)) ? 
          (IntToHexString(array[start + 9]) + separator) : "")
         +
        ((((start + 10) < array.length) && (10 < row_length)) ? 
          (IntToHexString(array[start + 10]) + separator) : "")
         +
        ((((start + 11) < array.length) && (11 < row_length)) ? 
          (IntToHexString(array[start + 11]) + separator) : "")
         +
        ((((start + 12) < array.length) && (12 < row_length)) ? 
          (IntToHexString(array[start + 12]) + separator) : "")
         +
        ((((start + 13) < array.length) && (13 < row_length)) ? 
          (IntToHexString(array[start + 13]) + separator) : "")
         +
        ((((start + 14) < array.length) && (14 < row_length)) ? 
          (IntToHexString(array[start + 14]) + separator) : "")
         +
        ((((start + 15) < array.length) && (15 < row_length)) ? 
          (IntToHexString(array[start + 15]) + separator) : "")
         +
        ((((start + 16) < array.length) && (16 < row_length)) ? 
          (IntToHexString(array[start + 16]) + separator) : "")
         +
        ((((start + 17) < array.length) && (17 < row_length)) ? 
          (IntToHexString(array[start + 17]) + separator) : "")
         +
        ((((start + 18) < array.length) && (18 < row_length)) ? 
          (IntToHexString(array[start + 18]) + separator) : "")
         +
        ((((start + 19) < array.length) && (19 < row_length)) ? 
          (IntToHexString(array[start + 19]) + separator) : "");
    // Example with zero fill on: {10, -1}, start 0, row_length 1 and ";" give "0000000a;". The
    // first term needs only start < array.length, and the k = 1 term fails its 1 < row_length
    // test.
    return return_string;
  }

  /**
   * Prints elements as signed decimal through string concatenation, so a stored 0xFFFFFFFF appears
   * as "-1". Bounds, the cap of 20 per row and the error strings match the hex row.
   */
  public static String IntArrayToDecimalRow(int[] array, int start, int row_length,
                                            String separator)
  {
    String return_string; 
    if (start < 0) 
      return_string = "INVALID start VALUE: " + start;
    else if ((row_length > 20) || (row_length < 1))
      return_string = "INVALID row_length VALUE:" + row_length;
    else 
      return_string =
        ((start < array.length) ? 
          (array[start] + separator) : "")
         +
        ((((start + 1) < array.length) && (1 < row_length)) ? 
          (array[start + 1] + separator) : "")
         +
        ((((start + 2) < array.length) && (2 < row_length)) ? 
          (array[start + 2] + separator) : "")
         +
        ((((start + 3) < array.length) && (3 < row_length)) ? 
          (array[start + 3] + separator) : "")
         +
        ((((start + 4) < array.length) && (4 < row_length)) ? 
          (array[start + 4] + separator) : "")
         +
        ((((start + 5) < array.length) && (5 < row_length)) ? 
          (array[start + 5] + separator) : "")
         +
        ((((start + 6) < array.length) && (6 < row_length)) ? 
          (array[start + 6] + separator) : "")
         +
        ((((start + 7) < array.length) && (7 < row_length)) ? 
          (array[start + 7] + separator) : "")
         +
        ((((start + 8) < array.length) && (8 < row_length)) ? 
          (array[start + 8] + separator) : "")
         +
        ((((start + 9) < array.length) && (9 < row_length)) ? 
          (array[start + 9] + separator) : "")
         +
        ((((start + 10) < array.length) && (10 < row_length)) ? 
          (array[start + 10] + separator) : "")
         +
        ((((start + 11) < array.length) && (11 < row_length)) ? 
          (array[start + 11] + separator) : "")
         +
        ((((start + 12) < array.length) && (12 < row_length)) ? 
          (array[start + 12] + separator) : "")
         +
        ((((start + 13) < array.length) && (13 < row_length)) ? 
          (array[start + 13] + separator) : "")
         +
        ((((start + 14) < array.length) && (14 < row_length)) ? 
          (array[start + 14] + separator) : "")
         +
        ((((start + 15) < array.length) && (15 < row_length)) ? 
          (array[start + 15] + separator) : "")
         +
        ((((start + 16) < array.length) && (16 < row_length)) ? 
          (array[start + 16] + separator) : "")
         +
        ((((start + 17) < array.length) && (17 < row_length)) ? 
          (array[start + 17] + separator) : "")
         +
        ((((start + 18) < array.length) && (18 < row_length)) ? 
          (array[start + 18] + separator) : "")
         +
        ((((start + 19) < array.length) && (19 < row_length)) ? 
          (array[start + 19] + separator) : "");
    // Example: {7, 8, 9} with start 2, row_length 3 and " | " gives "9 | ". A start of 3 would
    // give an empty string rather than an error.
    return return_string;
  }

/***********************************************************************************
short stuff
***********************************************************************************/
  public static short StringToShort(String unsigned_number_string)
   throws NumberFormatException
  {
    // convert to short from string, either hex or decimal
    // unsigned_number_string - assumed non-negative
    // throws NumberFormatException
    String un_string = unsigned_number_string.trim();
    // look for indication of hex format
    if ((un_string.length() > 1) && (un_string.charAt(0) == '0') &&
        (Character.toUpperCase(un_string.charAt(1)) == 'X'))
      return HexStringToShort(un_string); // pick up number after '0x' or '0X'
    // Decimal text is parsed as an int and only its low 16 bits are kept, so values wrap modulo
    // 65536. "65535" and "-1" both give -1, and "65536" gives 0. Text outside the int range still
    // throws.
    return (short)(Integer.parseInt(un_string) & 0xFFFF);
  }

  /**
   * Accepts at most 4 hex digits after any prefix and returns the 16-bit pattern. Text that is
   * empty after trimming returns 0.
   */
  public static short HexStringToShort(String unsigned_number_string)
   throws NumberFormatException
  {
    // convert hex string to short data type
    // throws NumberFormatException
    int start = 0;
    String un_string = unsigned_number_string.trim();
    short return_value = 0;
    // As in the long parser, a bare "0x" is not a prefix here and is rejected at the 'x' during
    // the digit scan.
    if ((un_string.length() > 2) && (un_string.charAt(0) == '0') &&
        (Character.toUpperCase(un_string.charAt(1)) == 'X'))
      start = 2; // ignore leading '0x' or '0X'
    // Four digits fill 16 bits, so "0x10000" throws here. StringToShort's decimal path, by
    // contrast, wraps 65536 to 0.
    if ((un_string.length() - start) > 4)
       throw new NumberFormatException(unsigned_number_string);
    for (int i = start; i < un_string.length(); i++)
    {
      // letter values are accepted in either case
      if (!Character.isDigit(un_string.charAt(i)) &&
          ((Character.toUpperCase(un_string.charAt(i)) < 'A') ||
           (Character.toUpperCase(un_string.charAt(i)) > 'F')))
        throw new NumberFormatException(unsigned_number_string);
      // Compound operators on a short include a narrowing cast, so the pattern is kept by
      // wrapping. For "0xFFFF" the value goes 15, 255, 4095; then 4095*16 = 65520 narrows to -16,
      // and -16 + 15 = -1.
      return_value *= 0x10;
      return_value += Character.digit(un_string.charAt(i),0x10);
    }
    return return_value;
  }

  /**
   * Formats the 16-bit pattern as unsigned hex of one to four digits, padded to four when zero
   * fill is on.
   */
  public static String ShortToHexString(short short_number)
  {
    // convert short to unsigned hex string, padded to 4 digits when zero fill is on
    int number;
    number = short_number;
    // Widening a short sign-extends it; masking with 0xFFFF undoes that, so -1 prints as "ffff"
    // rather than "ffffffff".
    number = number & 0xFFFF;
    // Padding is 4 minus the digit count: with zero fill, 10 prints as _filler[3] + "a" = "000a",
    // and 0 prints as "0000".
    if (_zero_fill) 
      return _filler[4 - (Integer.toHexString(number).length())] +
                     Integer.toHexString(number);
    return Integer.toHexString(number); // zero fill off
  }

  // one element at a time, up to 20 per row
  public static String ShortArrayToHexRow(short[] array, int start, int row_length,
                                          String separator)
  {
    // Same row rules as the other hex rows, with each element rendered by ShortToHexString.
    // Negative shorts therefore show their unsigned pattern, e.g. -1 as "ffff".
    String return_string; 
    if (start < 0) 
      return_string = "INVALID start VALUE: " + start;
    else if ((row_length > 20) || (row_length < 1))
      return_string = "INVALID row_length VALUE:" + row_length;
    else 
      return_string =
        ((start < array.length) ? 
          (ShortToHexString(array[start]) + separator) : "")
         +
        ((((start + 1) < array.length) && (1 < row_length)) ? 
          (ShortToHexString(array[start + 1]) + separator) : "")
         +
        ((((start + 2) < array.length) && (2 < row_length)) ? 
          (ShortToHexString(array[start + 2]) + separator) : "")
         +
        ((((start + 3) < array.length) && (3 < row_length)) ? 
          (ShortToHexString(array[start + 3]) + separator) : "")
         +
        ((((start + 4) < array.length) && (4 < row_length)) ? 
          (ShortToHexString(array[start + 4]) + separator) : "")
         +
        ((((start + 5) < array.length) && (5 < row_length)) ? 
          (ShortToHexString(array[start + 5]) + separator) : "")
         +
        ((((start + 6) < array.length) && (6 < row_length)) ? 
          (ShortToHexString(array[start + 6]) + separator) : "")
         +
        ((((start + 7) < array.length) && (7 < row_length)) ? 
          (ShortToHexString(array[start + 7]) + separator) : "")
         +
        ((((start + 8) < array.length) && (8 < row_length)) ? 
          (ShortToHexString(array[start + 8]) + separator) : "")
         +
        ((((start + 9) < array.length) && (9 < row_length)) ? 
          (ShortToHexString(array[start + 9]) + separator) : "")
         +
        ((((start + 10) < array.length) && (10 < row_length)) ? 
          (ShortToHexString(array[start + 10]) + separator) : "")
         +
        ((((start + 11) < array.length) && (11 < row_length)) ? 
          (ShortToHexString(array[start + 11]) + separator) : "")
         +
        ((((start + 12) < array.length) && (12 < row_length)) ? 
          (ShortToHexString(array[start + 12]) + separator) : "")
         +
        ((((start + 13) < array.length) && (13 < row_length)) ? 
          (ShortToHexString(array[start + 13]) + separator) : "")
         +
        ((((start + 14) < array.length) && (14 < row_length)) ? 
          (ShortToHexString(array[start + 14]) + separator) : "")
         +
        ((((start + 15) < array.length) && (15 < row_length)) ? 
          (ShortToHexString(array[start + 15]) + separator) : "")
         +
        ((((start + 16) < array.length) && (16 < row_length)) ? 
          (ShortToHexString(array[start + 16]) + separator) : "")
         +
        ((((start + 17) < array.length) && (17 < row_length)) ? 
          (ShortToHexString(array[start + 17]) + separator) : "")
         +
        ((((start + 18) < array.length) && (18 < row_length)) ? 
          (ShortToHexString(array[start + 18]) + separator) : "")
         +
        ((((start + 19) < array.length) && (19 < row_length)) ? 
          (ShortToHexString(array[start + 19]) + separator) : "");
    return return_string;
  }

  /**
   * Prints shorts as signed decimal through string concatenation; the flag has no effect. Bounds
   * and error strings match the other row builders.
   */
  public static String ShortArrayToDecimalRow(short[] array, int start, int row_length,
                                             String separator)
  {
    String return_string; 
    if (start < 0) 
      return_string = "INVALID start VALUE: " + start;
    else if ((row_length > 20) || (row_length < 1))
      return_string = "INVALID row_length VALUE:" + row_length;
    else 
      return_string =
        ((start < array.length) ? 
          (array[start] + separator) : "")
         +
        ((((start + 1) < array.length) && (1 < row_length)) ? 
          (array[start + 1] + separator) : "")
         +
        ((((start + 2) < array.length) && (2 < row_length)) ? 
          (array[start + 2] + separator) : "")
         +
        ((((start + 3) < array.length) && (3 < row_length)) ? 
          (array[start + 3] + separator) : "")
         +
        ((((start + 4) < array.length) && (4 < row_length)) ? 
          (array[start + 4] + separator) : "")
         +
        ((((start + 5) < array.length) && (5 < row_length)) ? 
          (array[start + 5] + separator) : "")
         +
        ((((start + 6) < array.length) && (6 < row_length)) ? 
          (array[start + 6] + separator) : "")
         +
        ((((start + 7) < array.length) && (7 < row_length)) ? 
          (array[start + 7] + separator) : "")
         +
        ((((start + 8) < array.length) && (8 < row_length)) ? 
          (array[start + 8] + separator) : "")
         +
        ((((start + 9) < array.length) && (9 < row_length)) ? 
          (array[start + 9] + separator) : "")
         +
        ((((start + 10) < array.length) && (10 < row_length)) ? 
          (array[start + 10] + separator) : "")
         +
        ((((start + 11) < array.length) && (11 < row_length)) ? 
          (array[start + 11] + separator) : "")
         +
        ((((start + 12) < array.length) && (12 < row_length)) ? 
          (array[start + 12] + separator) : "")
         +
        ((((start + 13) < array.length) && (13 < row_length)) ? 
          (array[start + 13] + separator) : "")
         +
        ((((start + 14) < array.length) && (14 < row_length)) ? 
          (array[start + 14] + separator) : "")
         +
        ((((start + 15) < array.length) && (15 < row_length)) ? 
          (array[start + 15] + separator) : "")
         +
        ((((start + 16) < array.length) && (16 < row_length)) ? 
          (array[start + 16] + separator) : "")
         +
        ((((start + 17) < array.length) && (17 < row_length)) ? 
          (array[start + 17] + separator) : "")
         +
        ((((start + 18) < array.length) && (18 < row_length)) ? 
          (array[start + 18] + separator) : "")
         +
        ((((start + 19) < array.length) && (19 < row_length)) ? 
          (array[start + 19] + separator) : "");
    // Example: {-1, 300} with start 0, row_length 2 and "," gives "-1,300,"; a short holding
    // 0xFFFF always shows as "-1" here.
    return return_string;
  }


/***********************************************************************************
byte stuff
***********************************************************************************/
  public static byte StringToByte(String unsigned_number_string)
   throws NumberFormatException
  {
    // convert to byte from string, either hex or decimal
    // unsigned_number_string - assumed non-negative
    // throws NumberFormatException
    String un_string = unsigned_number_string.trim();
    // look for indication of hex format
    if ((un_string.length() > 1) && (un_string.charAt(0) == '0') &&
        (Character.toUpperCase(un_string.charAt(1)) == 'X'))
      return HexStringToByte(un_string); // pick up number after '0x' or '0X'
    // pick up right-most 8 bits.
    return (byte)(Integer.parseInt(un_string) & 0xFF);
  }

  /**
   * StringToByte sends 0x-prefixed text here; its decimal path keeps the low 8 bits of an int
   * instead, so "255" and "-1" both become -1. This parser allows at most 2 hex digits. Invalid
   * characters or a third digit throw NumberFormatException carrying the untrimmed input.
   */
  public static byte HexStringToByte(String unsigned_number_string)
   throws NumberFormatException
  {
    // convert hex string to byte data type
    int start = 0;
    String un_string = unsigned_number_string.trim();
    byte return_value = 0;
    if ((un_string.length() > 2) && (un_string.charAt(0) == '0') &&
        (Character.toUpperCase(un_string.charAt(1)) == 'X'))
      start = 2; // ignore leading '0x' or '0X'
    // Two digits fill the byte, so "0x100" throws at this check.
    if ((un_string.length() - start) > 2)
       throw new NumberFormatException(unsigned_number_string);
    for (int i = start; i < un_string.length(); i++)
    {
      // letter values are accepted in either case
      if (!Character.isDigit(un_string.charAt(i)) &&
          ((Character.toUpperCase(un_string.charAt(i)) < 'A') ||
           (Character.toUpperCase(un_string.charAt(i)) > 'F')))
        throw new NumberFormatException(unsigned_number_string);
      // Byte compound assignment narrows after each step, so the bit pattern is kept. For "0xFF"
      // the value goes 15, then 15*16 = 240 narrows to -16, and -16 + 15 = -1.
      return_value *= 0x10;
      return_value += Character.digit(un_string.charAt(i),0x10);
    }
    return return_value;
  }

  public static String ByteToHexString(byte byte_number)
  {
    // convert byte to unsigned hex string, padded to 2 digits when zero fill is on
    int number;
    String return_string;
    // widen to int and mask so the hex digits come out unsigned
    number = byte_number;
    // Masking with 0xFF removes the sign extension from widening, so -1 prints as "ff" rather than
    // "ffffffff".
    number = number & 0xFF;
    // The high-nibble test picks out values below 16, which have a single hex digit. Only those
    // get a '0' prefix when zero fill is on: 10 gives "0a" and 0 gives "00", while 16 and above
    // already have two digits. Adding the char '0' to a String concatenates rather than adding
    // character codes.
    if (_zero_fill && !((number & 0xF0) > 0))
      return_string = '0' + Integer.toHexString(number);
    else 
      return_string = Integer.toHexString(number); 
    return return_string;
  }

  // one element at a time, up to 20 per row
  public static String ByteArrayToHexRow(byte[] array, int start, int row_length,
                                          String separator)
  {
    // Same row rules as the other hex rows, with each byte rendered by ByteToHexString. With zero
    // fill on, {1, -1}, start 0, row_length 2 and " " give "01 ff ".
    String return_string; 
    if (start < 0) 
      return_string = "INVALID start VALUE: " + start;
    else if ((row_length > 20) || (row_length < 1))
      return_string = "INVALID row_length VALUE:" + row_length;
    else 
      return_string =
        ((start < array.length) ? 
          (ByteToHexString(array[start]) + separator) : "")
         +
        ((((start + 1) < array.length) && (1 < row_length)) ? 
          (ByteToHexString(array[start + 1]) + separator) : "")
         +
        ((((start + 2) < array.length) && (2 < row_length)) ? 
          (ByteToHexString(array[start + 2]) + separator) : "")
         +
        ((((start + 3) < array.length) && (3 < row_length)) ? 
          (ByteToHexString(array[start + 3]) + separator) : "")
         +
        ((((start + 4) < array.length) && (4 < row_length)) ? 
          (ByteToHexString(array[start + 4]) + separator) : "")
         +
        ((((start + 5) < array.length) && (5 < row_length)) ? 
          (ByteToHexString(array[start + 5]) + separator) : "")
         +
        ((((start + 6) < array.length) && (6 < row_length)) ? 
          (ByteToHexString(array[start + 6]) + separator) : "")
         +
        ((((start + 7) < array.length) && (7 < row_length)) ? 
          (ByteToHexString(array[start + 7]) + separator) : "")
         +
        ((((start + 8) < array.length) && (8 < row_length)) ? 
          (ByteToHexString(array[start + 8]) + separator) : "")
         +
        ((((start + 9) < array.length) && (9 < row_length)) ? 
          (ByteToHexString(array[start + 9]) + separator) : "")
         +
        ((((start + 10) < array.length) && (10 < row_length)) ? 
          (ByteToHexString(array[start + 10]) + separator) : "")
         +
        ((((start + 11) < array.length) && (11 < row_length)) ? 
          (ByteToHexString(array[start + 11]) + separator) : "")
         +
        ((((start + 12) < array.length) && (12 < row_length)) ? 
          (ByteToHexString(array[start + 12]) + separator) : "")
         +
        ((((start + 13) < array.length) && (13 < row_length)) ? 
          (ByteToHexString(array[start + 13]) + separator) : "")
         +
        ((((start + 14) < array.length) && (14 < row_length)) ? 
          (ByteToHexString(array[start + 14]) + separator) : "")
         +
        ((((start + 15) < array.length) && (15 < row_length)) ? 
          (ByteToHexString(array[start + 15]) + separator) : "")
         +
        ((((start + 16) < array.length) && (16 < row_length)) ? 
          (ByteToHexString(array[start + 16]) + separator) : "")
         +
        ((((start + 17) < array.length) && (17 < row_length)) ? 
          (ByteToHexString(array[start + 17]) + separator) : "")
         +
        ((((start + 18) < array.length) && (18 < row_length)) ? 
          (ByteToHexString(array[start + 18]) + separator) : "")
         +
        ((((start + 19) < array.length) && (19 < row_length)) ? 
          (ByteToHexString(array[start + 19]) + separator) : "");
    return return_string;
  }

  /**
   * Bytes print as signed decimal through string concatenation, so a stored 0xFF appears as "-1"
   * and never as 255. Bounds and error strings match the other row builders.
   */
  public static String ByteArrayToDecimalRow(byte[] array, int start, int row_length,
                                             String separator)
  {
    String return_string; 
    if (start < 0) 
      return_string = "INVALID start VALUE: " + start;
    else if ((row_length > 20) || (row_length < 1))
      return_string = "INVALID row_length VALUE:" + row_length;
    else 
      return_string =
        ((start < array.length) ? 
          (array[start] + separator) : "")
         +
        ((((start + 1) < array.length) && (1 < row_length)) ? 
          (array[start + 1] + separator) : "")
         +
        ((((start + 2) < array.length) && (2 < row_length)) ? 
          (array[start + 2] + separator) : "")
         +
        ((((start + 3) < array.length) && (3 < row_length)) ? 
          (array[start + 3] + separator) : "")
         +
        ((((start + 4) < array.length) && (4 < row_length)) ? 
          (array[start + 4] + separator) : "")
         +
        ((((start + 5) < array.length) && (5 < row_length)) ? 
          (array[start + 5] + separator) : "")
         +
        ((((start + 6) < array.length) && (6 < row_length)) ? 
          (array[start + 6] + separator) : "")
         +
        ((((start + 7) < array.length) && (7 < row_length)) ? 
          (array[start + 7] + separator) : "")
         +
        ((((start + 8) < array.length) && (8 < row_length)) ? 
          (array[start + 8] + separator) : "")
         +
        ((((start + 9) < array.length) && (9 < row_length)) ? 
          (array[start + 9] + separator) : "")
         +
        ((((start + 10) < array.length) && (10 < row_length)) ? 
          (array[start + 10] + separator) : "")
         +
        ((((start + 11) < array.length) && (11 < row_length)) ? 
          (array[start + 11] + separator) : "")
         +
        ((((start + 12) < array.length) && (12 < row_length)) ? 
          (array[start + 12] + separator) : "")
         +
        ((((start + 13) < array.length) && (13 < row_length)) ? 
          (array[start + 13] + separator) : "")
         +
        ((((start + 14) < array.length) && (14 < row_length)) ? 
          (array[start + 14] + separator) : "")
         +
        ((((start + 15) < array.length) && (15 < row_length)) ? 
          (array[start + 15] + separator) : "")
         +
        ((((start + 16) < array.length) && (16 < row_length)) ? 
          (array[start + 16] + separator) : "")
         +
        ((((start + 17) < array.length) && (17 < row_length)) ? 
          (array[start + 17] + separator) : "")
         +
        ((((start + 18) < array.length) && (18 < row_length)) ? 
          (array[start + 18] + separator) : "")
         +
        ((((start + 19) < array.length) && (19 < row_length)) ? 
          (array[start + 19] + separator) : "");
    // Example: {-128, 127} with start 0, row_length 20 and " " gives "-128 127 ", including the
    // trailing separator.
    return return_string;
  }

}
