package com.vk.tv.features.menu.presentation.content

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.vk.tv.TvStrings
import com.vk.tv.domain.model.TvSize
import com.vk.tv.domain.model.TvUrl
import com.vk.tv.domain.model.section.TvAuthSection
import com.vk.tv.domain.model.section.TvCustomizedSection
import com.vk.tv.domain.model.section.TvInlinedGroupSection
import com.vk.tv.domain.model.section.TvSection
import com.vk.tv.domain.model.section.TvSection.Type
import com.vk.tv.domain.model.section.TvSectionTitleGradient
import com.vk.tv.domain.model.section.TvSubscribeItemSection
import com.vk.tv.presentation.common.compose.components.focus.FocusKey
import com.vk.tv.presentation.common.compose.components.focus.FocusRequesterLookup
import com.vk.tv.presentation.common.compose.components.focus.combinedFocusKey
import com.vk.tv.presentation.common.compose.components.focus.hashFocusKey
import com.vk.tv.presentation.common.compose.components.focus.stringFocusKey
import com.vk.tv.presentation.common.compose.components.onPreviewKeyEventWithLock
import kotlin.math.cos
import kotlin.math.sin
import icons.GeneratedIcons
import q0.a_2
import q0.b_2
import q0.c_2
import q0.d_2
import sf0.m_2
import tv.menu.FocusKeys

private val RIGHT_SECTION_ICON_SIZE = 27.dp

private fun buildGradientBrush(
    gradient: TvSectionTitleGradient,
    size: Size,
): Brush {
    // Yields two or three stops, since the center color is optional; Brush.linearGradient spaces
    // them evenly.
    val colorStops = listOfNotNull(
        Color(
            gradient.startColor,
        ),
        gradient.centerColor?.let { centerColor ->
            Color(
                centerColor,
            )
        },
        Color(
            gradient.endColor,
        ),
    )

    val centerX = size.width / 2f
    val centerY = size.height / 2f
    val radius = m_2.d(centerX, centerY)

    // Positive angles point the end upward on screen: start subtracts dx and adds dy while end
    // does the reverse, and screen y grows downward. At 0° dy is 0, so both points sit on centerY
    // and the gradient runs left to right. At 90° dx is about 0, so start lies below the center,
    // end above, and it runs bottom to top.
    val angleRad = Math.toRadians(gradient.angle.toDouble())
    val dx = radius * cos(x = angleRad).toFloat()
    val dy = radius * sin(x = angleRad).toFloat()

    // Start and end mirror each other around the center.
    val start = Offset(
        x = m_2.n(
            centerX - dx,
            0f,
            size.width,
        ),
        y = m_2.n(
            centerY + dy,
            0f,
            size.height,
        ),
    )

    val end = Offset(
        x = m_2.n(
            centerX + dx,
            0f,
            size.width,
        ),
        y = m_2.n(
            centerY - dy,
            0f,
            size.height,
        ),
    )

    return Brush.linearGradient(
        colors = colorStops,
        start = start,
        end = end,
    )
}

@Composable
private fun getSectionIcon(section: TvSection): Painter = when (section.type) {
    Type.AUTH -> GeneratedIcons.UserCircleOutline28
    Type.SETTING -> GeneratedIcons.SettingsOutline28
    Type.SETTINGS_MAIN -> GeneratedIcons.PlayOutline28
    Type.SETTING_AGREEMENT -> GeneratedIcons.DocumentOutline28
    Type.SETTING_ABOUT -> GeneratedIcons.InfoCircleOutline28
    Type.SETTING_DEBUG -> GeneratedIcons.BugOutline28

    Type.SUBSCRIBES_ALL -> GeneratedIcons.Users3Outline28
    Type.LOAD_MORE -> GeneratedIcons.ChevronDownOutline28
    Type.TO_TOP -> GeneratedIcons.ChevronUp24

    Type.SEARCH -> GeneratedIcons.SearchOutline28
    Type.TRENDS -> GeneratedIcons.HomeOutline28
    Type.LIVES -> GeneratedIcons.LiveOutline28
    Type.SPORT -> GeneratedIcons.BallOutline24
    Type.POPULAR_TRENDS -> GeneratedIcons.FlashOutline24

    Type.TELEVISION -> GeneratedIcons.TvAltOutline28
    Type.POLITICS -> GeneratedIcons.BookSpreadOutline28
    Type.MOVIE -> GeneratedIcons.MovieReelOutline28
    Type.SERIAL -> GeneratedIcons.PlayCards2Outline28
    Type.SHOW -> GeneratedIcons.TvOutline28
    Type.KIDS -> GeneratedIcons.KidsOutline28

    Type.INTERACTIVE -> GeneratedIcons.HandPointUpOutline28
    Type.CYBERSPORT -> GeneratedIcons.GameOutline28

    Type.CLIPS -> GeneratedIcons.LogoClipsOutline28
    // Several types share an icon on purpose, e.g. both subscription types map to the same list
    // icon.
    Type.SUBSCRIBES -> GeneratedIcons.ListCheckOutline28
    Type.SUBSCRIBES_ROOT -> GeneratedIcons.ListCheckOutline28
    Type.SUBSCRIBES_PLAYLISTS -> GeneratedIcons.ListPlayOutline28
    Type.WATCH_HISTORY -> GeneratedIcons.HistoryBackwardOutline28
    Type.MORE -> GeneratedIcons.MoreHorizontal28

    Type.MY -> GeneratedIcons.PlayRectangleStackOutline28
    Type.MY_ADDED -> GeneratedIcons.AddOutline28
    Type.MY_UPLOADED -> GeneratedIcons.UploadOutline28
    Type.MY_LIVES -> GeneratedIcons.LiveOutline28
    Type.MY_RECORDED -> GeneratedIcons.PhoneOutline28
    Type.MY_LIKED -> GeneratedIcons.LikeOutline28
    Type.MY_BOOKMARKS -> GeneratedIcons.FavoriteOutline28
    Type.WATCH_LATER -> GeneratedIcons.ClockOutline28
    Type.MY_PLAYLISTS -> GeneratedIcons.ListPlayOutline28

    else -> GeneratedIcons.AllCategoriesOutline28
}

