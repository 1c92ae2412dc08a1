/*
 * Maps snippet type key strings such as "native_post" to enum constants. getKey gives the string
 * back.
 */
package com.vk.dto.common

enum class SnippetType(private val key: String) {

    BASIC("basic"),
    REDESIGN("redesign"),
    NATIVE_POST("native_post");

    fun getKey(): String {
        return this.key
    }

    companion object {

        // Unknown keys fall back to BASIC.
        fun parse(type: String?): SnippetType {
            // Compares with ==, so a null type matches nothing and returns BASIC.
            for (snippetType in values()) {
                if (snippetType.getKey() == type) {
                    return snippetType
                }
            }
            return BASIC
        }
    }

}
