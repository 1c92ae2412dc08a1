package com.vk.core.serialize

/** Checks on values read back from a [Serializer], in the form called on an object. */
object SerializeChecks {

    /** The value read for [name]; a null one fails the read (see [requireField]). */
    @JvmStatic
    fun <T> notNull(name: String, value: T?): T = requireField(name, value)
}
