/*
 * Wraps a byte array with a read position that every read moves forward; reset rewinds it to zero
 * and sets the limit that bytesLeft measures against.
 */
package util;

// Big-endian reads at a position in data. The limit only counts the bytes left; reads are bounded
// by the array.
public final class ParsableBytes {
    public byte[] data;
    private int position;
    private int limit;

    public ParsableBytes(int size) {
        this(new byte[size]);
    }

    public ParsableBytes(byte[] data) {
        this.data = data;
        this.limit = data.length;
    }

    public void reset(int limit) {
        this.position = 0;
        this.limit = limit;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int bytesLeft() {
        return limit - position;
    }

    public int readUnsignedByte() {
        return data[position++] & 0xFF;
    }

    public int readInt() {
        // Java evaluates the four calls left to right, so the first byte lands highest: bytes 01
        // 02 03 04 give 0x01020304.
        return (readUnsignedByte() << 24) | (readUnsignedByte() << 16) | (readUnsignedByte() << 8) | readUnsignedByte();
    }

    public long readUnsignedInt() {
        // The mask keeps all 32 bits positive: bytes FF FF FF FF give 4294967295, not -1.
        return readInt() & 0xFFFFFFFFL;
    }

    public long readUnsignedLong() {
        return (readUnsignedInt() << 32) | readUnsignedInt();
    }

    public void readBytes(byte[] target, int offset, int length) {
        System.arraycopy(data, position, target, offset, length);
        position += length;
    }
}
