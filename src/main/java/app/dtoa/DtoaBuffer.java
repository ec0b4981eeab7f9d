/*
 * Converts a float or double, given as a binary significand and exponent, into decimal ASCII bytes
 * in buffer. dtoaFloat and dtoaDouble scale the value and both bounds of its rounding interval by
 * a tabled power of ten. Each picks a short digit string inside that interval and hands it, with a
 * decimal exponent, to writeFloatDigits or writeDoubleDigits. Those lay it out in plain or E
 * notation through appendDigit, appendByte and appendDigits. All writing shares position, which
 * indexes the last byte written, and the trim methods read buffer[position], so they must run
 * right after the digits they trim.
 */
package app.dtoa;

public final class DtoaBuffer {

    /**
     * Only picks the buffer size in the first constructor; appendByte and appendDigit take the
     * same default branch for every mode.
     */
    public final int mode;
    /**
     * 15 bytes for mode 1, 24 for any other mode; the second constructor keeps the caller's array
     * itself.
     */
    public final byte[] buffer;
    /**
     * Index of the last byte written; writes pre-increment it, so from 0 the first byte lands at
     * index 1.
     */
    public int position;

    public DtoaBuffer(int mode) {
        this.mode = mode;
        buffer = new byte[
            mode == 1 ? 15 :
            24];
    }

    /**
     * Continues writing into a caller-owned array right after index pos, with mode fixed at 2.
     */
    public DtoaBuffer(byte[] buf, int pos) {
        mode = 2;
        buffer = buf;
        position = pos;
    }

    /**
     * Returns the high part of the product shifted right by 31, with the lowest
     * bit set when any of its low 32 bits are non-zero.
     */
    public static int scaledHigh(long value, long span) {      // for dtoaFloat
        long high = DtoaMath.multiplyHigh(value, span);
        // Adding 0xffffffff carries into bit 32 only when the low 32 bits are non-zero: low bits 0
        // give 0, low bits 1 give 0x100000000, so sticky is 1. The + binds before >>>.
        long sticky = ((high & 0xffffffffL) + 4294967295L >>> 32);
        return (int) (high >>> 31 | sticky);
    }

    /**
     * Treats x as the high word and y as the low word of one significand joined at bit 63, since
     * b's bit 63 carries into c. Multiplies it by n and returns the part above bit 127, with the
     * lowest bit forced to 1 when b's dropped low 63 bits are non-zero, like scaledHigh.
     */
    public static long scaledHighLong(long x, long y, long n) {  // for dtoaDouble
        long u1 = DtoaMath.multiplyHigh(y, n);
        long v1 = DtoaMath.multiplyHigh(x, n);
        long b   = (x * n >>> 1) + u1;
        long c   = v1 + (b >>> 63);
        long ret = ((b & 0x7fffffffffffffffL) + 0x7fffffffffffffffL >>> 63 | c);
        return ret;
    }

    public void appendByte(final int c) {
        switch (mode) {
            default:
                buffer[++position] = (byte) c;
        }
    }

    public void appendDigit(final int c) {
        switch (mode) {
            default:
                // Adds '0', so c must be 0 to 9 to give an ASCII digit.
                buffer[++position] = (byte) (c + '0');
        }
    }

    /**
     * Writes the value as exactly 8 decimal digits, leading zeros included.
     */
    public void appendDigits(int digits) {
        // Expects 0 to 99999999; each loop pass peels one digit off the 28-bit fraction, so 5
        // writes 00000005.
        int remaining = digits;
        {
            // fixed-point fraction of the value divided by 10^8, scaled by 2^28
            long x = ((long) (remaining + 1)) << 28;
            remaining = (int) (DtoaMath.multiplyHigh(x, 193428131138340668L) >>> 20) - 1;
        }
        for (int i = 0; i < 8; i++) {
            // Multiplying by 10 moves the next digit above bit 28. x can pass Integer.MAX_VALUE,
            // up to just under 10 * 2^28, so the unsigned >>> is what keeps d within 0 to 9.
            int x = remaining * 10;
            int d = ((x >>> 28));
            remaining = x & 0xfffffff;
            appendDigit(d);
        }
    }

