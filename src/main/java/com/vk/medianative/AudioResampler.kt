/*
 * Moves 16-bit PCM audio between byte arrays and a native resampler reached through JNI.
 * registerResamplingSession creates the native handle for a sample rate and channel count.
 * pushSamples feeds bytes in as native-order shorts, and pullSamples drains output back into
 * bytes. resampleAudioDataBuffer chains one push with repeated pulls until the native side returns
 * nothing. The samples array is scratch space shared by push and pull and grows on demand. Push
 * and pull pass the current handle, which is zero until a session is registered and again after
 * free.
 */
package com.vk.medianative

import java.nio.ByteBuffer
import java.nio.ByteOrder

class AudioResampler {

    private var resamplerHandle = 0L
    private var sampleRate = 0
    private var channelCount = 0
    private var samples = ShortArray(4096 / 2 /* bytes per sample */)
    private var outputBuffer = ByteBuffer.allocate(2048).order(ByteOrder.nativeOrder())

    fun pushSamples(bytes: ByteArray, byteSize: Int) {
        // Bytes are halved into a count of shorts, so an odd trailing byte is dropped: 4097 bytes
        // gives 2048 samples.
        val size = byteSize / 2 /* bytes per sample */
        if (samples.size < size) {
            samples = ShortArray(size)
        }
        val buffer = ByteBuffer.wrap(bytes).order(ByteOrder.nativeOrder())
        buffer.asShortBuffer().get(samples, 0, size)
        putSamplesForResampler(resamplerHandle, samples, size)
    }

    fun pullSamples(bytes: ByteArray, byteSize: Int): Int {
        val size = byteSize / 2 /* bytes per sample */
        if (samples.size < size) {
            samples = ShortArray(size)
        }
        val samplesCount = receiveSamplesFromResampler(resamplerHandle, samples, size)
        // outputBuffer is reused when it is large enough; otherwise it is replaced with one sized
        // exactly to byteSize.
        if (outputBuffer.capacity() < byteSize) {
            outputBuffer = ByteBuffer.allocate(byteSize).order(ByteOrder.nativeOrder())
        } else {
            outputBuffer.clear()
        }
        outputBuffer.asShortBuffer().put(samples, 0, samplesCount)
        // The short view writes through without moving outputBuffer's position, so this copies
        // from index 0, and only the returned byte count at the front of bytes is valid.
        outputBuffer.get(bytes)
        return samplesCount * 2 /* bytes per sample */
    }

    fun free() {
        if (resamplerHandle != 0L) {
            releaseResampler(resamplerHandle)
        }
        resamplerHandle = 0L
    }

    fun registerResamplingSession(sampleRate: Int, channelCount: Int) {
        // Registering again with the same rate and channel count keeps the existing handle, while
        // any change frees the old handle first.
        if (this.sampleRate == sampleRate && this.channelCount == channelCount) {
            return
        } else {
            free()
        }
        resamplerHandle = createResampler(sampleRate, channelCount, 10000)
        this.sampleRate = sampleRate
        this.channelCount = channelCount
    }

    fun resampleAudioDataBuffer(buffer: ByteBuffer?): ByteBuffer {
        // Chunk size is capped at 10000 bytes. With no input it falls back to channelCount *
        // Int.MAX_VALUE / sampleRate: 2 channels at 44100 Hz gives 97391, so the cap applies.
        val outputBufferSize = minOf(
            10000L,
            buffer?.remaining()?.toLong()
                ?: (channelCount.toLong() * Int.MAX_VALUE / maxOf(sampleRate, 1))
        ).toInt()
        val audioData = ByteArray(outputBufferSize)
        var snd = ArrayList<Byte>()
        if (buffer != null) {
            val bytes = ByteArray(buffer.remaining())
            buffer.get(bytes)
            pushSamples(bytes, bytes.size)
        }
        var processedBytesCount = 0
        // Each pulled chunk is appended until a pull returns zero bytes, so a null buffer only
        // drains what the native side still holds.
        do {
            processedBytesCount = pullSamples(audioData, outputBufferSize)
            snd.addAll(audioData.slice(0 until processedBytesCount))
        } while (processedBytesCount != 0)
        return ByteBuffer.wrap(snd.toByteArray())
    }

    companion object {
        const val COMMON_AUDIO_SAMPLE_RATE = 44100
    }

    private external fun createResampler(
        sampleRate: Int,
        channelCount: Int,
        resamplerCapacity: Int
    ): Long
    private external fun releaseResampler(resamplerHandle: Long)
    private external fun putSamplesForResampler(
        resamplerHandle: Long,
        buffer: ShortArray,
        samplesCount: Int
    )
    private external fun receiveSamplesFromResampler(
        resamplerHandle: Long,
        buffer: ShortArray,
        samplesCount: Int
    ): Int
}
