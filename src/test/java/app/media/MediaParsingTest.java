/*
 * Checks low-level parsing helpers on hand-built input: bit strings become BitReaders for
 * escape-coded values and skip lengths, ByteBuffers assemble MP4 boxes for the moov seeker, and a
 * 188-byte transport packet is read for its PCR. The last tests cover suppressed close failures
 * and registry tags added by encoders.
 */
package app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import common.Helpers;
import extractor.BitReader;
import extractor.PeekableInput;
import util.ParsableBytes;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Map;

import org.junit.Test;

public class MediaParsingTest {
    // A reader over the given bits, padded with zeros to whole bytes.
    private static BitReader bits(String bits) {
        // Bits are packed first to last from the high bit of each byte, and the length rounds up:
        // bits("11110") gives one byte, 0xF0.
        byte[] data = new byte[(bits.length() + 7) / 8];
        for (int i = 0; i < bits.length(); i++) {
            if (bits.charAt(i) == '1') {
                data[i / 8] |= (byte) (0x80 >> (i % 8));
            }
        }
        return new BitReader(data);
    }

    private static int consumedBySkip(String bits, boolean referenceTable) {
        // Sixteen zero bits go after the given ones, so fields past them read as zero; the result
        // is bits left before minus bits left after.
        BitReader reader = bits(bits + "0000000000000000");
        int before = reader.bitsLeft();
        if (referenceTable) {
            BitStreamReader.skipReferenceTable(reader);
        } else {
            BitStreamReader.skipFlagsAndOffsets(reader);
        }
        return before - reader.bitsLeft();
    }

    @Test
    public void readsEscapeCodedValues() {
        assertEquals(30, BitStreamReader.readPrefixedValue(bits("11110"), 5, 8, 16));
        // 31 in the 5-bit field escapes to the 8-bit one, giving 31 + 2 = 33; an all-ones 8-bit
        // field escapes again to the 16-bit one, giving 31 + 255 + 5 = 291.
        assertEquals(33, BitStreamReader.readPrefixedValue(bits("11111" + "00000010"), 5, 8, 16));
        assertEquals(291, BitStreamReader.readPrefixedValue(bits("11111" + "11111111" + "0000000000000101"), 5, 8, 16));
        // Only 3 of the second field's 8 bits are there.
        assertEquals(-1, BitStreamReader.readPrefixedValue(bits("11111111"), 5, 8, 16));
    }

    @Test
    public void skipsFieldsByFlagsAndMode() {
        // Only the second flag set: 3 + 8 + 2 flags + its 6-bit field.
        assertEquals(19, consumedBySkip("000" + "00000000" + "01", false));
        assertEquals(8, consumedBySkip("00" + "000000", true));
        // Mode 1 with count 2: two 7-bit entries.
        assertEquals(21, consumedBySkip("01" + "00001", true));
        // Mode 2 fine, one entry with a 2-bit field, an 8-bit angle of 180 and its bit.
        assertEquals(20, consumedBySkip("10" + "00000" + "1" + "0" + "00" + "10110100" + "0", true));
        // Mode 2 coarse: field 3 with a non-zero index adds a bit; angle field 36 gives 180.
        assertEquals(24, consumedBySkip("10" + "00000" + "0" + "0" + "11" + "00001" + "0" + "100100" + "0", true));
        // Mode 3 reads only its 5-bit field, even when it is non-zero: 2 + 5 = 7.
        assertEquals(7, consumedBySkip("11" + "00001", true));
    }

    private static ByteBuffer box(ByteBuffer out, String type, int size) {
        return out.putInt(size).put(type.getBytes());
    }

    /**
     * Copies only the bytes written so far, up to the buffer's position, so the unused tail of the
     * allocation is never read as data.
     */
    private static boolean seek(ByteBuffer bytes, boolean scan) throws IOException {
        byte[] data = new byte[bytes.position()];
        bytes.rewind();
        bytes.get(data);
        return Mp4MoovSeeker.seekToMoov(new PeekableInput(new ByteArrayInputStream(data)), scan);
    }

    private static ByteBuffer heicFileType() {
        return box(ByteBuffer.allocate(64), "ftyp", 16).put("heic".getBytes()).putInt(0);
    }

