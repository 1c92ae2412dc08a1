/*
 * Search event pairing one media container with its required title.
 */
package com.vk.tv.features.search.main.presentation

import com.vk.tv.domain.model.media.container.TvMediaContainer

class ContainerSection(
    val title: String,
    val container: TvMediaContainer,
) : TvSearchEvent
