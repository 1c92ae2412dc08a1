/*
 * Renders the placeholder for a catalog grid section that has no items. The section title sits at
 * the top, and below it an icon, headline and caption are chosen by the section's type. For most
 * types a button sends CatalogGridAction.ClearHistory through the supplied callback. Three
 * composable extensions on TvSection.Type map each type to its icon and string resources, with
 * fallbacks for types they do not list. A fourth, plain check decides whether the button appears.
 */
package com.vk.tv.features.catalog.grid.presentation.content

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.vk.core.compose.component.VkText
import com.vk.tv.TvStrings
import com.vk.tv.domain.model.section.TvSection
import com.vk.tv.features.catalog.grid.presentation.CatalogGridAction
import com.vk.tv.presentation.common.compose.components.TvButton
import com.vk.tv.presentation.common.compose.components.focus.focusRequester
import com.vk.tv.presentation.common.compose.theme.VkTvTheme
import focus.FocusKeys
import icons.GeneratedIcons

/**
 * The title and the content column are both children of one full-width Box, placed by separate
 * alignments rather than stacked, so changing either alignment can make them overlap.
 */
@Composable
internal fun TvGridCatalogEmptyView(
    section: TvSection?,
    onAction: (CatalogGridAction) -> Unit,
) {
    // A null section emits no UI at all, not even the empty Box.
    if (section == null) return
    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopCenter) {
        // Only start padding is applied before centering, so the padded node is 30dp wider than
        // the text. The text therefore lands 15dp right of the true center.
        VkText(
            text = section.title,
            modifier = Modifier.padding(start = 30.dp, top = 21.dp).align(Alignment.TopCenter),
            color = VkTvTheme.colors.text.primary,
            style = VkTvTheme.typography.title,
            textAlign = TextAlign.Center,
        )
        // Padding is applied after width(450.dp), so it eats into that width: 450 minus 21 minus
        // 21 leaves 408dp for the icon and texts.
        Column(
            modifier = Modifier
                .width(450.dp)
                .align(Alignment.Center).padding(start = 21.dp, top = 36.dp, end = 21.dp, bottom = 42.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The icon is decorative and has no content description, since the headline below
            // carries the meaning.
            Icon(
                painter = section.type.getIcon(),
                contentDescription = null,
                modifier = Modifier.size(36.dp),
                tint = VkTvTheme.colors.icon.primary,
            )
            VkText(
                text = section.type.getTitle(),
                modifier = Modifier.padding(top = 12.dp),
                color = VkTvTheme.colors.text.primary,
                style = VkTvTheme.typography.body,
                textAlign = TextAlign.Center,
            )
            VkText(
                text = section.type.getSubtitle(),
                modifier = Modifier.padding(top = 12.dp),
                color = VkTvTheme.colors.text.secondary,
                style = VkTvTheme.typography.caption,
                textAlign = TextAlign.Center,
            )
            // The button appears for every type except SUBSCRIBES_PLAYLISTS, including types that
            // fall to the else branches of the mappers.
            if (section.type.isNotSubscribesPlaylists()) {
                // Keying remember on onAction keeps one lambda instance across recompositions, and
                // a new one is built only when the callback itself changes.
                val onClearHistoryClick = remember(onAction) {
                    { onAction(CatalogGridAction.ClearHistory) }
                }
                // The button is tagged with FocusKeys.EmptyView through the project's
                // focusRequester modifier, and it exists only while the condition above holds.
                TvButton(
                    onClick = onClearHistoryClick,
                    modifier = Modifier.padding(top = 24.dp).focusRequester(
                        FocusKeys.EmptyView
                    ),
                    text = stringResource(TvStrings.empty_action_button),
                )
            }
        }
    }
}

/**
 * MY_ADDED, MY_UPLOADED and the else branch share the film-strip icon, and both playlist types
 * share the list-play icon. WATCH_HISTORY is not listed, so it gets the film strip through else.
 */
