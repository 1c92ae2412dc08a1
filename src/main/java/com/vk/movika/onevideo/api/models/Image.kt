package com.vk.movika.onevideo.api.models

import kotlinx.serialization.Serializable

/**
 * One size of a video's preview image; nothing reads it, so no field is decoded.
 */
@Serializable
internal class Image
