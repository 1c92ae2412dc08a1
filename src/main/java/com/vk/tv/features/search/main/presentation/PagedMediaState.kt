/*
 * SearchEvent with two persistent media lists, items and tail, plus required title, subtitle and
 * footer strings.
 */
package com.vk.tv.features.search.main.presentation

import app.collections.persistent.PersistentList
import com.vk.tv.domain.model.media.TvMedia

class PagedMediaState(
    val title: String,
    val items: PersistentList<TvMedia>,
    val subtitle: String,
    val tail: PersistentList<TvMedia>,
    val footer: String,
) : SearchEvent
