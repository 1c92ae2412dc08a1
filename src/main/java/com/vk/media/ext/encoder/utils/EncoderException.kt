/*
 * An open exception with no message or cause, which HardwareEncoderException extends.
 */
package com.vk.media.ext.encoder.utils

open class EncoderException : Exception()
