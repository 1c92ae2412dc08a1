/*
 * Plain SearchEvent class, so two ScrollTo events compare equal only by identity.
 */
package com.vk.tv.features.search.main.presentation

import com.vk.tv.domain.model.TvProgress

class ScrollTo(val value: Any, val offset: TvProgress) : SearchEvent
