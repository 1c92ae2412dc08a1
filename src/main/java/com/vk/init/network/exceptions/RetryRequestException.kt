/*
 * Defines an IOException type whose message property is fixed to null.
 */
package com.vk.init.network.exceptions

import java.io.IOException

class RetryRequestException : IOException() {
    override val message: String? = null
}
