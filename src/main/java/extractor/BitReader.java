/*
 * Reads big-endian bit fields from a fixed byte array with one bit cursor that reads and skips
 * both advance; asking for more bits than remain throws IllegalStateException and leaves the
 * cursor unmoved.
 */
package extractor;

// Reads bits most significant first from a byte array.
public final class BitReader {
    private final byte[] data;
    private int bitPosition;

    public BitReader(byte[] data) {
        this.data = data;
    }

    public int bitsLeft() {
        return data.length * 8 - bitPosition;
    }

    public boolean readBit() {
        return readBits(1) == 1;
    }

    // Reads up to 32 bits as an unsigned value.
    public int readBits(int count) {
        if (count > bitsLeft()) {
            throw new IllegalStateException("not enough bits");
        }
        int value = 0;
        for (int i = 0; i < count; i++, bitPosition++) {
            // The byte index is bitPosition/8, and within it bit 0 is the top bit; for example,
            // position 10 takes byte 1 shifted right by 5.
            int bit = (data[bitPosition >> 3] >> (7 - (bitPosition & 7))) & 1;
            value = (value << 1) | bit;
        }
        return value;
    }

    public void skipBit() {
        skipBits(1);
    }

    public void skipBits(int count) {
        if (count > bitsLeft()) {
            throw new IllegalStateException("not enough bits");
        }
        bitPosition += count;
    }
}
