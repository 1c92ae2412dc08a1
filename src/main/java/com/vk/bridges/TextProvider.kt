/*
 * Defines a text source plus one shared stub that returns an empty string.
 */
package com.vk.bridges

interface TextProvider {
    fun getText(): String

    companion object {
        private val STUB = object : com.vk.bridges.TextProvider {
            override fun getText(): String {
                return ""
            }
        }

        /**
         * Returns the same stub instance on every call.
         */
        fun getStub(): com.vk.bridges.TextProvider {
            return STUB
        }
    }
}
