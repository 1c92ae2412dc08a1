/*
 * Unchecked exception with no message, outside the MediaException hierarchy.
 */
package com.vk.media.ok.encoder

class VideoAudioEncoderException : RuntimeException()