/**
 * Auth sections sit closer to their title than other sections.
 */
private fun getSectionSpacing(section: TvSection): Dp = if (section is TvAuthSection) {
    7.5.dp
} else {
    10.5.dp
}

@Composable
private fun getMenuElementIconSize(section: TvSection): Dp = when {
    // An auth section gets the larger size only when an avatar URL actually resolves.
    section is TvAuthSection && resolveAvatarUrl(
        section = section,
    ).isNotEmpty() -> RIGHT_SECTION_ICON_SIZE
    section is TvSubscribeItemSection -> RIGHT_SECTION_ICON_SIZE
    section is TvInlinedGroupSection -> RIGHT_SECTION_ICON_SIZE

    else -> RIGHT_SECTION_ICON_SIZE * 7 / 9
}

@Composable
private fun resolveAvatarUrl(section: TvAuthSection): TvUrl {
    val density = LocalDensity.current
    // The avatar is requested at the icon's pixel size, e.g. 27.dp at density 2 asks for 54 x 54.
    val iconSizePx = with(density) { RIGHT_SECTION_ICON_SIZE.roundToPx() }
    // Without an avatar image the URL is empty, which keeps the auth icon at the smaller size.
    return section.avatarImage?.urlAt(TvSize.create(iconSizePx, iconSizePx)) ?: TvUrl.empty()
}

private fun resolveFocusRequester(
    lookup: FocusRequesterLookup,
    primaryFocusKey: MutableState<FocusKey?>,
    secondaryFocusKey: MutableState<FocusKey?>,
    section: TvSection,
): FocusRequester {
    val primary = primaryFocusKey.value?.let { focusKey ->
        lookup.findRequester(focusKey)
    }
    val secondary = secondaryFocusKey.value?.let { focusKey ->
        lookup.findRequester(focusKey)
    }
    val sectionRequested = lookup.findRequester(
        combinedFocusKey(
            hashFocusKey(
                0,
            ),
            stringFocusKey(section.id),
        ),
    )
    val listFocus = lookup.findRequester(
        FocusKeys.rightListFocus(),
    )

    // Fallback order: primary key, then secondary key, then this section's own item, then the
    // right list, then the default requester. Each lookup can come back null.
    return primary ?: secondary ?: sectionRequested ?: listFocus ?: FocusRequester.Default
}

@Composable
private fun getSectionTitle(section: TvSection): String = when (section.type) {
    Type.AUTH -> {
        // iconRes, when present, is resolved as a string and takes priority over the title. An
        // empty title falls back to the generic auth title.
        section.iconRes?.let {
            stringResource(it)
        } ?: section.title.ifEmpty {
            stringResource(TvStrings.auth_title)
        }
    }
    Type.SETTING -> stringResource(TvStrings.setting_title)
    Type.SETTINGS_MAIN -> stringResource(TvStrings.settings_main_title)
    Type.SETTING_AGREEMENT -> stringResource(TvStrings.setting_agreement_title)
    Type.SETTING_ABOUT -> stringResource(TvStrings.setting_about_title)
    Type.SETTING_DEBUG -> stringResource(TvStrings.setting_debug_title)
    Type.SUBSCRIBES_ALL -> stringResource(TvStrings.subscribes_all_title)
    Type.LOAD_MORE -> stringResource(TvStrings.load_more_title)
    Type.TO_TOP -> stringResource(TvStrings.to_top_title)

    else -> section.title
}

private fun Modifier.applyTitleGradient(section: TvSection): Modifier {
    // Sections that are not customized, or have no title gradient, get the modifier back
    // unchanged.
    val gradient = (section as? TvCustomizedSection)?.titleGradient ?: return this
    // An alpha below 1 puts the content on its own layer, so the gradient blends only onto it.
    return graphicsLayer(
        alpha = 0.99f,
    ).drawWithCache {
        onDrawWithContent {
            // Content has to be drawn first, because SrcAtop paints the gradient only over pixels
            // already there; the title keeps its shape and takes the gradient's colors.
            drawContent()
            drawRect(
                brush = buildGradientBrush(gradient, size),
                blendMode = BlendMode.SrcAtop,
            )
        }
    }
}

// Hands matching left/right key events to the given handlers; any other event is not consumed.
private fun Modifier.applyDirectionalKeyHandler(
    lockId: Int,
    onActionLeftDirection: (b_2) -> Boolean,
    onActionRightDirection: (b_2) -> Boolean,
): Modifier {
    return onPreviewKeyEventWithLock(
        lockId = lockId,
    ) { composeEvent ->
        val event = composeEvent.f()
        val eventType = d_2.b(event)
        when {
            c_2.e(
                eventType,
                c_2.a.a(),
            ) && a_2.H(
                d_2.a(event),
                a_2.b.d(),
            ) -> onActionLeftDirection(
                b_2.a(
                    event,
                ),
            )
            c_2.e(
                d_2.b(event),
                c_2.a.a(),
            ) && a_2.H(
                d_2.a(event),
                a_2.b.e(),
            ) -> onActionRightDirection(
                b_2.a(
                    event,
                ),
            )

            else -> false
        }
    }
}
