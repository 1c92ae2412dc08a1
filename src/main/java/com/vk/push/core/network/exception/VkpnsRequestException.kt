/*
 * Exception type whose message reads a private errorMessage field instead of the base value.
 */
package com.vk.push.core.network.exception

public class VkpnsRequestException : Exception() {
    private var errorMessage: String? = null
    private var httpStatusCode: Int = 0
    override val message: String?
        get() = errorMessage
}
