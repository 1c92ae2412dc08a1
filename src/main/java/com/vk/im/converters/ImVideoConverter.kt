/*
 * Groups two nested exceptions: a checked one with a fixed serialVersionUID for Java
 * serialization, and an unchecked one.
 */
package com.vk.im.converters

class ImVideoConverter {

    class MediaConverterException : Exception() {
        companion object {
            private const val serialVersionUID = 4018295681937205671L
        }
    }

    class MediaTranscodingException : RuntimeException()
}
