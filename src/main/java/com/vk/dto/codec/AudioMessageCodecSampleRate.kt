package com.vk.dto.codec

/**
 * fromValue needs an exact match, so a rate like 22050 has no constant.
 */
enum class AudioMessageCodecSampleRate(val value: Int) {
    SAMPLE_RATE_16000(16000),
    SAMPLE_RATE_24000(24000),
    SAMPLE_RATE_44100(44100),
    SAMPLE_RATE_48000(48000);

    companion object {

        // Returns null when no constant has the given rate.
        @JvmStatic
        fun fromValue(sampleRate: Int): AudioMessageCodecSampleRate? =
            values().find { it.value == sampleRate }
    }
}
