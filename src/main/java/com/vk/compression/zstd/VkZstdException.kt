/*
 * Unchecked exception whose private error code starts at zero.
 */
package com.vk.compression.zstd

class VkZstdException() : RuntimeException() {
    private var errorCode: Long = 0
}
