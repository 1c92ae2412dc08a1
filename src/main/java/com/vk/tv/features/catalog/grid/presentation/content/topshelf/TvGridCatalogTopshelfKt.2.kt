package com.vk.tv.features.catalog.grid.presentation.content.topshelf

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusEnterExitScope
import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.scale
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.vk.core.compose.component.VkIcon
import com.vk.core.compose.component.VkText
import com.vk.tv.domain.model.TvLiveStatus
import com.vk.tv.domain.model.media.content.Topshelf
import com.vk.tv.domain.model.media.content.TvStream
import com.vk.tv.features.catalog.grid.presentation.content.topshelf.mvi.TopshelfAction
import com.vk.tv.utils.upcomingStartText
import coreicons.AppIcons
import coretheme.VkTheme
import textutils.join
import tvresources.R
import tvtheme.TvTheme

@Composable
private fun LeftButtons(
    holder: TopshelfItemHolder
) {
    Row {
        PrimaryButton(holder)
        // The secondary button appears only for items without a command; MetaData is skipped for
        // those items too.
        if (holder.item?.command == null) {
            Spacer(modifier = Modifier.width(15.dp))
            SecondaryButton(holder)
        }
    }
}

@Composable
private fun LiveLabel(
    stream: TvStream,
    modifier: Modifier = Modifier
) {
    // Upcoming streams get a label with the start time, falling back to a generic string when no
    // start text is available.
    if (stream.liveStatus == TvLiveStatus.Upcoming) {
        val shape = RoundedCornerShape(4.dp)
        Row(
            modifier = modifier
                .background(
                    color = TvTheme.colors.icon.labelBackground,
                    shape = shape
                )
                .padding(
                    horizontal = 4.5.dp,
                    vertical = 3.dp
                ),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            VkIcon(
                AppIcons.upcoming,
                null,
                Modifier.size(10.dp),
                VkTheme.colors.icon.primary
            )

            VkText(
                text = upcomingStartText(stream) ?: stringResource(R.string.stream_upcoming),
                color = TvTheme.colors.text.onLabel,
                textAlign = TextAlign.Center,
                maxLines = 1,
                style = TvTheme.typography.caption
            )
        }
    } else {
        // Any status other than Upcoming shows the live icon; Unspecified leaves the icon's own
        // colors untinted.
        VkIcon(
            AppIcons.live,
            null,
            modifier,
            Color.Unspecified
        )
    }
}

@Composable
private fun ColumnScope.MetaData(
    item: Topshelf.TopshelfItem
) {
    // Items with a command show no metadata row at all, not even the stream spacer.
    if (item.command != null) return

    when (item) {
        is Topshelf.TopshelfStreamItem -> {
            // Stream items have no metadata, so this gap keeps the layout height comparable.
            Spacer(modifier = Modifier.height(26.dp))
        }

        is Topshelf.TopshelfDefaultItem -> {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
                    .padding(
                        top = if (item.hasTopPadding) 10.dp else 0.dp,
                        bottom = 30.dp
                    )
            ) {
                // The badge needs both the visibility flag and a count; the count is passed twice,
                // once to pick the plural form and once as the format argument.
                if (item.isCountVisible && item.count != null) {
                    val shape = RoundedCornerShape(4.dp)
                    VkText(
                        text = pluralStringResource(
                            R.plurals.topshelf_item_count,
                            item.count,
                            item.count
                        ),
                        modifier = Modifier
                            .background(
                                color = Color(0x99000000),
                                shape = shape
                            )
                            .padding(
                                horizontal = 6.dp,
                                vertical = 3.dp
                            ),
                        color = TvTheme.colors.icon.onBadge,
                        style = TvTheme.typography.text
                    )
                    Spacer(modifier = Modifier.width(15.dp))
                }
                // toInt drops the fraction, so a score of 7.9 shows as "7".
                item.score?.let { score ->
                    VkText(
                        text = score.toInt().toString(),
                        color = TvTheme.colors.text.secondary,
                        style = TvTheme.typography.text,
                        shadow = shadow
                    )
                }

                // Each optional field after the score is preceded by its own separator.
                item.genres?.let { genres ->
                    VkText(
                        text = " · ",
                        color = TvTheme.colors.text.secondary,
                        style = TvTheme.typography.text,
                        shadow = shadow
                    )
                    VkText(
                        text = genres.join(", "),
                        color = TvTheme.colors.text.secondary,
                        style = TvTheme.typography.text,
                        shadow = shadow
                    )
                }

                item.year?.let { startYear ->
                    VkText(
                        text = " · ",
                        color = TvTheme.colors.text.secondary,
                        style = TvTheme.typography.text,
                        shadow = shadow
                    )
                    VkText(
                        text = startYear,
                        color = TvTheme.colors.text.secondary,
                        style = TvTheme.typography.text,
                        shadow = shadow
                    )
                }
            }
        }
    }
}

private fun onFocusEntered(params: TopshelfHeaderParams, scope: FocusEnterExitScope) {
    // Only focus entering from outside is redirected to the requester; directional moves arriving
    // with another direction keep their default target.
    if (scope.requestedFocusDirection == FocusDirection.Enter) {
        params.focusRequester.requestFocus()
    }
}

private fun setupFocusProperties(params: TopshelfHeaderParams, props: FocusProperties) {
    props.apply {
        // When the header is not focused, Cancel blocks next/previous traversal; when it is
        // focused, Default keeps normal traversal.
        val requester = if (params.isFocused.value) FocusRequester.Default else FocusRequester.Cancel
        next = requester
        previous = requester

        onEnter = {
            onFocusEntered(params, this)
        }
    }
}

// Draws a circle filled with the brush, stretched vertically around its center.
private fun drawWithBrush(
    scaleY: Float,
    center: Offset,
    brush: Brush,
    radius: Float,
    drawScope: DrawScope
) {
    // Scaling about the center keeps the circle centered while changing only its height, e.g.
    // radius 100 with scaleY 0.5 gives an ellipse 200 wide and 100 tall.
    drawScope.scale(scaleX = 1.0f, scaleY = scaleY, pivot = center) {
        drawCircle(
            brush = brush,
            radius = radius,
            center = center
        )
    }
}

private fun onFocusStateChanged(
    params: TopshelfHeaderParams,
    focusState: FocusState
) {
    // The flag is written before the action is dispatched, so a handler reading isFocused sees the
    // new state.
    params.isFocused.value = focusState.isFocused
    params.onAction.invoke(TopshelfAction.FocusChanged)
}

/**
 * Alpha 0x0A is about 4% black, a very faint shadow offset 2 px right and down.
 */
private val shadow: Shadow = Shadow(
    color = Color(0x0A000000),
    offset = Offset(2.0f, 2.0f),
    blurRadius = 14.0f
)
