package com.vk.tv.presentation.common.compose.components.sidesheet

import android.view.KeyEvent as NativeKeyEvent
import androidx.compose.foundation.background
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import androidx.compose.material.Icon
import androidx.compose.ui.ExperimentalComposeUiApi
import com.vk.core.compose.component.Text as TextStyle
import com.vk.tv.presentation.common.compose.clickableSingle
import com.vk.tv.presentation.common.compose.components.TvLoaderIndicator
import icons.AppIcons
import resources.R
import com.vk.tv.presentation.common.compose.theme.VkTvTheme

/**
 * A side sheet with a text title, optional subtitle and the same layout as the slot-based [TvSideSheet].
 *
 * @param title Title text. If null, [titleContent] is shown instead.
 * @param closeIcon Close button slot.
 * @param content Main sheet content.
 * @param modifier Modifier for the sheet container.
 * @param titleContent Header content shown when [title] is null.
 * @param hasBackgroundOverlay Shows a gradient overlay to the left of the sheet when true.
 * @param isLoading Shows a loading indicator over the sheet when true.
 * @param contentPadding Padding around the content.
 * @param onKeyEvent Handler for key events reaching the sheet container.
 * @param outsideContent Content displayed to the left of the sheet.
 * @param subtitle Optional text shown under the title.
 * @param tvSideSheetWidth Width variant of the header row.
 *
 * @see TvSideSheetDialog For dialog-presented variant.
 */
@Deprecated("Use the TvSideSheet overload that takes a title slot")
@Composable
fun TvSideSheet(
    title: String?,
    closeIcon: @Composable BoxScope.() -> Unit,
    content: @Composable BoxScope.() -> Unit,
    modifier: Modifier = Modifier,
    titleContent: @Composable () -> Unit = {},
    hasBackgroundOverlay: Boolean = false,
    isLoading: Boolean = false,
    contentPadding: PaddingValues = PaddingValues(horizontal = 21.dp),
    onKeyEvent: (KeyEvent) -> Boolean = { false },
    outsideContent: @Composable BoxScope.() -> Unit = {},
    subtitle: String? = null,
    tvSideSheetWidth: TvSideSheetWidth = TvSideSheetWidth.Width50Percent,
) {
    // The text title and optional subtitle are stacked in a column with 4.5dp spacing. The column
    // is centred vertically against the close icon in the header row.
    TvSideSheet(
        title = {
            Column(
                modifier = Modifier.align(Alignment.CenterVertically),
                verticalArrangement = Arrangement.spacedBy(4.5.dp),
            ) {
                SideSheetTitle(title, titleContent)
                // With a null subtitle, only the title or titleContent takes up the header column.
                if (subtitle != null) {
                    TextStyle(
                        text = subtitle,
                        style = VkTvTheme.typography.text,
                        color = VkTvTheme.colors.text.secondary,
                    )
                }
            }
        },
        closeIcon = closeIcon,
        content = content,
        modifier = modifier,
        hasBackgroundOverlay = hasBackgroundOverlay,
        isLoading = isLoading,
        contentPadding = contentPadding,
        onKeyEvent = onKeyEvent,
        outsideContent = outsideContent,
        tvSideSheetWidth = tvSideSheetWidth,
    )
}

