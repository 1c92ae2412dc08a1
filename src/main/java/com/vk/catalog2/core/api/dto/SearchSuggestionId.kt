/*
 * Wraps SearchSuggestion's string id as a shared read-only property reference, and get casts the
 * receiver to SearchSuggestion and returns that id.
 */
package com.vk.catalog2.core.api.dto

import com.vk.dto.music.SearchSuggestion
import kotlin.jvm.internal.PropertyReference1Impl

class SearchSuggestionId : PropertyReference1Impl(
    SearchSuggestion::class.java, "id",
    "getId()Ljava/lang/String;", 0
) {
    companion object {
        @JvmField
        val INSTANCE = SearchSuggestionId()
    }

    override fun get(receiver: Any?): Any? {
        return (receiver as SearchSuggestion).id
    }
}
