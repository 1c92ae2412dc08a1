/*
 * Holds only a nested unchecked exception with no message inside an internal class.
 */
package com.vk.media.utils

internal class MediaCodecSelector {
    class CodecInitException : RuntimeException()
}
