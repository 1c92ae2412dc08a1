/*
 * Serves only as an outer class for an unchecked exception type.
 */
package com.vk.im.converters

class ImJpegConverter {
    class MediaCompressionException : RuntimeException()
}
