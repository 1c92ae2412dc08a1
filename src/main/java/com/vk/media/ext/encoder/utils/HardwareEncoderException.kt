/*
 * A final subclass of EncoderException, so catching EncoderException also catches it.
 */
package com.vk.media.ext.encoder.utils

class HardwareEncoderException : EncoderException()