    /**
     * Appends c's 8 digits only when c is non-zero, since all zeros would be trimmed at once. Then
     * backs over trailing '0's, and if it stops on '.', steps forward so one zero stays: 1.000
     * ends as 1.0.
     */
    public void trimFixed(int c) {                 // for dtoaDouble
        if (c != 0) {
            appendDigits(c);
        }
        while (buffer[position] == '0') {
            --position;
        }
        if (buffer[position] == '.') {
            ++position;
        }
    }

    /**
     * Same trimming without appending: 12.500 becomes 12.5, and 3.000 becomes 3.0.
     */
    public void trimZeros() {                     // for dtoaFloat
        while (buffer[position] == '0') {
            --position;
        }
        if (buffer[position] == '.') {
            ++position;
        }
    }

    /**
     * Reads powerOfTen as the decimal digits and nBits as the decimal exponent. Pads the digits to
     * nine, then writes plain notation when the point falls within the first seven digits. A point
     * up to two places left of the first digit gives 0.0d, and any other gives d.dddE±x.
     */
    public void writeFloatDigits(final int powerOfTen, final int nBits) {
        int nDigits = 32 - Integer.numberOfLeadingZeros(powerOfTen);
        // estimated number of decimal digits: nDigits * log10(2)
        int digit = (int) (((long) nDigits * 661971961083L) >> 41);
        long[] powers = DtoaMath.powersOfTen;
        // The bit-length estimate can be one short; comparing with the table entry corrects it.
        if (powerOfTen >= powers[digit]) {
            ++digit;
        }
        // Scales to nine digits for the split below, e.g. 1234 becomes 123400000.
        int high = powerOfTen * (int) powers[9 - digit];
        // Digits before the decimal point; 0 or less puts the point before the first digit.
        int decimalPoint = nBits + digit;

        // split the 9-digit value into its leading digit and the remaining 8 digits
        int j = (int) ((long) high * 1441151881L >>> 57);
        // E.g. high 123456789 gives j 1 and low 23456789.
        int low = high - 100000000 * j;
        int written = 1;

        // The first loop writes decimalPoint - 1 digits before '.', the second fills up to nine in
        // total. E.g. decimalPoint 3 with digits 123456789 writes 123.456789.
        if (0 < decimalPoint && decimalPoint <= 7) {
            appendDigit(j);
            int remaining = (int) (DtoaMath.multiplyHigh((long) (low + 1) << 28, 193428131138340668L) >>> 20) - 1;
            for (; written < decimalPoint; written++) {
                int x = remaining * 10;
                appendDigit(x >>> 28);
                remaining = x & 0xfffffff;
            }
            appendByte('.');
            for (; written <= 8; written++) {
                int x = remaining * 10;
                appendDigit(x >>> 28);
                remaining = x & 0xfffffff;
            }
            trimZeros();

        } else if (-3 < decimalPoint && decimalPoint <= 0) {
            // E.g. decimalPoint -2 with digits 123 writes 0.00123000000, trimmed to 0.00123.
            appendDigit(0);
            appendByte('.');
            while (decimalPoint < 0) {
                appendDigit(0);
                ++decimalPoint;
            }

            appendDigit(j);
            appendDigits(low);
            trimZeros();

        } else {  // sci_notation

            // One digit before the point and exponent decimalPoint - 1, e.g. decimalPoint 11 gives
            // 1.5E10.
            appendDigit(j);
            appendByte('.');
            appendDigits(low);
            trimZeros();

            {
                int c1 = decimalPoint;

                // sci-notation output
                --c1;
                appendByte('E');
                if (c1 < 0) {
                    appendByte('-');
                    c1 = -c1;
                }
                // Float decimal exponents stay within two digits, so no hundreds case is needed.
                if (c1 < 10) {
                    appendDigit(c1);
                } else {
                    // c1 * 103 >>> 10 equals c1 / 10 for two-digit c1, e.g. 45 * 103 = 4635, and
                    // >>> 10 gives 4.
                    int b1 = c1 * 103 >>> 10;
                    appendDigit(b1);
                    appendDigit(c1 - b1 * 10);
                }
            }
        }
    }

