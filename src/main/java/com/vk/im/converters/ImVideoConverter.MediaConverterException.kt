/*
 * Declares an exception extending Exception with no message, checked when seen from Java.
 */
package com.vk.im.converters

class MediaConverterException : Exception() {
    companion object {
        /**
         * Fixes the serialization version id instead of letting the JVM compute one.
         */
        private const val serialVersionUID = 4018295681937205671L
    }
}
