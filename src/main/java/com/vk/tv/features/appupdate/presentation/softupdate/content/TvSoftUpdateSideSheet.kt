/*
 * Shows a soft-update side sheet that slides in from the right edge, lists the model's entries,
 * and sends the chosen entry to onAction. TvSoftUpdateSideSheet holds a visibility flag that
 * drives a 300 ms horizontal slide. The back key and the close icon both clear that flag, and
 * closeAction runs only after a matching 300 ms wait, so the slide-out finishes first.
 * SideSheetContent shows the description and turns itemList into rows through toItemList.
 * VideoSideSheetItem then draws each row as either a highlighted single-line row or a plain text
 * row, chosen by isVideoCodec.
 */
package com.vk.tv.features.appupdate.presentation.softupdate.content

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.stringResource
import androidx.activity.compose.BackHandler
import com.vk.core.compose.component.VkText
import com.vk.tv.presentation.common.compose.components.TvSideSheetItem
import com.vk.tv.presentation.common.compose.components.TvSideSheetItemDefaults
import com.vk.tv.presentation.common.compose.components.sidesheet.TvSideSheet
import com.vk.tv.presentation.common.compose.components.sidesheet.SideSheetCloseIcon
import com.vk.tv.presentation.common.compose.components.sidesheet.SideSheetStyle
import softupdate.LocationDelegate
import softupdate.SideSheetModel
import com.vk.tv.presentation.common.compose.theme.VkTvTheme
import util.toItemList
import kotlinx.coroutines.delay

@Composable
fun TvSoftUpdateSideSheet(
    model: SideSheetModel,
    onAction: (LocationDelegate) -> Unit,
    closeAction: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Starts false so the first frame draws the sheet off-screen, giving the slide-in a starting
    // point.
    val isVisible: MutableState<Boolean> = remember { mutableStateOf(false) }

    // The offset is applied through graphicsLayer in pixels, so the width in dp is converted with
    // the current density.
    val screenWidth: Float = with(LocalDensity.current) {
        LocalConfiguration.current.screenWidthDp.dp.toPx()
    }

    // A value of 0 means fully shown and 1 means one full screen width to the right, out of view.
    val animationValue by animateFloatAsState(
        targetValue = if (isVisible.value) 0f else 1f,
        animationSpec = tween(300),
        label = "side_sheet_animation",
    )

    // Runs once after the first composition and sets the flag, which starts the slide-in from 1
    // toward 0.
    LaunchedEffect(Unit) { isVisible.value = true }

    // Back hides the sheet with the animation instead of closing it at once.
    BackHandler(enabled = true) { isVisible.value = false }

    // At first composition the flag is false, so this effect also starts a wait. Setting the flag
    // to true changes the key, which cancels that wait before closeAction runs. Any return to true
    // during a later hide cancels it the same way.
    LaunchedEffect(isVisible.value) {
        if (!isVisible.value) {
            // Let the hide animation finish before closing.
            delay(300L)
            // The 300 ms delay matches tween(300), so the sheet is gone by the time the caller
            // closes it.
            closeAction()
        }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .graphicsLayer {
                // The offset is width times fraction: 0.25 on a 1920 px screen gives 480 px.
                translationX = if (animationValue != 1f) screenWidth * animationValue else screenWidth
            },
        contentAlignment = Alignment.CenterEnd,
    ) {
        // The close icon only clears the flag, so it goes through the same animated close as the
        // back key.
        TvSideSheet(
            title = stringResource(model.title),
            headerAction = {
                SideSheetCloseIcon(
                    enabled = true,
                    onClick = { isVisible.value = false },
                    modifier = Modifier.size(40.dp),
                )
            },
            content = {
                SideSheetContent(
                    sideSheetModel = model,
                    onAction = onAction,
                    modifier = modifier,
                )
            },
            scrollable = false,
            contentPadding = PaddingValues(horizontal = 21.dp),
            style = SideSheetStyle.Default,
        )
    }
}

@Composable
private fun SideSheetContent(
    sideSheetModel: SideSheetModel,
    onAction: (LocationDelegate) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier is applied here after fillMaxWidth, not on the outer sliding Box.
    Column(
        modifier = Modifier.fillMaxWidth().then(modifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        VkText(
            text = stringResource(sideSheetModel.description),
            modifier = Modifier.padding(top = 4.5.dp),
            color = VkTvTheme.colors.text.primary,
            style = VkTvTheme.typography.text,
        )

        Spacer(Modifier.height(24.dp))

        LazyColumn(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // The index is ignored. Each entry becomes one row that passes that same entry back to
            // onAction.
            itemsIndexed(toItemList(sideSheetModel.itemList)) { _, item ->
                VideoSideSheetItem(
                    item = item,
                    isVideo = sideSheetModel.isVideoCodec,
                    onAction = onAction,
                )
            }
        }
    }
}

@Composable
private fun VideoSideSheetItem(
    item: LocationDelegate,
    isVideo: Boolean,
    onAction: (LocationDelegate) -> Unit,
) {
    // Video rows use a highlighted background and custom text limited to one ellipsized line.
    // Other rows use the item's plain text slot.
    if (isVideo) {
        TvSideSheetItem(
            onClick = { onAction(item) },
            backgroundColor = TvSideSheetItemDefaults.highlightedColor,
        ) {
            VkText(
                text = stringResource(item.icon),
                modifier = Modifier.padding(horizontal = 12.dp),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
    } else {
        TvSideSheetItem(
            onClick = { onAction(item) },
            text = stringResource(item.icon),
        )
    }
}
