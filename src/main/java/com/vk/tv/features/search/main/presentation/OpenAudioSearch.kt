/*
 * Payload-free TvSearchEvent singleton; being a data object, it prints by name.
 */
package com.vk.tv.features.search.main.presentation

data object OpenAudioSearch : TvSearchEvent
