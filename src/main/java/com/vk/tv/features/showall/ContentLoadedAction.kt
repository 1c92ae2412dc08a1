package com.vk.tv.features.showall

import com.vk.tv.domain.model.media.TvMedia

/**
 * Patch emitted after content is loaded.
 *
 * @property sectionId Unique identifier of the section.
 * @property sectionTitle Title of the section.
 * @property items List of media items with optional loader placeholders.
 */
internal class ContentLoadedAction(
    val sectionId: String,
    val sectionTitle: String,
    val items: List<TvMedia>,
) : ShowAllAction3