/**
 * A side sheet with a header row, a content area and optional content outside the sheet.
 *
 * @param title Header content shown after the close icon.
 * @param closeIcon Close button slot.
 * @param content Main sheet content.
 * @param modifier Modifier for the sheet container.
 * @param hasBackgroundOverlay Shows a gradient overlay to the left of the sheet when true.
 * @param isLoading Shows a loading indicator over the sheet when true.
 * @param contentPadding Padding around the content.
 * @param onKeyEvent Handler for key events reaching the sheet container.
 * @param outsideContent Content displayed to the left of the sheet.
 * @param tvSideSheetWidth Width variant of the header row.
 *
 * @see TvSideSheetDialog For dialog-presented variant.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun TvSideSheet(
    title: @Composable RowScope.() -> Unit,
    closeIcon: @Composable BoxScope.() -> Unit,
    content: @Composable BoxScope.() -> Unit,
    modifier: Modifier = Modifier,
    hasBackgroundOverlay: Boolean = false,
    isLoading: Boolean = false,
    contentPadding: PaddingValues = PaddingValues(horizontal = 21.dp),
    onKeyEvent: (KeyEvent) -> Boolean = { false },
    outsideContent: @Composable BoxScope.() -> Unit = {},
    tvSideSheetWidth: TvSideSheetWidth = TvSideSheetWidth.Width50Percent,
) {
    // The caller's modifier is appended last, after the focus group, the right-edge cancel and the
    // key handler. The sheet's key handler receives key events that focused children did not
    // consume.
    ConstraintLayout(
        modifier = Modifier
            .focusGroup()
            // Keeps focus from moving out of the sheet to the right
            .focusProperties { right = FocusRequester.Cancel }
            .fillMaxSize()
            .onKeyEvent { onKeyEvent(it) }
            .then(modifier),
    ) {
        // All six refs are created every time. The overlay and loading refs are simply left unused
        // when their flags are false.
        val (headerRef, sheetRef, contentRef) = createRefs()
        val (outsideContentRef, overlayRef, loadingRef) = createRefs()

        if (hasBackgroundOverlay) {
            // Spans from the parent start to the sheet start, so the gradient covers only the area
            // left of the sheet.
            GradientOverlay(
                Modifier.constrainAs(overlayRef) {
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    end.linkTo(sheetRef.start)
                    start.linkTo(parent.start)
                },
            )
        }

        // The background is a fixed 326.5dp strip at the end edge. The header width comes from
        // tvSideSheetWidth independently, so the header can be wider or narrower than this strip.
        Box(
            Modifier
                .constrainAs(sheetRef) {
                    end.linkTo(parent.end)
                }
                .width(326.5.dp)
                .fillMaxHeight()
                .background(VkTvTheme.colors.background.primary),
        )

        // Anchored to the top-end corner, with 22.5dp of top padding inside its own bounds. Its
        // bottom is the reference the content area hangs from.
        Row(
            modifier = Modifier
                .constrainAs(headerRef) {
                    top.linkTo(parent.top)
                    end.linkTo(parent.end)
                }
                .padding(top = 22.5.dp)
                .width(tvSideSheetWidth.width),
        ) {
            // The Box gives closeIcon its BoxScope receiver inside the Row.
            Box {
                closeIcon()
            }
            Spacer(Modifier.width(tvSideSheetWidth.titleSpacing))
            title()
        }

        Box(
            modifier = Modifier
                .constrainAs(contentRef) {
                    // A bias of 0 pins the content's top 3dp under the header instead of centring
                    // it. With fillToConstraints, its height is whatever remains down to the
                    // parent bottom.
                    linkTo(
                        top = headerRef.bottom,
                        bottom = parent.bottom,
                        topMargin = 3.dp,
                        bias = 0f,
                    )
                    // Starting at the sheet's start keeps the content inside the 326.5dp
                    // background rather than under the header's width.
                    start.linkTo(sheetRef.start)
                    end.linkTo(parent.end)
                    width = Dimension.fillToConstraints
                    height = Dimension.fillToConstraints
                }
                .padding(contentPadding),
        ) {
            content()
        }

        // Composed after the header and content, so the dimmed layer is drawn over both of them.
        if (isLoading) {
            Loading(loadingRef, sheetRef)
        }

        // Composed last, so it draws above the gradient overlay. It is bottom-aligned and
        // stretched over the full width left of the sheet.
        Box(
            modifier = Modifier.constrainAs(outsideContentRef) {
                bottom.linkTo(parent.bottom)
                start.linkTo(parent.start)
                end.linkTo(sheetRef.start)
                width = Dimension.fillToConstraints
            },
        ) {
            outsideContent()
        }
    }
}

/**
 * Dialog-presented variant of the side sheet with the same layout.
 *
 * @param title Title text. If null, [titleContent] is shown instead.
 * @param closeIcon Close button slot.
 * @param content Main sheet content.
 * @param onDismiss Callback to handle dialog dismissal.
 * @param modifier Modifier for the sheet container.
 * @param titleContent Header content shown when [title] is null.
 * @param hasBackgroundOverlay Shows a gradient overlay to the left of the sheet when true.
 * @param isLoading Shows a loading indicator over the sheet when true.
 * @param contentPadding Padding around the content.
 * @param onKeyEvent Handler for key events reaching the sheet container.
 * @param dialogProperties Properties of the dialog window (by default without the platform default width).
 * @param subtitle Optional text shown under the title.
 * @param outsideContent Content displayed to the left of the sheet.
 *
 * @see TvSideSheet For embedded (non-dialog) variant.
 */
@Composable
fun TvSideSheetDialog(
    title: String?,
    closeIcon: @Composable BoxScope.() -> Unit,
    content: @Composable BoxScope.() -> Unit,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
    titleContent: @Composable () -> Unit = {},
    hasBackgroundOverlay: Boolean = false,
    isLoading: Boolean = false,
    contentPadding: PaddingValues = PaddingValues(horizontal = 21.dp),
    onKeyEvent: (KeyEvent) -> Boolean = { false },
    dialogProperties: DialogProperties = DialogProperties(usePlatformDefaultWidth = false),
    subtitle: String? = null,
    outsideContent: @Composable BoxScope.() -> Unit = {},
) {
    // The default dialogProperties turn off the platform default width so the sheet's fillMaxSize
    // can span the whole window. tvSideSheetWidth is not passed, so dialogs always use the
    // Width50Percent header.
    Dialog(onDismissRequest = onDismiss, properties = dialogProperties) {
        TvSideSheet(
            title = {
                Column(
                    modifier = Modifier.align(Alignment.CenterVertically),
                    verticalArrangement = Arrangement.spacedBy(4.5.dp),
                ) {
                    SideSheetTitle(title, titleContent)
                    if (subtitle != null) {
                        TextStyle(
                            text = subtitle,
                            style = VkTvTheme.typography.text,
                            color = VkTvTheme.colors.text.secondary,
                        )
                    }
                }
            },
            closeIcon = closeIcon,
            content = content,
            modifier = modifier,
            hasBackgroundOverlay = hasBackgroundOverlay,
            isLoading = isLoading,
            contentPadding = contentPadding,
            onKeyEvent = onKeyEvent,
            outsideContent = outsideContent,
        )
    }
}

