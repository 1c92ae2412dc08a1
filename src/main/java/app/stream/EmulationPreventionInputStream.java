package app.stream;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

/**
 * A filtering {@link InputStream} which leaves out "Emulation Prevention"
 * octets as defined by the H.264 ISO/IEC specification:
 * <p>
 * <li>
 * Emulation  Prevention  –  A  method for encoders to prevent the  occurrence
 * of any byte-aligned start code (0x000001 or 0x000000) in the encoded stream
 * which would violate the usual constraints on the use of start codes.
 * <p>
 * <li>
 * EmulationPrevention  –  Def.  syntax  /  semantics  Related:  Coded  slice
 * layer/nal  units  rbsp  rbsp  byte  The byte found in an NAL unit payload
 * which starts with the values 0x000000 or 0x000001. Whenever such a pattern
 * is found inside an NAL unit payload, the emulation prevention byte 0x03 is
 * inserted which changes the pattern into 0x00000300 or 0x00000301.
 *
 */
public class EmulationPreventionInputStream extends FilterInputStream {
    /**
     * Start at -1, not 0, so the first two bytes of the stream can never be taken as a preceding
     * zero pair.
     */
    public int lastByte = -1;
    public int secondLastByte = -1;

    public EmulationPreventionInputStream(InputStream in) {
        super(in);
    }

    @Override
    public boolean markSupported() {
        // Marks are refused because resetting the underlying stream would leave the two-byte
        // history out of step with the data.
        return false;
    }

    @Override
    public int read() throws IOException {
        int data = super.read();

        // An Emulation  Prevention  (byteStream)  can be recognized if the byteStream buffer
        // contains two 0's, followed by a 3. Only when such pattern occurs, the 3
        // has to be discarded.
        if (data == 3 && secondLastByte == 0 && lastByte == 0) {
            // History is cleared so the zeros before a dropped 3 can't pair with later bytes; in
            // 00 00 03 00 03 the second 3 is kept.
            secondLastByte = -1;
            lastByte = -1;
            // The byte after a dropped 3 is returned without checking and may be -1 at end of
            // stream.
            data = super.read();
        }

        secondLastByte = lastByte;
        lastByte = data;
        return data;
    }

    @Override
    public int read(byte b[], int off, int len) throws IOException {
        Objects.requireNonNull(b);
        if (off < 0 || len < 0 || len > b.length - off) {
            throw new IndexOutOfBoundsException();
        } else if (len == 0) {
            return 0;
        }

        // Bulk reads go through read() so they are filtered too.
        int c = read();
        if (c == -1) {
            return -1;
        }
        b[off] = (byte) c;

        int i = 1;
        // An IOException after the first byte ends the read early; the bytes stored so far are
        // still counted.
        try {
            for (; i < len; i++) {
                c = read();
                if (c == -1) {
                    break;
                }
                b[off + i] = (byte) c;
            }
        } catch (IOException ee) {
        }
        return i;
    }

    @Override
    public long skip(long n) throws IOException {
        // Skipping goes through read() so dropped bytes are not counted and the history stays current.
        long skipped = 0;
        while (skipped < n && read() != -1) {
            skipped++;
        }
        return skipped;
    }

}
