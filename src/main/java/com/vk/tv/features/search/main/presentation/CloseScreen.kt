/*
 * A singleton search event with no payload, named in its generated toString.
 */
package com.vk.tv.features.search.main.presentation

data object CloseScreen : TvSearchEvent
