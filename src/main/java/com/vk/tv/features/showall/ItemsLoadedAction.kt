/*
 * Carries the full grid list that the presenter patches in after each paging load succeeds or
 * fails.
 */
package com.vk.tv.features.showall

import com.vk.tv.domain.model.media.TvMedia

internal class ItemsLoadedAction(
    val items: List<TvMedia>,
) : ShowAllAction3
