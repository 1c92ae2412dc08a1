/*
 * Encodes a character sequence into a byte buffer with a charset, UTF-8 by default, throwing
 * IllegalStateException when it can't be encoded.
 */
package com.vk.toggle.internal.storage.mmaped

import java.nio.ByteBuffer
import java.nio.CharBuffer
import java.nio.charset.Charset

fun CharSequence.encodeTo(value: ByteBuffer, charset: Charset = Charsets.UTF_8): Int {
    val encoder = charset.newEncoder()
    check(encoder.canEncode(this)) {
        "Can't encode $this to buffer=$value"
    }
    encoder.encode(CharBuffer.wrap(this), value, true)
    // Returns the end position, which equals the bytes written only when writing began at position
    // 0.
    return value.position()
}
