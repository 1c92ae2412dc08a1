package com.vk.mediastore.storage

import com.vk.toggle.Features

/**
 * Clips video storage switches. Compression limits clip streams by the measured bandwidth; it
 * follows the clips bandwidth change toggle.
 */
object ClipsVideoStorage {

    val isVideoCompressionEnabled: Boolean
        get() = Features.Type.FEATURE_CLIPS_BANDWIDTH_CHANGE.isEnabled()
}
