/*
 * Shows a video's action menu as a side sheet that slides in from the right edge and slides back
 * out before it closes. TvVideoSideSheet owns a visibility flag that drives a 300 ms horizontal
 * offset. Back, the close icon and focus leaving the sheet all clear that flag, and onClose runs
 * only after the slide-out delay. Content lays out the title, an optional meta line and a lazy
 * list of rows, and focuses the first non-divider row once. Both row kinds handle confirm keys
 * through onTvClick, which shares one first-interaction flag across the whole list.
 */
package com.vk.tv.features.videosidesheet.compose

import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

import com.vk.core.compose.component.VkText
import com.vk.tv.presentation.common.compose.components.sidesheet.SideSheetCloseIcon
import com.vk.tv.presentation.common.compose.components.sidesheet.TvSideSheetDialog
import com.vk.tv.presentation.util.TvDurationDisplayFormat
import com.vk.tv.utils.canRequestFocus

import formatting.formatMeta
import com.vk.tv.presentation.util.formatDuration

import images.PreviewCollage

import kotlinx.coroutines.delay

import com.vk.core.extensions.indexOfFirstOrNull

import com.vk.tv.presentation.common.compose.components.media.common.MediaLabel
import com.vk.tv.presentation.common.compose.components.media.common.TvMediaLabel
import com.vk.tv.presentation.common.compose.components.media.common.TvMediaPreview

import com.vk.tv.presentation.common.compose.theme.VkTvTheme

import videosheet.SideSheetItem
import videosheet.VideoSideSheetModel

@Composable
internal fun TvVideoSideSheet(
    data: VideoSideSheetModel,
    onAction: (SideSheetItem) -> Unit,
    onClose: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Starts false so the first frame is drawn off-screen and the sheet animates in once the
    // effect below flips it. Every close path sets it back to false instead of calling onClose
    // directly.
    var isVisible by remember { mutableStateOf(false) }
    // Screen width is converted to pixels because graphicsLayer translation is in pixels; e.g. 960
    // dp at density 2 gives 1920 px.
    val screenWidth = with(LocalDensity.current) { LocalConfiguration.current.screenWidthDp.dp.toPx() }
    // A progress of 0 means fully shown and 1 means fully off-screen to the right. The 300 ms
    // tween has to match the delay before onClose below.
    val progress by animateFloatAsState(
        targetValue = if (isVisible) 0f else 1f,
        animationSpec = tween(300),
        label = "side_sheet_animation"
    )
    // Runs once when the sheet enters composition. Flipping the flag here, after the first
    // off-screen frame, is what starts the slide-in.
    LaunchedEffect(Unit) {
        isVisible = true
    }
    // Back is always intercepted while the sheet is composed, and it starts the slide-out instead
    // of closing at once.
    BackHandler(true) { isVisible = false }
    // Let the slide-out animation finish before closing the sheet
    LaunchedEffect(isVisible) {
        // The effect is keyed on isVisible, so it restarts on every change. The run for the
        // initial false value is cancelled when the flag becomes true. A pending close is also
        // cancelled if the flag returns to true before 300 ms pass.
        if (!isVisible) {
            // The delay equals the tween length, so onClose fires when the offset has reached a
            // full screen width.
            delay(300L)
            onClose()
        }
    }
    Box(
        Modifier
            .fillMaxSize()
            .onFocusChanged {
                // hasFocus is true while focus is anywhere inside the box, so the sheet slides out
                // once focus leaves it entirely. The isVisible check stops focus changes during
                // the slide-out from writing the flag again.
                if (isVisible && !it.hasFocus) {
                    isVisible = false
                }
            }
            .graphicsLayer {
                // The offset grows with progress; e.g. progress 0.25 on a 1920 px wide screen
                // shifts the sheet 480 px right. At 1 it sits one full screen width away,
                // off-screen.
                translationX = if (progress != 1f) screenWidth * progress else screenWidth
            }
    ) {
        // The close icon goes through the same animated path as back, while onClose is handed to
        // the dialog unchanged.
        TvSideSheetDialog(
            null,
            { SideSheetCloseIcon(true, { isVisible = false }) },
            { Content(data, onAction, modifier) },
            onClose,
            Modifier.testTag("tv_video_side_sheet_dialog"),
            {
                // With no image list, the preview uses the single image with a duration badge in
                // the bottom-end corner, and the badge is hidden from accessibility. Otherwise the
                // images are drawn as a collage at the same 150×84 dp size and 9 dp corner radius.
                if (data.video.images.isEmpty()) {
                    val label = MediaLabel.SecondaryLabel(formatDuration(data.video.duration, TvDurationDisplayFormat.Simple))
                    TvMediaPreview(
                        DpSize(150.dp, 84.dp),
                        RoundedCornerShape(9.dp),
                        data.video.image,
                        Modifier.padding(start = 15.dp),
                        scale = ContentScale.Crop,
                        overlay = {
                            TvMediaLabel(
                                label,
                                Modifier
                                    .clearAndSetSemantics { }
                                    .align(Alignment.BottomEnd)
                                    .padding(end = 8.dp, bottom = 8.dp)
                            )
                        }
                    )
                } else {
                    PreviewCollage(
                        data.video.images,
                        36.dp,
                        Modifier
                            .padding(start = 15.dp)
                            .size(150.dp, 84.dp)
                            .clip(RoundedCornerShape(9.dp))
                    )
                }
            },
            true,
            contentPadding = PaddingValues(horizontal = 21.dp)
        )
    }
}

