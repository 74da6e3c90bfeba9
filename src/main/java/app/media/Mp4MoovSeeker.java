/*
 * Walks box headers using peeks only, checking that the first box has an expected type and brand
 * and, when asked, scanning later boxes for one particular type. Returns false on end of input or
 * on a size smaller than its header, and true once the checks pass.
 */
package app.media;

import java.io.IOException;

import extractor.PeekableInput;
import util.ParsableBytes;

public abstract class Mp4MoovSeeker {
    public static boolean seekToMoov(PeekableInput input, boolean scanForVideoBox) throws IOException {
        ParsableBytes scratch = new ParsableBytes(16);
        boolean firstBox = true;
        while (true) {
            scratch.reset(8);
            if (!input.peekFully(scratch.data, 0, 8, true)) {
                return false;
            }
            long boxSize = scratch.readUnsignedInt();
            int boxType = scratch.readInt();
            int headerSize;
            // A 32-bit size of 1 means a 64-bit size follows, making the header 16 bytes instead
            // of 8.
            if (boxSize == 1L) {
                if (!input.peekFully(scratch.data, 8, 8, true)) {
                    return false;
                }
                boxSize = scratch.readUnsignedLong();
                headerSize = 16;
            } else {
                headerSize = 8;
            }
            long headerLength = headerSize;
            // A size below its own header length, including 0, ends the walk with false.
            if (boxSize < headerLength) {
                return false;
            }
            long bodySize = boxSize - headerLength;
            if (firstBox) {
                // 'ftyp' box with the 'heic' major brand
                if (boxType != 1718909296 || bodySize < 8) {
                    return false;
                }
                scratch.reset(4);
                input.peekFully(scratch.data, 0, 4, false);
                if (scratch.readInt() != 1751476579) {
                    return false;
                }
                if (scanForVideoBox) {
                    // The brand peek already advanced 4 bytes, so only the rest of the body is
                    // skipped. A 24-byte body leaves 20.
                    bodySize -= 4;
                    input.advancePeekPosition(bodySize, false);
                    firstBox = false;
                    continue;
                }
            } else if (boxType != 1836086884) {
                // Skip every box other than 'mpvd'
                if (bodySize != 0) {
                    input.advancePeekPosition(bodySize, false);
                }
                continue;
            }
            // Reached either when the first box passes and no scan was requested, or when a later
            // box has the sought type.
            return true;
        }
    }
}
