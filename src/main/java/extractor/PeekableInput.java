package extractor;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

// A file's bytes, read ahead without being consumed: each peek starts where the last one ended.
public final class PeekableInput {
    private final byte[] data;
    private int peekPosition;

    public PeekableInput(InputStream input) throws IOException {
        this.data = input.readAllBytes();
    }

    // Returns false when the input is already at its end and allowEndOfInput is set; any other
    // short read throws EOFException.
    public boolean peekFully(byte[] target, int offset, int length, boolean allowEndOfInput) throws IOException {
        if (!advancePeekPosition(length, allowEndOfInput)) {
            return false;
        }
        System.arraycopy(data, peekPosition - length, target, offset, length);
        return true;
    }

    public boolean advancePeekPosition(long length, boolean allowEndOfInput) throws IOException {
        if (allowEndOfInput && peekPosition == data.length) {
            return false;
        }
        if (length > data.length - peekPosition) {
            throw new EOFException();
        }
        peekPosition += length;
        return true;
    }
}