    @Test
    public void findsHeicFileTypeAndVideoBox() throws IOException {
        assertTrue(seek(heicFileType(), false));
        // A box with a 64-bit size is skipped before the 'mpvd' box.
        ByteBuffer file = box(heicFileType(), "free", 1).putLong(24).putLong(0);
        assertTrue(seek(box(file, "mpvd", 8), true));
        assertFalse(seek(box(heicFileType(), "free", 8), true));
    }

    @Test
    public void rejectsOtherFilesAndMalformedSizes() throws IOException {
        // Rejected in turn: the brand mif1, a first box that is not ftyp, an ftyp whose size 4 is
        // below its own 8-byte header, and empty input.
        assertFalse(seek(box(ByteBuffer.allocate(16), "ftyp", 16).put("mif1".getBytes()).putInt(0), false));
        assertFalse(seek(box(ByteBuffer.allocate(16), "moov", 16).put("heic".getBytes()).putInt(0), false));
        assertFalse(seek(box(ByteBuffer.allocate(16), "ftyp", 4), false));
        assertFalse(seek(ByteBuffer.allocate(0), false));
    }

    private static ParsableBytes packet(int pid, int flags) {
        byte[] data = new byte[188];
        // Sync byte 0x47, the PID over the next two bytes, an adaptation field of length 7 whose
        // flags come from the argument, then six PCR bytes with every base bit set.
        ByteBuffer.wrap(data).put((byte) 0x47).put((byte) (pid >> 8)).put((byte) pid).put((byte) 0x20)
                .put((byte) 7).put((byte) flags).put(new byte[] {(byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0x80, 0});
        return new ParsableBytes(data);
    }

    @Test
    public void parsesPcrOfMatchingPacketOnly() {
        // Flag 0x10 carries the PCR, whose 33 set base bits read back as 2^33 - 1; the wrong PID,
        // no flag, or a start 184 bytes in, leaving four, all give Long.MIN_VALUE + 1.
        assertEquals((1L << 33) - 1, PcrTimestampParser.parsePcrTimestamp(packet(0x101, 0x10), 0, 0x101));
        assertEquals(Long.MIN_VALUE + 1, PcrTimestampParser.parsePcrTimestamp(packet(0x101, 0x10), 0, 0x100));
        assertEquals(Long.MIN_VALUE + 1, PcrTimestampParser.parsePcrTimestamp(packet(0x101, 0), 0, 0x101));
        assertEquals(Long.MIN_VALUE + 1, PcrTimestampParser.parsePcrTimestamp(packet(0x101, 0x10), 184, 0x101));
    }

    @Test
    public void closeFailureIsSuppressedOnlyWithACause() {
        IOException closeError = new IOException("close");
        AutoCloseable failing = () -> {
            throw closeError;
        };
        Exception cause = new Exception("cause");
        // With a cause, the close failure is added to it as suppressed and nothing is thrown; with
        // a null cause the close failure itself is thrown.
        ResourceCloser.closeWithSuppressed(failing, cause);
        assertSame(closeError, cause.getSuppressed()[0]);
        try {
            ResourceCloser.closeWithSuppressed(failing, null);
            throw new AssertionError("no exception");
        } catch (Exception thrown) {
            assertSame(closeError, thrown);
        }
    }

    @Test
    public void encodersRegisterTheirTagsOnce() throws Exception {
        Class<?>[] encoders = {SingleFieldEncoder.class, ThreeFieldEncoder.class, ThreeValueEncoder.class,
                EightFieldEncoder.class, FourteenFieldEncoder.class, FifteenFieldEncoder.class};
        int[] fields = {1, 3, 3, 8, 14, 15};
        for (int i = 0; i < encoders.length; i++) {
            int before = Helpers.REGISTRY.size();
            // INSTANCE is read twice, yet the registry grows by the field count only once, with
            // tags 1 to n in order and default int encoding.
            encoders[i].getField("INSTANCE").get(null);
            encoders[i].getField("INSTANCE").get(null);
            assertEquals(before + fields[i], Helpers.REGISTRY.size());
            for (int tag = 1; tag <= fields[i]; tag++) {
                Map.Entry<Class<?>, Object> entry = Helpers.REGISTRY.get(before + tag - 1);
                assertSame(ProtoTag.class, entry.getKey());
                assertEquals(tag, ((ProtoTag) entry.getValue()).tag());
                assertSame(TagEncoding.DEFAULT, ((ProtoTag) entry.getValue()).intEncoding());
            }
        }
    }
}
