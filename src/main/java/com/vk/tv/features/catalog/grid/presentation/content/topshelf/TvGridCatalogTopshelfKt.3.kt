package com.vk.tv.features.catalog.grid.presentation.content.topshelf

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.vk.core.compose.component.Text
import com.vk.core.compose.image.fresco.FrescoImage
import com.vk.tv.domain.model.media.content.Topshelf
import com.vk.tv.domain.model.media.content.TvStream

/**
 * One faint shared shadow keeps white text readable over bright images; every text in this file
 * uses it.
 */
private val shadow = Shadow(
    color = Color(0x0A000000),
    offset = Offset(2f, 2f),
    blurRadius = 14f
)

@Composable
private fun ColumnScope.TitleDescription(item: Topshelf.TopshelfItem, currentDesign: TopshelfDesign) {
    when (item) {
        is Topshelf.TopshelfStreamItem -> {
            item.categoryTitle?.let { categoryTitleText ->
                TitleWithIcon(title = categoryTitleText, iconUrl = item.categoryIconUrl)
            }
            item.secondaryTitle?.let { title ->
                Spacer(modifier = Modifier.height(8.dp))
                TitleWithIcon(title = title, iconUrl = item.secondaryIconUrl)
            }
            // The description row appears only in the DOTS design, and only when the text is
            // non-blank.
            if (!item.getDescription().isNullOrBlank() && currentDesign == TopshelfDesign.DOTS) {
                Spacer(modifier = Modifier.height(18.dp))
                Row(
                    modifier = Modifier
                ) {
                    (item.content as? TvStream)?.let { stream ->
                        LiveLabel(
                            stream,
                            Modifier.padding(end = 8.dp)
                        )
                    }
                    Text(
                        modifier = Modifier.width(450.dp),
                        text = item.getDescription().orEmpty(),
                        style = ThemeTypography.current.caption(),
                        textAlign = TextAlign.Start,
                        color = Color.White,
                        maxLines = 2,
                        shadow = shadow
                    )
                }
            }
        }

        is Topshelf.TopshelfDefaultItem -> {
            Text(
                modifier = Modifier,
                text = item.getTitle(),
                style = ThemeTypography.current.title(),
                textAlign = TextAlign.Start,
                color = Color.White,
                maxLines = 1,
                shadow = shadow,
            )
            // The gap and caption are skipped together, so a blank description leaves no trailing
            // space under the title.
            if (!item.getDescription().isNullOrBlank()) {
                Spacer(modifier = Modifier.height(10.dp))
                Text(
                    modifier = Modifier.width(450.dp),
                    text = item.getDescription().orEmpty(),
                    style = ThemeTypography.current.caption(),
                    textAlign = TextAlign.Start,
                    color = Color.White,
                    maxLines = 2,
                    shadow = shadow
                )
            }
            // This reserves vertical room only when a button will actually be drawn; hidden or
            // absent buttons leave no gap.
            if (!item.isButtonHidden && item.button != null) {
                Spacer(modifier = Modifier.height(30.dp))
            }
        }
    }
}

@Composable
private fun TitleWithIcon(title: String, iconUrl: String?) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        iconUrl?.let {
            FrescoImage(
                modifier = Modifier
                    .width(36.dp)
                    .height(36.dp),
                url = iconUrl,
                contentScale = ContentScale.Crop,
                configureImageRequest = { it.w(ob.p_2.c_2.e) }
            )
            // The gap before the title exists only when there is an icon, so titles without one
            // start flush left.
            Spacer(modifier = Modifier.width(8.dp))
        } ?: Unit

        Text(
            modifier = Modifier.fillMaxWidth(),
            text = title,
            style = ThemeTypography.current.title(),
            textAlign = TextAlign.Start,
            color = Color.White,
            maxLines = 1,
            shadow = shadow
        )
    }
}

@Composable
private fun BoxScope.Cards(params: TopshelfCardsParams) {
    LazyRow {
        // Int.MAX_VALUE makes the row effectively endless; LazyRow composes only the visible
        // positions.
        items(
            count = Int.MAX_VALUE,
        ) { index ->
            // Endless carousel: the position wraps around the item list
            val actualIndex = index % params.items.size
            // Every item must be a TopshelfStreamItem; any other type throws ClassCastException
            // here.
            val item = params.items[actualIndex] as Topshelf.TopshelfStreamItem

            // focusedIndex is compared with the raw index, not actualIndex, so only one copy of a
            // repeated item appears selected. Pairing the item with the flag makes AnimatedContent
            // cross-fade when either one changes.
            val transitionState = item to (params.focusedIndex == index)

            AnimatedContent(
                targetState = transitionState,
                transitionSpec = {
                    fadeIn(animationSpec = tween(500)) togetherWith
                        fadeOut(animationSpec = tween(500))
                },
                label = "TopShelfSwitchCard"
            ) { (animatedItem, isSelected) ->
                Box(
                    modifier = Modifier
                        .height(100.dp)
                        .width(260.dp)
                        .clip(RoundedCornerShape(12.dp)),
                    contentAlignment = Alignment.Center
                ) {
                    if (isSelected) {
                        // selected comes from params.selected, while the card's own selection is
                        // already decided by isSelected.
                        selectedCard(
                            item = animatedItem,
                            selected = params.selected.value,
                            params = SelectedCardParams(
                                inFocus = params.inFocus,
                                shouldFocusOnTopshelf192 = params.shouldFocusOnTopshelf192,
                                screenWidth = params.screenWidth,
                                bottomCenter = params.bottomCenter,
                                scale = params.scale,
                                focused = params.focused,
                                item = animatedItem,
                                currentDesign = TopshelfDesign.CARDS
                            )
                        )
                    } else {
                        // The raw, unwrapped index is passed on, not the position in params.items.
                        UnselectedCard(item = animatedItem, index = index, focused = params.focused)
                    }
                }
            }
        }
    }
}
