/*
 * Declares an unchecked exception type with neither a message nor a cause.
 */
package com.vk.im.converters

class MediaTranscodingException : RuntimeException()
