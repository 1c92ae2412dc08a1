/*
 * Payload-free TvSearchEvent singleton that carries nothing beyond its type.
 */
package com.vk.tv.features.search.main.presentation

data object ShowEmptyPlaylistScreen : TvSearchEvent
