/*
 * Enumerates audio message codec bitrates, each carrying its raw integer value.
 */
package com.vk.dto.codec

enum class AudioMessageCodecBitrate(val value: Int) {
    /**
     * The only bitrate currently defined.
     */
    BITRATE_16000(16000);
}
