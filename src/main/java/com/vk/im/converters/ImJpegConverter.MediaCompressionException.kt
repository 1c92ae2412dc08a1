/*
 * Declares an unchecked exception type that carries no message and no cause.
 */
package com.vk.im.converters

class MediaCompressionException : RuntimeException()
