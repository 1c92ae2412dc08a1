package com.vk.core.serialize

/**
 * Static readers for the Serializer, for callers that read through a helper object.
 */
object SerializerUtils {

    /** The string list at the current position; a null list reads as an empty one. */
    @JvmStatic
    fun readStringList(s: Serializer): List<String> = s.readNonNullStringList()
}
