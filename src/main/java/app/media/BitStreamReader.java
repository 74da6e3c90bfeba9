/*
 * Reads escape-coded integers and skips fixed and flag-dependent bit fields from a BitReader,
 * consuming bits strictly in stream order. readPrefixedValue is the shared decoder, and
 * skipReferenceTable calls it for its entry count before walking the entries. Each method expects
 * the reader to sit at the start of its field and leaves it just past that field.
 */
package app.media;

import extractor.BitReader;

public abstract class BitStreamReader {
    public static int readPrefixedValue(BitReader reader, int firstBits, int secondBits, int thirdBits) {
        // With every width at 31 or less, the shifts below stay within int range, since (1 << 31)
        // - 1 is still Integer.MAX_VALUE.
        Checks.checkArgument(Math.max(Math.max(firstBits, secondBits), thirdBits) <= 31);
        int firstEscape = (1 << firstBits) - 1;
        int secondEscape = (1 << secondBits) - 1;
        // The result is discarded. This line only throws ArithmeticException when the largest
        // possible total would overflow an int, so the sums below cannot wrap.
        Math.addExact(Math.addExact(firstEscape, secondEscape), 1 << thirdBits);
        // Returns -1 whenever the next stage has too few bits left, dropping whatever was already
        // read.
        if (reader.bitsLeft() < firstBits) {
            return -1;
        }
        int value = reader.readBits(firstBits);
        // A field of all ones escapes to the next field, whose value is added on. With widths 5,
        // 8, 16, reading 31 then 10 returns 41, and reading 31, 255, then 2 returns 288.
        if (value != firstEscape) {
            return value;
        }
        if (reader.bitsLeft() < secondBits) {
            return -1;
        }
        int second = reader.readBits(secondBits);
        int sum = value + second;
        if (second != secondEscape) {
            return sum;
        }
        if (reader.bitsLeft() < thirdBits) {
            return -1;
        }
        return reader.readBits(thirdBits) + sum;
    }

    public static void skipFlagsAndOffsets(BitReader reader) {
        // Both flags are read before either optional field. The layout is 11 fixed bits and two
        // flags, then 5 bits if the first flag is set and 6 if the second is.
        reader.skipBits(3);
        reader.skipBits(8);
        boolean hasFirst = reader.readBit();
        boolean hasSecond = reader.readBit();
        if (hasFirst) {
            reader.skipBits(5);
        }
        if (hasSecond) {
            reader.skipBits(6);
        }
    }

    public static void skipReferenceTable(BitReader reader) {
        int mode = reader.readBits(2);
        int angleBits = 6;
        if (mode == 0) {
            reader.skipBits(6);
            return;
        }
        int indexBits = 5;
        // A -1 from readPrefixedValue gives a count of 0, so modes 1 and 2 then skip nothing.
        int count = readPrefixedValue(reader, 5, 8, 16) + 1;
        if (mode == 1) {
            reader.skipBits(count * 7);
            return;
        }
        // Mode 3 reads only the count and returns.
        if (mode == 2) {
            boolean finePrecision = reader.readBit();
            int scale;
            // Fine precision uses scale 1 with 7 index bits and 8 angle bits. Otherwise it is
            // scale 5 with 5 index bits and 6 angle bits, so a coarse angle field of 36 yields
            // 180.
            if (finePrecision) {
                scale = 1;
            } else {
                scale = 5;
            }
            if (finePrecision) {
                indexBits = 7;
            }
            if (finePrecision) {
                angleBits = 8;
            }
            for (int entry = 0; entry < count; entry++) {
                int angle;
                if (reader.readBit()) {
                    reader.skipBits(7);
                    angle = 0;
                } else {
                    // The index field is read only when the two-bit value is 3, and the extra bit
                    // follows only if that index is nonzero.
                    if (reader.readBits(2) == 3 && reader.readBits(indexBits) * scale != 0) {
                        reader.skipBit();
                    }
                    angle = reader.readBits(angleBits) * scale;
                    if (angle != 0 && angle != 180) {
                        reader.skipBit();
                    }
                    reader.skipBit();
                }
                // A set flag here also covers the following entry
                if (angle != 0 && angle != 180 && reader.readBit()) {
                    entry++;
                }
            }
        }
    }
}
