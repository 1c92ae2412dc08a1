package com.vk.medianative;

import java.nio.ByteBuffer;

/**
 * The native media library's entry points (JNI) that AudioDecoder calls.
 */
public final class MediaNative {

    private MediaNative() {
    }

    public static native long createAudioDecoder(int format, int sampleRate, int identity);

    public static native boolean decodeAudio(long decoderHandle, ByteBuffer input, long codecPacketPointer, ByteBuffer output, AudioDecoder.DecodeListener listener);

    public static native void releaseAudioDecoder(long decoderHandle);
}
