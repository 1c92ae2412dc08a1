package com.vk.appredirects.filter

import kotlin.text.Regex

data class LinkFilter(
    private val patterns: Set<Regex>? = null,
    private val actions: Set<String>? = null,
    private val categories: Set<String>? = null,
    private val schemes: Set<String>? = null,
    private val hosts: Set<String>? = null,
    private val mimeTypes: Set<String>? = null,
    private val fullPatterns: Set<Regex>? = null,
) {
    // Every host together with its "www." variant
    private val expandedHosts: Set<String>? by lazy {
        hosts?.fold(mutableSetOf()) { set, value ->
            set.apply {
                add(value)
                add("www.$value")
            }
        }
    }

    // True when no criterion is set at all
    private val emptyCheck: Boolean by lazy {
        // A null set and an empty set count the same here.
        categories.isNullOrEmpty() && patterns.isNullOrEmpty() && actions.isNullOrEmpty()
                && schemes.isNullOrEmpty() && hosts.isNullOrEmpty() && mimeTypes.isNullOrEmpty()
                && fullPatterns.isNullOrEmpty()
    }

    internal fun getPatterns() = patterns
    internal fun getActions() = actions
    internal fun getExpandedHosts() = expandedHosts
    internal fun getFullPatterns() = fullPatterns
    internal fun getHosts() = hosts
    internal fun getMimeTypes() = mimeTypes
    internal fun getCategories() = categories
    internal fun getSchemes() = schemes

    internal fun isEmpty() = emptyCheck
}
