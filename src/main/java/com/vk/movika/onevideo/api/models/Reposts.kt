package com.vk.movika.onevideo.api.models

import kotlinx.serialization.Serializable

/**
 * Repost counters of a video item; nothing reads them, so no field is decoded.
 */
@Serializable
internal class Reposts
