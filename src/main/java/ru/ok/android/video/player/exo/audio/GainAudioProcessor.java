/*
 * PCM audio processor that rewrites each input sample as a 16-bit little-endian sample scaled by a
 * gain factor. onConfigure accepts 8, 16, 24 and 32-bit integer PCM. While enabled, it reports
 * 16-bit output at the same rate and channel count; when disabled it returns NOT_SET, which the
 * base class treats as inactive. setVolumeGain stores a gain clamped to [-1, 1], and queueInput
 * reads it once per buffer.
 */
package ru.ok.android.video.player.exo.audio;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.audio.AudioProcessor;
import com.google.android.exoplayer2.audio.BaseAudioProcessor;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import kotlin.ranges.RangesKt;

public final class GainAudioProcessor extends BaseAudioProcessor {
    private static final int GAIN_DEFAULT_LIMIT = 1; // 0 - default volume level; positive amount - up to gain level; negative amount - down to silence;

    /**
     * Zero gives a scale of exactly 1, so samples change only by their conversion to 16 bits.
     */
    private float gain = 0.0f;
    /**
     * This flag is read only in onConfigure, so a change affects output only after the processor
     * is configured again.
     */
    private boolean enabled;

    @Override
    public AudioProcessor.AudioFormat onConfigure(AudioProcessor.AudioFormat inputAudioFormat) throws AudioProcessor.UnhandledAudioFormatException {
        @C.Encoding int encoding = inputAudioFormat.encoding;
        if (encoding != C.ENCODING_PCM_8BIT && encoding != C.ENCODING_PCM_16BIT &&
                encoding != C.ENCODING_PCM_24BIT && encoding != C.ENCODING_PCM_32BIT) {
            throw new AudioProcessor.UnhandledAudioFormatException(inputAudioFormat);
        } else {
            return enabled ? new AudioProcessor.AudioFormat(inputAudioFormat.sampleRate, inputAudioFormat.channelCount, C.ENCODING_PCM_16BIT) : AudioProcessor.AudioFormat.NOT_SET;
        }
    }

    @Override
    public void queueInput(ByteBuffer inputBuffer) {
        if (inputBuffer == null)
            return;

        // Samples are read with absolute gets, so inputBuffer's position stays put until it is
        // marked consumed at the end.
        int position = inputBuffer.position();
        int limit = inputBuffer.limit();

        // Sized to the input byte count, doubled for 8-bit input. This is enough for all accepted
        // input, since each sample is written as two bytes.
        int outputSize = inputAudioFormat.encoding == C.ENCODING_PCM_8BIT ? (limit - position) * 2 : limit - position;
        ByteBuffer buffer = replaceOutputBuffer(outputSize);

        // Copying the field once keeps a single scale for the whole buffer.
        float gain = this.gain;
        double scale;
        // Positive gain boosts in decibels with scale 10^((gain+1)/20): gain 1 gives about 1.26,
        // and a tiny positive gain already gives about 1.12. Negative gain attenuates with scale
        // -1/(gain-1): gain -1 gives 0.5, and values near zero give nearly 1.
        if (gain > 0) {
            scale = Math.pow(10d, (gain + 1) / 20d);
        } else if (gain < 0) {
            scale = -1 / (gain - 1);
        } else {
            scale = 1;
        }

        // Input is little-endian. Each multi-byte case takes the two most significant bytes of a sample,
        // reversed for the big-endian wrap, so wider formats are cut down to 16 bits.
        switch(inputAudioFormat.encoding) {
            case C.ENCODING_PCM_8BIT: {
                // unsigned 8-bit samples are widened to signed 16-bit
                while (position < limit) {
                    // Example: byte 0x80 becomes 0, 0xFF becomes 32512, and 0x00 becomes -32768.
                    short value = (short) (((inputBuffer.get(position) & 0xFF) - 128) << 8);
                    queueSampleBuffer(buffer, scale, value);
                    position += 1;
                }
                break;
            }
            case C.ENCODING_PCM_16BIT: {
                // just copy data with amplification
                while (position < limit) {
                    // Example: bytes 0x34 then 0x12 in the input give the sample 0x1234.
                    short value = ByteBuffer.wrap(new byte[]{inputBuffer.get(position + 1), inputBuffer.get(position)}).getShort();
                    queueSampleBuffer(buffer, scale, value);
                    position += 2;
                }
                break;
            }
            case C.ENCODING_PCM_24BIT: {
                while (position < limit) {
                    // The lowest byte of each 24-bit sample is dropped.
                    short value = ByteBuffer.wrap(new byte[]{inputBuffer.get(position + 2), inputBuffer.get(position + 1)}).getShort();
                    queueSampleBuffer(buffer, scale, value);
                    position += 3;
                }
                break;
            }
            case C.ENCODING_PCM_32BIT: {
                while (position < limit) {
                    short value = ByteBuffer.wrap(new byte[]{inputBuffer.get(position + 3), inputBuffer.get(position + 2)}).getShort();
                    queueSampleBuffer(buffer, scale, value);
                    position += 4;
                }
                break;
            }
            default:
                break;
        }

        ((Buffer) inputBuffer).position(inputBuffer.limit());
        ((Buffer) buffer).flip();
    }

    /**
     * Clamps before narrowing, so a boosted sample saturates instead of wrapping; for example,
     * 30000 × 1.26 = 37800 is stored as 32767. The bytes are written low then high to keep
     * little-endian order.
     */
    private void queueSampleBuffer(ByteBuffer buffer, double scale, short value) {
        value = (short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, value * scale));
        ByteBuffer bb = ByteBuffer.allocate(2);
        bb.putShort(value);
        byte[] result = bb.array();
        buffer.put(result[1]);
        buffer.put(result[0]);
    }

    public float getVolumeGain() {
        return gain;
    }

    /**
     * For example, 3 is stored as 1 and -5 as -1.
     */
    public void setVolumeGain(float gain) {
        float limit = GAIN_DEFAULT_LIMIT;
        this.gain = RangesKt.coerceIn(gain, -limit, limit);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getEnabled() {
        return enabled;
    }

}
