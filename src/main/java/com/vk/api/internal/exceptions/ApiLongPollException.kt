/*
 * Exception holding a long-poll code and newTs, both starting at zero, whose equality, hash and
 * string form use only those two fields; its message is always null.
 */
package com.vk.api.internal.exceptions

import com.vk.api.sdk.exceptions.VKApiException

class ApiLongPollException protected constructor() : VKApiException(null as String?) {
    private var code: Int = 0
    private var newTs: Long = 0L

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ApiLongPollException) return false

        if (code != other.code) return false
        if (newTs != other.newTs) return false

        return true
    }

    override fun hashCode(): Int {
        // With code 2 and newTs 5, the hash is 31 * 2 + 5 = 67.
        var result = code.hashCode()
        result = 31 * result + newTs.hashCode()
        return result
    }

    override fun toString(): String {
        return "ApiLongPollException(code=$code, newTs=$newTs)"
    }

    companion object {

        const val serialVersionUID = 1447966795082531724L
    }
}