@Composable
internal fun Content(
    data: VideoSideSheetModel,
    onAction: (SideSheetItem) -> Unit,
    modifier: Modifier = Modifier
) {
    // The caller's modifier is chained after fillMaxHeight, so it adds to the full-height column
    // rather than replacing it.
    Column(Modifier.fillMaxHeight().then(modifier)) {
        VkText(
            data.video.title,
            Modifier.padding(start = 12.dp, top = 12.dp),
            VkTvTheme.colors.text.primary,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = VkTvTheme.typography.title
        )
        // When formatMeta returns null, the meta line and its top padding are left out entirely.
        val meta = formatMeta(data.video.meta)
        if (meta != null) {
            VkText(
                meta,
                Modifier.padding(start = 12.dp, top = 4.5.dp),
                VkTvTheme.colors.text.secondary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = VkTvTheme.typography.text
            )
        }
        Spacer(Modifier.height(18.dp))
        // Seeded from the model only once per composition, so later changes to
        // data.isFirstInteraction are ignored. The same MutableState is passed to every row, so
        // clearing it from one row clears it for all of them.
        val isFirstInteraction = remember { mutableStateOf(data.isFirstInteraction) }
        // Dividers are not focusable, so the first focus target is the first non-divider. For
        // example, [Divider, Action, Action] gives 1, while an empty list or one with only
        // dividers gives null.
        val indexOfFirstFocusableItem = data.items.indexOfFirstOrNull { it !is SideSheetItem.Divider }
        // remember has no keys, so the presence of this requester is decided from the first items
        // list seen. A requester is only created when there is a row to attach it to.
        val firstItemFocusRequester = remember {
            if (indexOfFirstFocusableItem != null) FocusRequester() else null
        }
        // focusGroup makes the rows one group for focus traversal, and spacedBy puts 6 dp between
        // each pair of rows.
        LazyColumn(
            modifier = Modifier
                .focusGroup()
                .fillMaxHeight()
                .testTag("tv_video_side_sheet_items_list"),
            verticalArrangement = Arrangement.spacedBy(6.dp)
        ) {
            // CatalogAction rows show their title string directly, while other non-divider items
            // resolve icon and title from resource ids.
            itemsIndexed(data.items) { index, item ->
                when (item) {
                    is SideSheetItem.Divider -> {
                        Divider(
                            Modifier.padding(horizontal = 9.dp, vertical = 4.5.dp),
                            VkTvTheme.colors.separator.primary,
                            1.dp
                        )
                    }
                    is SideSheetItem.CatalogAction -> {
                        // Only the row at indexOfFirstFocusableItem gets the shared requester.
                        // Every other row gets FocusRequester.Default, which is not tied to any
                        // one node.
                        val focusRequester = if (index == indexOfFirstFocusableItem) {
                            firstItemFocusRequester ?: FocusRequester.Default
                        } else {
                            FocusRequester.Default
                        }
                        CatalogVideoActionItem(item, onAction, isFirstInteraction, focusRequester)
                    }
                    else -> {
                        val focusRequester = if (index == indexOfFirstFocusableItem) {
                            firstItemFocusRequester ?: FocusRequester.Default
                        } else {
                            FocusRequester.Default
                        }
                        VideoSideSheetItem(item, onAction, isFirstInteraction, focusRequester)
                    }
                }
            }
        }
        // Calling requestFocus on a FocusRequester that is not attached to a focus target fails.
        // The canRequestFocus check skips the request when the first focusable row has not been
        // composed yet.
        LaunchedEffect(Unit) {
            // Runs once after Content is first composed. With no focusable rows, the requester is
            // null and nothing is requested.
            firstItemFocusRequester
                ?.takeIf { it.canRequestFocus() }
                ?.requestFocus()
        }
    }
}

