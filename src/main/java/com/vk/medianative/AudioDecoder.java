/*
 * Wraps a native audio decoder handle created from a format code such as FORMAT_MP3 or FORMAT_AAC,
 * a sample rate and an identity. decode passes packets to native code, first copying heap input
 * into a reusable direct staging buffer. release frees the handle and zeroes it, and finalize
 * frees any handle still set.
 */
package com.vk.medianative;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class AudioDecoder {
    public static class DecodeListener {

    }

    public static int FORMAT_MP3 = 1;
    public static int FORMAT_AAC = 2;

    public long nativeHandle;
    public ByteBuffer stagingBuffer;

    public AudioDecoder(int format, int sample_rate, int identity) {
        nativeHandle = MediaNative.createAudioDecoder(format, sample_rate, identity);
        // A zero handle means native creation failed.
        if (nativeHandle == 0)
            throw new RuntimeException("Failed to create native audio decoder");
    }

    public final void ensureCapacity(int needed) {
        Buffer current = stagingBuffer;
        // The buffer only grows: a 4096-byte request followed by a 1024-byte one reuses the
        // 4096-byte buffer.
        if (current == null || current.capacity() < needed) {
            stagingBuffer = ByteBuffer.allocateDirect(needed);
        }
    }

    public boolean decode(ByteBuffer input, long codec_packet_pointer, ByteBuffer output, DecodeListener listener) {
        // native code needs a direct buffer: copy heap buffers into the staging one
        if (input != null && !input.isDirect()) {
            ensureCapacity(input.remaining());
            ((Buffer) stagingBuffer).clear();
            // Copying from a duplicate leaves the caller's buffer position where it was.
            stagingBuffer.put(input.duplicate());
            input = stagingBuffer;
            ((Buffer) input).flip();
        }
        return MediaNative.decodeAudio(nativeHandle, input, codec_packet_pointer, output, listener);
    }

    @Override
    public void finalize() throws Throwable {
        if (nativeHandle != 0)
            MediaNative.releaseAudioDecoder(nativeHandle);
        super.finalize();
    }

    public synchronized void release() {
        if (nativeHandle != 0) {
            MediaNative.releaseAudioDecoder(nativeHandle);
            // Zeroing the handle keeps a later release or finalize from freeing it a second time.
            nativeHandle = 0;
        }
    }
}
