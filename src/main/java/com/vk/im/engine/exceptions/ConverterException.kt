/*
 * Checked exception with no message that declares a fixed serialVersionUID for Java serialization.
 */
package com.vk.im.engine.exceptions

class ConverterException : Exception() {
    companion object {
        const val serialVersionUID: Long = -5294565624648370162L
    }
}