/**
 * Horizontal gradient that darkens toward the sheet.
 */
@Composable
private fun GradientOverlay(modifier: Modifier = Modifier) {
    // The alpha rises from 0 at the left edge to the theme overlay colour at the right. It is
    // already 0.79 at 69.63% of the width, so most of the darkening sits next to the sheet.
    // copy(alpha) sets the alpha outright rather than scaling the theme colour's alpha.
    val brush = Brush.horizontalGradient(
        colorStops = *arrayOf(
            0f to VkTvTheme.colors.background.overlay.copy(alpha = 0f),
            0.0787f to VkTvTheme.colors.background.overlay.copy(alpha = 0.036f),
            0.2372f to VkTvTheme.colors.background.overlay.copy(alpha = 0.15f),
            0.6963f to VkTvTheme.colors.background.overlay.copy(alpha = 0.79f),
            0.8213f to VkTvTheme.colors.background.overlay.copy(alpha = 0.95f),
            1f to VkTvTheme.colors.background.overlay,
        ),
    )
    Box(
        modifier
            .fillMaxSize()
            .background(brush),
    )
}

/**
 * Dims the sheet and shows a loader over it.
 */
@Composable
private fun ConstraintLayoutScope.Loading(
    loadingRef: ConstrainedLayoutReference,
    sheetRef: ConstrainedLayoutReference,
) {
    // Width runs from the sheet start to the parent end, so only the sheet is dimmed, with the
    // primary background at 72% alpha.
    Box(
        modifier = Modifier
            .constrainAs(loadingRef) {
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
                start.linkTo(sheetRef.start)
                end.linkTo(parent.end)
                width = Dimension.fillToConstraints
            }
            .fillMaxHeight()
            .background(VkTvTheme.colors.background.primary.copy(alpha = 0.72f)),
        contentAlignment = Alignment.Center,
    ) {
        TvLoaderIndicator(color = VkTvTheme.colors.background.accent)
    }
}

/**
 * Round close button of the side sheet.
 *
 * @param isBack Shows the back icon and description instead of the close ones.
 * @param clickOnLeftKey Also triggers [onClick] when DPAD left is pressed on the button.
 */
@Composable
fun SideSheetCloseIcon(
    isBack: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    focusRequester: FocusRequester = FocusRequester(),
    clickOnLeftKey: Boolean = false,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
) {
    // Focus is read from the same interactionSource given to clickableWithDelay. A caller that
    // passes its own source sees the same focus state that drives the colours.
    val isFocused by interactionSource.collectIsFocusedAsState()
    Box(modifier = modifier) {
        val description = if (isBack) {
            stringResource(R.string.back)
        } else {
            stringResource(R.string.close)
        }
        // The 10.5dp padding is applied after the 42dp circular background. This leaves a 21dp
        // area for the icon (42 - 2 × 10.5).
        var iconModifier = Modifier
            .size(42.dp)
            .background(
                if (isFocused) VkTvTheme.colors.background.inverse else VkTvTheme.colors.background.secondary,
                CircleShape,
            )
            .padding(10.5.dp)
            .focusRequester(focusRequester)
            .clickableSingle(interactionSource = interactionSource, onClickWithDelay = onClick)
        if (clickOnLeftKey) {
            iconModifier = iconModifier.onKeyEvent { event ->
                if (event.nativeKeyEvent.action != NativeKeyEvent.ACTION_DOWN) {
                    return@onKeyEvent false
                }
                // Returning true consumes DPAD left, so focus does not move left from the button.
                // Other keys return false and keep their normal navigation.
                if (event.nativeKeyEvent.keyCode == NativeKeyEvent.KEYCODE_DPAD_LEFT) {
                    onClick()
                    true
                } else {
                    false
                }
            }
        }
        Icon(
            if (isBack) AppIcons.back else AppIcons.close,
            description,
            iconModifier,
            if (isFocused) VkTvTheme.colors.background.primary else VkTvTheme.colors.icon.primary,
        )
    }
}

@Composable
private fun SideSheetTitle(
    title: String?,
    titleContent: @Composable () -> Unit,
    modifier: Modifier = Modifier,
) {
    // A non-null title always wins, and titleContent is then never composed. The 21dp end padding
    // matches the default horizontal content padding.
    if (title != null) {
        TextStyle(
            text = title,
            modifier = modifier.padding(end = 21.dp),
            style = VkTvTheme.typography.title,
            color = VkTvTheme.colors.text.primary,
        )
    } else {
        titleContent()
    }
}