    /**
     * Double counterpart of writeFloatDigits: digits are padded to 17 and split into a leading
     * digit h, eight digits j and eight digits low. The same three layouts follow, with low
     * written through trimFixed.
     */
    public void writeDoubleDigits(final int powerOfTen, long value) { // for dtoaDouble
        int nDigits = 64 - Long.numberOfLeadingZeros(value);
        // estimated number of decimal digits: nDigits * log10(2)
        int digit = (int) (((long) nDigits * 661971961083L) >> 41);
        long[] powers = DtoaMath.powersOfTen;
        if (value >= powers[digit]) {
            ++digit;
        }
        // E.g. 1234 becomes 12340000000000000.
        value = value * powers[17 - digit];
        int decimalPoint = powerOfTen + digit;

        // value / 10^8, the last 8 digits go to low
        long i = DtoaMath.multiplyHigh(value, 193428131138340668L) >>> 20;
        int low = (int) (value - 100000000L * i);

        // leading digit and the next 8 digits
        int h = (int) ((i * 1441151881L) >>> 57);
        // E.g. 12345678901234567 splits into h 1, j 23456789 and low 1234567.
        int j = (int) (i - 100000000 * h);
        int written = 1;

        if (0 < decimalPoint && decimalPoint <= 7) {
            appendDigit(h);
            int remaining = (int) (DtoaMath.multiplyHigh((long) (j + 1) << 28, 193428131138340668L) >>> 20) - 1;
            for (; written < decimalPoint; written++) {
                int x = remaining * 10;
                appendDigit(x >>> 28);
                remaining = x & 0xfffffff;
            }
            appendByte('.');
            for (; written <= 8; written++) {
                int x = remaining * 10;
                appendDigit(x >>> 28);
                remaining = x & 0xfffffff;
            }
            // Trims after low, so trailing zeros across all 17 digits go.
            trimFixed(low);

        } else if (-3 < decimalPoint && decimalPoint <= 0) {
            appendDigit(0);
            appendByte('.');
            while (decimalPoint < 0) {
                appendDigit(0);
                ++decimalPoint;
            }

            appendDigit(h);
            appendDigits(j);
            trimFixed(low);

        } else {

            appendDigit(h);
            appendByte('.');
            appendDigits(j);
            trimFixed(low);

            {
                int c1 = decimalPoint;

                // sci-notation output
                --c1;
                appendByte('E');
                if (c1 < 0) {
                    appendByte('-');
                    c1 = -c1;
                }
                // Double exponents can need three digits.
                if (c1 < 10) {
                    appendDigit(c1);
                } else if (c1 < 100) {
                    int b1 = c1 * 103 >>> 10;
                    appendDigit(b1);
                    appendDigit(c1 - b1 * 10);

                } else {
                    // c1 * 1311 >>> 17 equals c1 / 100 here: 308 gives 403788 >>> 17 = 3, then b1
                    // is the tens of 8, i.e. 0, and the last digit is 8.
                    int a1 = c1 * 1311 >>> 17;
                    appendDigit(a1);
                    int a100 = a1 * 100;
                    int b1 = (c1 - a100) * 103 >>> 10;
                    appendDigit(b1);
                    appendDigit(c1 - (a100 + b1 * 10));
                }

            }
        }
    }

