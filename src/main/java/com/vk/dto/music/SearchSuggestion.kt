package com.vk.dto.music

/**
 * A music search suggestion, keyed by its id.
 */
class SearchSuggestion(val id: String)
