/*
 * Reads a 33-bit timestamp from a packet at the given offset when its header matches the pid and
 * carries the expected flags and lengths. Otherwise it returns -9223372036854775807.
 */
package app.media;

import util.ParsableBytes;

public abstract class PcrTimestampParser {
    public static long parsePcrTimestamp(ParsableBytes packet, int offset, int pid) {
        packet.setPosition(offset);
        if (packet.bytesLeft() < 5) {
            return -9223372036854775807L;
        }
        int header = packet.readInt();
        if ((8388608 & header) != 0 || ((2096896 & header) >> 8) != pid || (header & 32) == 0 || packet.readUnsignedByte() < 7 || packet.bytesLeft() < 7 || (packet.readUnsignedByte() & 16) != 16) {
            return -9223372036854775807L;
        }
        byte[] pcrBytes = new byte[6];
        packet.readBytes(pcrBytes, 0, 6);
        // The four whole bytes give 32 bits, and the top bit of the fifth byte supplies the last
        // one.
        return ((pcrBytes[0] & 255L) << 25) | ((pcrBytes[1] & 255L) << 17) | ((pcrBytes[2] & 255L) << 9) | ((pcrBytes[3] & 255L) << 1) | ((pcrBytes[4] & 255L) >> 7);
    }
}
