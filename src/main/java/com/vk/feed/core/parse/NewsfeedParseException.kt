package com.vk.feed.core.parse

/**
 * Wraps another throwable in th, which alone decides equality, hash code and the toString text. It
 * is not passed to the Exception constructor.
 */
class NewsfeedParseException(private val th: Throwable) : Exception() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NewsfeedParseException) return false

        if (th != other.th) return false

        return true
    }

    override fun hashCode(): Int {
        return th.hashCode()
    }

    override fun toString(): String {
        return "NewsfeedParseException(th=$th)"
    }
}