@Composable
private fun VideoSideSheetItem(
    item: SideSheetItem,
    onAction: (SideSheetItem) -> Unit,
    isFirstInteraction: MutableState<Boolean>,
    focusRequester: FocusRequester
) {
    // One interaction source is shared by focusable and collectIsFocusedAsState, so the highlight
    // follows real focus.
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()
    // Modifier order matters here. The background sits outside the padding, so the highlight fills
    // the whole padded row. focusRequester comes before focusable, so focus requests reach this
    // row's focus target.
    Row(
        modifier = Modifier
            .defaultMinSize(minHeight = 36.dp)
            .fillMaxWidth()
            .semantics(mergeDescendants = true) {
                // Merged semantics with the Button role make the icon and title read as one
                // button; the icon has no description of its own.
                role = Role.Button
                testTag = "tv_video_side_sheet_item"
            }
            .background(
                if (isFocused) VkTvTheme.colors.background.focused else Color.Transparent,
                RoundedCornerShape(9.dp)
            )
            .onTvClick(isFirstInteraction) { onAction(item) }
            .padding(horizontal = 12.dp, vertical = 9.dp)
            .focusRequester(focusRequester)
            .focusable(interactionSource = interactionSource),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // iconRes is used without a zero check, unlike in catalog rows.
        Icon(
            painterResource(item.iconRes),
            null,
            Modifier.size(21.dp),
            if (isFocused) VkTvTheme.colors.text.focused else VkTvTheme.colors.icon.secondary
        )
        VkText(
            stringResource(item.titleRes),
            Modifier.padding(start = 10.5.dp),
            if (isFocused) VkTvTheme.colors.text.focused else VkTvTheme.colors.text.secondary,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = VkTvTheme.typography.label
        )
    }
}

@Composable
private fun CatalogVideoActionItem(
    action: SideSheetItem.CatalogAction,
    onAction: (SideSheetItem) -> Unit,
    isFirstInteraction: MutableState<Boolean>,
    focusRequester: FocusRequester,
    modifier: Modifier = Modifier
) {
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()
    // Built like the row above but without a test tag, and the caller's modifier is the base of
    // the chain.
    Row(
        modifier = modifier
            .defaultMinSize(minHeight = 36.dp)
            .fillMaxWidth()
            .semantics(mergeDescendants = true) {
                role = Role.Button
            }
            .background(
                if (isFocused) VkTvTheme.colors.background.focused else Color.Transparent,
                RoundedCornerShape(9.dp)
            )
            .onTvClick(isFirstInteraction) { onAction(action) }
            .padding(horizontal = 12.dp, vertical = 9.dp)
            .focusRequester(focusRequester)
            .focusable(interactionSource = interactionSource)
    ) {
        // An iconRes of 0 means no icon, so the title starts right at its 10.5 dp padding.
        if (action.iconRes != 0) {
            Icon(
                painterResource(action.iconRes),
                null,
                Modifier.size(21.dp),
                if (isFocused) VkTvTheme.colors.text.focused else VkTvTheme.colors.icon.secondary
            )
        }
        VkText(
            action.title,
            Modifier.padding(start = 10.5.dp),
            if (isFocused) VkTvTheme.colors.text.focused else VkTvTheme.colors.text.secondary,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = VkTvTheme.typography.label
        )
    }
}

// Consumes confirm keys; the first key-up only clears the first-interaction flag instead of clicking
private fun Modifier.onTvClick(
    isFirstInteraction: MutableState<Boolean>,
    onClick: () -> Unit
): Modifier = onKeyEvent { event ->
    if (event.key != Key.Enter && event.key != Key.DirectionCenter) {
        // Other keys, including the D-pad arrows, return false, so focus navigation still works.
        return@onKeyEvent false
    }
    // The key-down of Enter or center is consumed but ignored. Only the release acts, so one press
    // gives at most one action.
    if (event.type == KeyEventType.KeyUp) {
        if (!isFirstInteraction.value) {
            onClick()
        } else {
            isFirstInteraction.value = false
        }
    }
    // Confirm keys are reported as handled on both down and up, so they do not reach parent
    // handlers.
    true
}
