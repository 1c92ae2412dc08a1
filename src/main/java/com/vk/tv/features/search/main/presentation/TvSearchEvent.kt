/*
 * Marker interface with no members; events such as ClipsSection and Request implement it.
 */
package com.vk.tv.features.search.main.presentation

interface TvSearchEvent