@Composable
fun TvSection.Type.getIcon(): Painter = when (this) {
    TvSection.Type.MY_BOOKMARKS -> GeneratedIcons.favoriteOutline28
    TvSection.Type.WATCH_LATER -> GeneratedIcons.clockOutline28
    TvSection.Type.MY_ADDED -> GeneratedIcons.filmStripOutline28
    TvSection.Type.MY_UPLOADED -> GeneratedIcons.filmStripOutline28
    TvSection.Type.MY_LIVES -> GeneratedIcons.liveOutline28
    TvSection.Type.MY_LIKED -> GeneratedIcons.likeOutline28
    TvSection.Type.MY_RECORDED -> GeneratedIcons.phoneOutline28
    TvSection.Type.MY_PLAYLISTS -> GeneratedIcons.listPlayOutline28
    TvSection.Type.SUBSCRIBES_PLAYLISTS -> GeneratedIcons.listPlayOutline28
    else -> GeneratedIcons.filmStripOutline28
}

/**
 * WATCH_HISTORY and any unlisted type both resolve to the history title, so the explicit
 * WATCH_HISTORY branch gives the same result as else.
 */
@Composable
fun TvSection.Type.getTitle(): String = when (this) {
    TvSection.Type.MY_BOOKMARKS -> stringResource(TvStrings.empty_bookmarks_title)
    TvSection.Type.WATCH_LATER -> stringResource(TvStrings.empty_watch_later_title)
    TvSection.Type.MY_ADDED -> stringResource(TvStrings.empty_added_title)
    TvSection.Type.MY_UPLOADED -> stringResource(TvStrings.empty_uploaded_title)
    TvSection.Type.MY_LIVES -> stringResource(TvStrings.empty_lives_title)
    TvSection.Type.MY_LIKED -> stringResource(TvStrings.empty_liked_title)
    TvSection.Type.MY_RECORDED -> stringResource(TvStrings.empty_recorded_title)
    TvSection.Type.MY_PLAYLISTS -> stringResource(TvStrings.empty_playlists_title)
    TvSection.Type.SUBSCRIBES_PLAYLISTS -> stringResource(TvStrings.empty_subscribed_playlists_title)
    TvSection.Type.WATCH_HISTORY -> stringResource(TvStrings.empty_history_title)
    else -> stringResource(TvStrings.empty_history_title)
}

/**
 * Unlisted types get an empty subtitle, yet the caption VkText is still composed with its 12dp top
 * padding.
 */
@Composable
fun TvSection.Type.getSubtitle(): String = when (this) {
    TvSection.Type.MY_BOOKMARKS -> stringResource(TvStrings.empty_bookmarks_subtitle)
    TvSection.Type.WATCH_LATER -> stringResource(TvStrings.empty_watch_later_subtitle)
    TvSection.Type.MY_ADDED -> stringResource(TvStrings.empty_added_subtitle)
    TvSection.Type.MY_UPLOADED -> stringResource(TvStrings.empty_uploaded_subtitle)
    TvSection.Type.MY_LIVES -> stringResource(TvStrings.empty_lives_subtitle)
    TvSection.Type.MY_LIKED -> stringResource(TvStrings.empty_liked_subtitle)
    TvSection.Type.MY_RECORDED -> stringResource(TvStrings.empty_recorded_subtitle)
    TvSection.Type.MY_PLAYLISTS -> stringResource(TvStrings.empty_playlists_subtitle)
    TvSection.Type.SUBSCRIBES_PLAYLISTS -> stringResource(TvStrings.empty_subscribed_playlists_subtitle)
    TvSection.Type.WATCH_HISTORY -> stringResource(TvStrings.empty_history_subtitle)
    else -> ""
}

/**
 * A plain, non-composable check that returns false only for SUBSCRIBES_PLAYLISTS and true for
 * every other type.
 */
fun TvSection.Type.isNotSubscribesPlaylists(): Boolean {
    return this != TvSection.Type.SUBSCRIBES_PLAYLISTS
}
