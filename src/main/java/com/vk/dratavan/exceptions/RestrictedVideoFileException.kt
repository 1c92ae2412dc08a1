/*
 * Exception that keeps the restricted video it was thrown for in a private field.
 */
package com.vk.dratavan.exceptions

import com.vk.dto.common.VideoFile

class RestrictedVideoFileException(private val videoFile: VideoFile) : Exception()