    /**
     * nn is the binary exponent and nBits the integer significand. Bounds are in quarter units: u
     * = 4 * nBits is the value, w half a unit above it and x the lower bound.
     */
    public void dtoaFloat(int nn, int nBits, int e) {
        // An odd significand makes the +odd terms exclude candidates lying exactly on a bound; an
        // even one includes them.
        int odd = nBits & 1;
        // False only for significand 2^23, the smallest of its binade, whose gap below is half the
        // gap above.
        boolean p = (nBits != 8388608); // 1 << (24-1)
        long u = nBits << 1 << 1;  // u = 4 * n
        long w = u + 2L;
        long x;
        long N;
        if (p | (nn == -149)) {
            x = u - 2L;
            // nn * log10(2), scaled by 2^41
            N = nn * 661971961083L;
        } else {
            // Lower bound only a quarter unit down, as the next float below is half as far.
            x = u - 1L;
            // nn * log10(2) - log10(4/3), scaled by 2^41
            N = nn * 661971961083L + -274743187321L;
        }
        // Decimal exponent estimate, the floor of N / 2^41.
        int k = (int) (N >> 41);
        // -k * log2(10)
        int shift = (int) (-k * 913124641741L >> 38) + nn + 33;
        // Parses as (k + 324) << 1: two table words per exponent starting at -324, and only the
        // first is used here.
        long g = DtoaMath.significands[k + 324 << 1] + 1L;
        int mid = scaledHigh(g, u << shift);
        int lower = scaledHigh(g, x << shift);
        int upper = scaledHigh(g, w << shift);
        // s is the candidate at or below the scaled value, and t = s + 1 is the one above.
        int s = mid >> 2;
        // With three or more digits, first tries the neighbouring multiples of ten, one digit
        // shorter: s 1234 tries 1230 and 1240.
        if (s >= 100) {
            // s rounded down to a multiple of ten
            int down = (int) (s * 1717986919L >>> 34) * 10;
            int up = down + 10;
            boolean lowerInside = lower + odd <= down << 2;
            boolean upperInside = (up << 2) + odd <= upper;
            // A multiple of ten is taken only when exactly one of the two fits; otherwise s and t
            // are tried.
            if (lowerInside != upperInside) {
                writeFloatDigits(lowerInside ? down : up, k);
                return;
            }
        }
        int t = s + 1;
        boolean lowerInside = lower + odd <= s << 2;
        boolean upperInside = (t << 2) + odd <= upper;
        if (lowerInside != upperInside) {
            writeFloatDigits(lowerInside ? s : t, k + e);
            return;
        }
        // Compares mid with 4s + 2, the midpoint of s and t in quarter units. Positive picks t,
        // negative picks s, and zero picks whichever is even.
        int cmp = mid - (s + t << 1);
        writeFloatDigits(cmp >= 0 && (cmp != 0 || (s & 1) != 0) ? t : s, k + e);
    }

    /**
     * Double counterpart of dtoaFloat, with k the binary exponent, en the significand, and bn
     * added to the decimal exponent in the last two calls. Here x is the value and u the lower
     * bound.
     */
    public void dtoaDouble(int k, int bn, long en) {
        int odd = (int) en & 1;
        // False only for 2^52, where the lower gap is half the upper one.
        boolean p = en != 4503599627370496L; // 1L << 52
        long x = en << 2;           // 4 * en
        long w = x + 2L;
        long u;
        long N;
        // -1074 is the smallest double exponent, which keeps the symmetric interval.
        if (p | (k == -1074)) {
            u = x - 2L;
            // k * log10(2), scaled by 2^41
            N = k * 661971961083L;
        } else {
            u = x - 1L;
            // k * log10(2) - log10(4/3), scaled by 2^41
            N = k * 661971961083L + -274743187321L;
        }
        int i = (int) (N >> 41);
        // -i * log2(10)
        int shift = (int) (-i * 913124641741L >> 38) + k + 2;
        // Two words per exponent: g1 the high part and g0 the low part, both fed to
        // scaledHighLong.
        int index = i + 324 << 1;
        long[] significands = DtoaMath.significands;
        long g1 = significands[index];
        long g0 = significands[index | 1];
        long mid = scaledHighLong(g1, g0, x << shift);
        long lower = scaledHighLong(g1, g0, u << shift);
        long upper = scaledHighLong(g1, g0, w << shift);
        long s = mid >> 2;
        if (s >= 100L) {
            // s rounded down to a multiple of ten
            long down = DtoaMath.multiplyHigh(s, 1844674407370955168L) * 10L;
            long up = down + 10L;
            long oddBit = odd;
            boolean lowerInside = lower + oddBit <= down << 2;
            boolean upperInside = (up << 2) + oddBit <= upper;
            if (lowerInside != upperInside) {
                writeDoubleDigits(i, lowerInside ? down : up);
                return;
            }
        }
        long t = s + 1L;
        long oddBit = odd;
        boolean lowerInside = lower + oddBit <= s << 2;
        boolean upperInside = (t << 2) + oddBit <= upper;
        if (lowerInside != upperInside) {
            writeDoubleDigits(i + bn, lowerInside ? s : t);
            return;
        }
        // Ties at the midpoint go to the even candidate, as in dtoaFloat.
        long cmp = mid - (s + t << 1);
        writeDoubleDigits(i + bn, cmp >= 0L && (cmp != 0L || (s & 1L) != 0L) ? t : s);
    }
}
