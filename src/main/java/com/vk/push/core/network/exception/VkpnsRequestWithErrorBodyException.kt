/*
 * Exception type that holds a private integer code, zero unless assigned.
 */
package com.vk.push.core.network.exception

public class VkpnsRequestWithErrorBodyException : Exception() {
    private var code: Int = 0
}
