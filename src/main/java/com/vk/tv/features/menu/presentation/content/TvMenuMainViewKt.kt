/*
 * Draws the TV main menu in Compose: a left column of top-level sections and a right column
 * listing the items of the chosen section, each row built as background, icon or avatar, optional
 * subtitle and title. Icons are chosen by section subtype, so customized, inlined-group,
 * subscribe, auth and plain sections each take their own painter path, and a customized section's
 * title can be painted over with a gradient. Rows do not change menu state themselves; focus
 * changes and clicks go up as TvMenuAction values, and focus moves through shared MutableState
 * focus keys resolved against the focus map from LocalFocusMap. When the left selection changes,
 * the right column recomputes its remembered index and selected key and scrolls back to a saved
 * position. Fades at its top and bottom show while content is scrolled out of view.
 */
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
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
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
import sf0.m_2
import tv.menu.FocusKeys
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import com.vk.core.compose.component.VkAvatar
import com.vk.core.compose.image.content.ImageContent
import com.vk.core.compose.image.fresco.rememberUrlPainter
import com.vk.toggle.FeatureToggles
import com.vk.tv.base.toggles.TvAppFeatures
import com.vk.tv.domain.model.section.TvContentsSection
import com.vk.tv.domain.model.section.TvLoadMoreSection
import com.vk.tv.domain.model.section.TvToUpSection
import com.vk.tv.presentation.common.compose.components.focus.FocusableBox
import com.vk.tv.presentation.common.compose.components.focus.LocalFocusMap
import com.vk.tv.presentation.common.compose.components.focus.focusKeyOf
import com.vk.tv.presentation.common.compose.components.focus.indexFocusKey
import com.vk.tv.presentation.common.compose.theme.VkTvTheme
import com.vk.tv.features.menu.presentation.TvMenuAction
import kotlinx.coroutines.launch
import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.ui.text.style.TextOverflow
import androidx.tv.foundation.lazy.list.TvLazyListScope
import com.vk.core.compose.component.VkText
import com.vk.tv.domain.model.section.TvLoadingSection
import com.vk.tv.domain.model.section.TvSettingSection
import com.vk.tv.presentation.common.compose.components.focus.tvFocusGroup
import menu.MenuFocusDefaults
import tv.menu.TvMenuSection
import androidx.compose.material.LocalContentColor
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.vk.core.compose.component.Avatar
import com.vk.core.compose.component.Text
import com.vk.core.compose.image.asset.AssetState
import com.vk.core.compose.image.asset.rememberAsset
import com.vk.core.compose.image.fresco.rememberFrescoPainter
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.input.key.KeyEvent
import androidx.tv.foundation.lazy.list.TvLazyColumn
import androidx.tv.foundation.lazy.list.itemsIndexed
import com.vk.core.extensions.indexOfFirstOrNull
import com.vk.tv.presentation.common.compose.components.focus.focusRequester
import com.vk.tv.presentation.common.compose.components.focus.rootFocusKey
import tvmenu.TvMenuFocusKeys
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material.Divider
import androidx.tv.foundation.lazy.list.TvLazyListState
import com.vk.tv.domain.model.section.TvTitleSection
import com.vk.tv.presentation.common.compose.components.focus.TvFocusableBox
import com.vk.core.compose.image.fresco.VkFrescoImage
import com.vk.tv.features.menu.presentation.content.RightSectionColumnContentParams
import com.vk.tv.features.menu.presentation.content.RightSectionColumnItemModifierParams
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue

/**
 * Base size of the larger menu icons and avatars. resolveAvatarUrl converts it to pixels for the
 * requested avatar size, and smaller plain icons use 7/9 of it, which is 21dp.
 */
private val RIGHT_SECTION_ICON_SIZE = 27.dp

/**
 * Makes a linear brush that spans a box of the given size along gradient.angle, measured in
 * degrees. Start and end are mirrored through the box centre. For a 200x100 box at angle 0, cos is
 * 1 and sin is 0, so dy is 0 and both points sit at y 50, at x 100 minus and plus the radius,
 * before each coordinate goes through m_2.n with 0 and the box width or height.
 */
private fun buildGradientBrush(
    gradient: TvSectionTitleGradient,
    size: Size,
): Brush {
    // listOfNotNull drops the centre stop when centerColor is null, so the brush has two stops, or
    // three with a centre colour; the stop positions are left to Brush.linearGradient.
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
    // The length of the offset from the centre comes from m_2.d of the two half sizes.
    val radius = m_2.d(centerX, centerY)

    // cos and sin give the direction, and the radius scales it into pixel offsets dx and dy.
    val angleRad = Math.toRadians(gradient.angle.toDouble())
    val dx = radius * cos(x = angleRad).toFloat()
    val dy = radius * sin(x = angleRad).toFloat()

    // Start uses +dy and end uses -dy because screen y grows downward. At 90 degrees dx is about
    // 0, start lies below the centre and end above it, so the colours run from bottom to top.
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

    // Returns the gradient with the stop list in start-to-end order.
    return Brush.linearGradient(
        colors = colorStops,
        start = start,
        end = end,
    )
}

/**
 * Maps section.type to a fixed icon painter, used by TintedSectionIcon2 and ToTopMenuElement. Some
 * types share a painter: SUBSCRIBES and SUBSCRIBES_ROOT, LIVES and MY_LIVES, SUBSCRIBES_PLAYLISTS
 * and MY_PLAYLISTS. Any type not listed falls through to AllCategoriesOutline28, so a new type
 * still gets an icon.
 */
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
 * Horizontal padding for TitleMenuElement rows: auth sections get 7.5dp and every other section
 * gets 10.5dp.
 */
private fun getSectionSpacing(section: TvSection): Dp = if (section is TvAuthSection) {
    7.5.dp
} else {
    10.5.dp
}

/**
 * Auth sections whose avatar URL resolves to a non-empty value, subscribe items and inlined groups
 * get the full 27dp. Everything else, including an auth section without an avatar, gets 27 * 7 / 9
 * = 21dp. It is composable only because resolveAvatarUrl reads LocalDensity.
 */
@Composable
private fun getMenuElementIconSize(section: TvSection): Dp = when {
    section is TvAuthSection && resolveAvatarUrl(
        section = section,
    ).isNotEmpty() -> RIGHT_SECTION_ICON_SIZE
    section is TvSubscribeItemSection -> RIGHT_SECTION_ICON_SIZE
    section is TvInlinedGroupSection -> RIGHT_SECTION_ICON_SIZE

    else -> RIGHT_SECTION_ICON_SIZE * 7 / 9
}

/**
 * Asks the avatar image for a square URL sized to RIGHT_SECTION_ICON_SIZE in pixels; at density
 * 2.0 that is 54x54. When there is no avatar image it returns TvUrl.empty(), which callers tell
 * apart with isNotEmpty.
 */
@Composable
private fun resolveAvatarUrl(section: TvAuthSection): TvUrl {
    val density = LocalDensity.current
    val iconSizePx = with(density) { RIGHT_SECTION_ICON_SIZE.roundToPx() }
    return section.avatarImage?.urlAt(TvSize.create(iconSizePx, iconSizePx)) ?: TvUrl.empty()
}

/**
 * Picks the requester that right-moving focus should land on, trying in order: the primary key,
 * the secondary key, then a key combining hashFocusKey(0) with the section id, then the right-list
 * key. The third key has the same shape RightSectionColumn builds for an item index under a parent
 * group.
 */
private fun resolveFocusRequester(
    lookup: FocusRequesterLookup,
    primaryFocusKey: MutableState<FocusKey?>,
    secondaryFocusKey: MutableState<FocusKey?>,
    section: TvSection,
): FocusRequester {
    // A null key, or a key with no registered node, yields null here and moves the search to the
    // next candidate.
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

    // FocusRequester.Default is the last resort, so the caller always gets a non-null requester
    // even when no candidate is registered.
    return primary ?: secondary ?: sectionRequested ?: listFocus ?: FocusRequester.Default
}

/**
 * Fixed menu entries get localized titles from string resources, and every other type uses
 * section.title as it stands. For AUTH, iconRes is used as a string resource when set. Otherwise
 * the title is used, and an empty title falls back to auth_title.
 */
@Composable
private fun getSectionTitle(section: TvSection): String = when (section.type) {
    Type.AUTH -> {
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

/**
 * Only a TvCustomizedSection with a non-null titleGradient is changed; any other section gets the
 * receiver back unchanged.
 */
private fun Modifier.applyTitleGradient(section: TvSection): Modifier {
    val gradient = (section as? TvCustomizedSection)?.titleGradient ?: return this
    // An alpha below 1 puts the content on its own layer, so the gradient blends only onto it.
    return graphicsLayer(
        alpha = 0.99f,
    ).drawWithCache {
        // The text is drawn first. The gradient rectangle then uses BlendMode.SrcAtop, so colour
        // lands only where glyph pixels already exist and the text takes on the gradient.
        onDrawWithContent {
            drawContent()
            // The brush is built from the current draw size, so the gradient always spans the
            // whole title box, including any padding added after this modifier.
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
    onActionLeftDirection: (KeyEvent) -> Boolean,
    onActionRightDirection: (KeyEvent) -> Boolean,
): Modifier {
    // Runs inside onPreviewKeyEventWithLock under lockId. Only KeyDown events with left or right
    // reach a handler, and that handler's Boolean decides whether the event is consumed, so KeyUp
    // and other keys always pass on.
    return onPreviewKeyEventWithLock(
        lockId = lockId,
    ) { composeEvent ->
        val event = composeEvent
        val eventType = event.type
        when {
            eventType == KeyEventType.KeyDown && event.key == Key.DirectionLeft -> onActionLeftDirection(
                event,
            )
            event.type == KeyEventType.KeyDown && event.key == Key.DirectionRight -> onActionRightDirection(
                event,
            )

            else -> false
        }
    }
}

/**
 * Draws a section's resource icon tinted to match its state. Customized and inlined-group sections
 * must carry iconResId, or requireNotNull throws IllegalArgumentException with the given message;
 * other sections use menuDrawableResId. Auth and inlined-group images use the computed icon size,
 * and other images ask for 32dp inside a box of the computed size.
 */
@Composable
private fun TintedSectionIcon(
    isExpanded: Boolean,
    isSelected: Boolean,
    isFocused: Boolean,
    section: TvSection,
) {
    Box(
        modifier = Modifier.size(getMenuElementIconSize(section)),
        contentAlignment = Alignment.Center,
    ) {
        Image(
            painter = painterResource(
                id = when (section) {
                    is TvCustomizedSection -> requireNotNull(section.iconResId) {
                        "iconResId must be provided for customized sections"
                    }
                    is TvInlinedGroupSection -> requireNotNull(section.iconResId) {
                        "iconResId must be provided for inlined group sections"
                    }
                    else -> section.menuDrawableResId
                },
            ),
            contentDescription = sectionTitleOf(section),
            modifier = Modifier.size(
                when (section) {
                    is TvAuthSection,
                    is TvInlinedGroupSection,
                        -> getMenuElementIconSize(section)
                    else -> 32.dp
                },
            ),
            colorFilter = ColorFilter.tint(
                color = when {
                    // Primary tint applies only while the menu is expanded and the item is focused
                    // or selected. Focus while collapsed gives secondary, and a selected item in a
                    // collapsed menu falls to tertiary, the same as an idle item.
                    isExpanded && isFocused -> VkTvTheme.colors.getTextPrimary()
                    isExpanded && isSelected -> VkTvTheme.colors.getTextPrimary()
                    isFocused -> VkTvTheme.colors.getTextSecondary()
                    else -> VkTvTheme.colors.getTextTertiary()
                },
            ),
        )
    }
}

/**
 * Anonymous avatar whose drawable and colours follow state. Focus wins first; selection shows only
 * while expanded, in red; everything else uses the default foreground.
 */
@Composable
private fun AnonymousSection(
    isExpanded: Boolean,
    isSelected: Boolean,
    isFocused: Boolean,
    section: TvAuthSection,
) {
    VkAvatar(
        content = when {
            isFocused -> {
                RoundColor(
                    painter = painterResource(
                        id = R.drawable.ic_status_anonymous_focus_fill_32,
                    ),
                    fillColor = RoundColor.BackgroundVkTvPalette.getMenuForegroundFocused(),
                    iconColor = RoundColor.BackgroundVkTvPalette.getMenuBackground(),
                )
            }
            isExpanded && isSelected -> {
                RoundColor(
                    painter = painterResource(
                        id = R.drawable.ic_status_anonymous_active_32,
                    ),
                    fillColor = RoundColor.BackgroundVkTvPalette.getRed400(),
                    iconColor = RoundColor.BackgroundVkTvPalette.getRed400(),
                )
            }
            else -> {
                RoundColor(
                    painter = painterResource(
                        id = R.drawable.ic_status_anonymous_32,
                    ),
                    fillColor = RoundColor.BackgroundVkTvPalette.getMenuForegroundDefault(),
                    iconColor = RoundColor.BackgroundVkTvPalette.getMenuForegroundDefault(),
                )
            }
        },
    )
}

/**
 * A section that is not TvAuthSection.Authorized goes to the anonymous avatar. Otherwise the
 * avatar loads from a 100x100 URL, with avatarUrl passed as the painter key, at the size
 * getMenuElementIconSize gives for this section.
 */
@Composable
private fun AuthSection(
    isExpanded: Boolean,
    isSelected: Boolean,
    isFocused: Boolean,
    section: TvAuthSection,
) {
    if (section !is TvAuthSection.Authorized) {
        AnonymousSection(
            isExpanded = isExpanded,
            isSelected = isSelected,
            isFocused = isFocused,
            section = section,
        )
    } else {
        VkAvatar(
            content = ImageContent.fromPainter(
                painter = rememberUrlPainter(
                    key = section.avatarUrl,
                    request = section.avatarUrl.urlAt(
                        TvSize.of(100, 100),
                    ).toString(),
                ),
            ),
            size = getMenuElementIconSize(section = section),
        )
    }
}

/**
 * Chooses the icon composable by subtype. Customized is tested before inlined group and auth, so a
 * section matching several types takes the first branch. Plain sections end in TintedSectionIcon.
 */
@Composable
fun MainMenuIcon(
    isExpanded: Boolean,
    isSelected: Boolean,
    isFocused: Boolean,
    section: TvSection,
) {
    when (section) {
        is TvCustomizedSection -> {
            CustomizedSectionIcon(
                isExpanded = isExpanded,
                isSelected = isSelected,
                isFocused = isFocused,
                section = section,
            )
        }
        is TvInlinedGroupSection -> {
            InlinedGroupSectionIcon(section = section)
        }
        is TvAuthSection -> {
            AuthSection(
                isExpanded = isExpanded,
                isSelected = isSelected,
                isFocused = isFocused,
                section = section,
            )
        }
        else -> {
            TintedSectionIcon(
                isExpanded = isExpanded,
                isSelected = isSelected,
                isFocused = isFocused,
                section = section,
            )
        }
    }
}

/**
 * Uses the remote icon image at 100x100 when present and not TvUrl.EMPTY, otherwise the tinted
 * resource icon. A customized section with no usable icon image therefore must carry iconResId, or
 * TintedSectionIcon throws.
 */
@Composable
fun CustomizedSectionIcon(
    isExpanded: Boolean,
    isSelected: Boolean,
    isFocused: Boolean,
    section: TvCustomizedSection,
) {
    val iconUrl = section.iconImage
        ?.urlAt(TvSize.of(100, 100))
        ?.takeIf { it != TvUrl.EMPTY }
    when {
        iconUrl != null -> {
            Image(
                painter = rememberUrlPainter(
                    request = iconUrl.toString(),
                ),
                contentDescription = section.title,
                modifier = Modifier.size(getMenuElementIconSize(section)),
            )
        }
        else -> TintedSectionIcon(
            isExpanded = isExpanded,
            isSelected = isSelected,
            isFocused = isFocused,
            section = section,
        )
    }
}

/**
 * Circular avatar for an inlined group, loaded at 100x100 and ringed with a 1dp faint border.
 */
@Composable
fun InlinedGroupSectionIcon(section: TvInlinedGroupSection) {
    val imageUrl = section.image.urlAt(TvSize.of(100, 100)).toString()
    val avatarModifier = Modifier
        .border(
            BorderStroke(
                width = 1.dp,
                color = VkTvTheme.colors.border.faint,
            ),
            CircleShape,
        )
    VkAvatar(
        content = ImageContent.fromPainter(
            painter = rememberUrlPainter(
                request = imageUrl,
            ),
        ),
        size = getMenuElementIconSize(section),
        modifier = avatarModifier,
    )
}

/**
 * Wires one right-column item. When it gains focus, it records its index and index-based key in
 * keyScope and reports ItemFocused. Left always goes to leftFocusRequester. A click records the
 * clicked key and reports ItemClicked with the parent section, or with the section itself when
 * there is no parent.
 */
fun Modifier.rightMenuItem(
    leftFocusRequester: FocusRequester,
    currentRightFocusedFocusKey: MutableState<FocusKey>,
    params: RightMenuItemParams,
): Modifier = with(params) {
    this@rightMenuItem
        .onFocusChanged { focusState ->
            if (focusState.hasFocus) {
                // hasFocus is also true while a child holds focus, so these writes happen whenever
                // focus enters the item's subtree.
                focusedIndex.value = index
                currentRightFocusedFocusKey.value = focusKeyOf(indexFocusKey(index), keyScope)
                onAction(TvMenuAction.ItemFocused(section))
            }
        }
        .focusProperties {
            left = leftFocusRequester
        }
        .clickable(
            interactionSource = interactionSource,
            indication = null,
        ) {
            // A to-up item calls the latest onToUp lambda held in the state.
            if (section is TvToUpSection) {
                onToUp.value.invoke()
            }
            // Load-more and to-up items skip saving the scroll position. For other items, a
            // clicked item that is not currently laid out is saved as index 0 with offset 0.
            if (section !is TvToUpSection && section !is TvLoadMoreSection) {
                // Keep the clicked item's scroll position so the column can be restored later
                val itemInfo = params.column.listState.layoutInfo.visibleItemsInfo
                    .firstOrNull { it.index == index }
                parentSection?.let { parent ->
                    params.column.onScrollToSection(parent, itemInfo?.index ?: 0, itemInfo?.offset ?: 0)
                }
            }
            // Set before the action is sent, so anything reacting to ItemClicked already sees the
            // clicked key.
            clickedFocusKey.value = focusKeyOf(indexFocusKey(index), keyScope)
            onAction(TvMenuAction.ItemClicked(parentSection ?: section, section))
        }
}

/**
 * One left-column entry. Focus reports SectionFocused. A right move is offered only for a contents
 * section with children. A click scrolls the right column to this section, saves this entry's key
 * as the left key, clears the saved right key, reports SectionClicked, and then pulls focus back
 * onto this entry when it has children.
 */
@Composable
fun LeftMenuElement(
    args: LeftMenuElementArgs,
    rightScrollColumn: (TvSection) -> Unit,
    onAction: (TvMenuAction) -> Unit,
    rightFocusedKey: MutableState<FocusKey>,
    focusParams: MenuFocusParams,
) {
    val coroutineScope = rememberCoroutineScope()
    val interactionSource = remember { MutableInteractionSource() }
    val focusMap = LocalFocusMap.current
    val modifier = Modifier
        .onFocusChanged { focusState ->
            if (focusState.hasFocus) {
                onAction(TvMenuAction.SectionFocused(args.section))
            }
        }
        .focusProperties {
            val section = args.section
            if (section is TvContentsSection && section.sections.isNotEmpty()) {
                // When the section is not a contents section, or has no children, right is left
                // unset and the focus system's default search applies.
                right = rightFocusRequester(focusMap, rightFocusedKey, focusParams.savedRightFocusKey, section)
            }
        }
        .clickable(
            interactionSource = interactionSource,
            indication = null,
        ) {
            rightScrollColumn(args.section)
            focusParams.savedLeftFocusKey.value = args.focusKey
            // Cleared on each click, so a right key saved while another section was open is not
            // fed into rightFocusRequester for this one.
            focusParams.savedRightFocusKey.value = null
            onAction(TvMenuAction.SectionClicked(args.section))
            val contentsSection = args.section as? TvContentsSection
            if (!contentsSection?.sections.isNullOrEmpty()) {
                // requestFocus runs in a coroutine because the focus map call is launched rather
                // than made directly from the click handler.
                coroutineScope.launch {
                    focusMap.requestFocus(args.focusKey)
                }
            }
        }
    FocusableBox(
        focusKey = args.focusKey,
        modifier = modifier,
        interactionSource = interactionSource,
    ) { isFocused ->
        val section = args.section
        // Computed for every section, but kept only in the auth case below.
        val loginAsText = sectionSubtitle(args.section)
        // The subtitle is shown only for an auth section with an avatar while the feature is on
        val subtitle = if (
            args.section !is TvAuthSection ||
            authAvatarUrl(args.section as TvAuthSection).isEmpty() ||
            !FeatureToggles.isEnabled(TvAppFeatures.Type.FEATURE_SMART_TV_HIDE_LOGIN_AS)
        ) {
            null
        } else {
            loginAsText
        }
        // Gets the focus state from FocusableBox, so the row redraws when focus enters or leaves.
        LeftMenuElementContent(
            isExpanded = args.isExpanded,
            isSelected = args.isSelected,
            isFocused = isFocused,
            section = section,
            subtitle = subtitle,
        )
    }
}

/**
 * Adds a list item keyed by the last load-more or loading section, if there is one.
 */
fun TvLazyListScope.loaderItem(sections: List<TvSection>) {
    // lastOrNull keeps only the last loader-type section, so at most one spinner item is added. It
    // is keyed by the section object itself and is never drawn as focused.
    val loaderSection = sections.lastOrNull { it is TvLoadMoreSection || it is TvLoadingSection }
    if (loaderSection != null) {
        item(key = loaderSection) {
            LoadingMenuElement(isFocused = false)
        }
    }
}

/**
 * Left menu column, 244dp wide when expanded and 72dp when collapsed, scrollable and grouped for
 * focus. The key hook only acts while the right column is empty. With no selection, or a selection
 * that can load content, it asks for content and lets the key through; otherwise it consumes the
 * key.
 */
@Composable
fun LeftSection(
    focusParams: TvMenuMainViewFocusParams,
    rightFocusedKey: MutableState<FocusKey>,
    menu: TvMenuSection,
    rightScrollColumn: (TvSection) -> Unit,
    onAction: (TvMenuAction) -> Unit,
) {
    val width = if (menu.leftColumn.isExpanded) 244.dp else 72.dp
    Column(
        modifier =
            Modifier
                .onMenuKeyEvent(0, { false }) {
                    // Only lets the key event through while the right column has no content.
                    if (menu.rightColumn.sections.isEmpty()) {
                        val selected = menu.leftColumn.selected
                        if (selected == null || selected.canLoadContent()) {
                            if (menu.rightColumn.sections.isEmpty()) {
                                onAction(TvMenuAction.RequestContent)
                            }
                            false
                        } else {
                            true
                        }
                    } else {
                        false
                    }
                }
                .fillMaxHeight()
                .width(width)
                .padding(15.dp)
                .tvFocusGroup()
                .focusable(interactionSource = MenuFocusDefaults.interactionSource)
                .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(4.5.dp),
    ) {
        // Selected and focused flags are found by comparing ids, so a section object that is equal
        // but a different instance still matches.
        for (section in menu.leftColumn.sections) {
            val focusKey = focusKeyOf(section.id)
            // A weighted spacer is inserted ahead of each setting section.
            if (section is TvSettingSection) {
                Spacer(Modifier.weight(1f))
            }
            MenuElement(
                MenuElementParams(
                    menu.leftColumn.isExpanded,
                    section.id == menu.leftColumn.selected?.id,
                    section.id == menu.leftColumn.focused?.id,
                    section,
                    focusKey,
                ),
                rightScrollColumn,
                onAction,
                rightFocusedKey,
                focusParams,
            )
            // Gap below the auth entry, taken in this order: a valid avatar URL gives 21.5dp, the
            // feature being off gives 21dp, an expanded menu gives 21dp, and otherwise 2.5dp. For
            // example, a collapsed menu with the feature on and no avatar gets 2.5dp.
            if (section is TvAuthSection) {
                Spacer(
                    Modifier.height(
                        when {
                            TvUrl.isValid(authSectionUrl(section)) -> 21.5.dp
                            !FeatureToggles.isEnabled(TvAppFeatures.Type.FEATURE_SMART_TV_HIDE_LOGIN_AS) -> 21.dp
                            menu.leftColumn.isExpanded -> 21.dp
                            else -> 2.5.dp
                        },
                    ),
                )
            }
        }
    }
    // Emitted after the column, so it is laid out and drawn after the column content.
    LeftSectionOverlay()
}

/**
 * Scrolls the right column to its focused section when the column has something to restore.
 */
suspend fun scrollToRightFocusedSection(menu: TvMenuSection, scroller: RightColumnScroller) {
    // Does nothing unless a focus is pending or something is selected. It also returns quietly
    // when no right section is focused or the scroller has no stored position for it.
    if (menu.rightColumn.pendingFocus != null || menu.rightColumn.selected != null) {
        val section = menu.rightColumn.focused ?: return
        val position = scroller.positionOf(section) ?: return
        val (index, offset) = position
        // The stored offset is negated to become scrollToItem's scroll offset. A position saved as
        // -30, an item partly above the top, scrolls 30px into that item.
        scroller.listState.scrollToItem(index, -offset)
    }
}

/**
 * 36dp row with a white rounded background while focused, an icon and a single-line ellipsized
 * title. Icon and text colours switch to their focused variants together.
 */
@Composable
fun LoadMoreMenuElement(
    section: TvSection,
    isFocused: Boolean,
) {
    Row(
        modifier =
            Modifier
                .height(36.dp)
                .fillMaxWidth()
                .background(if (isFocused) Color.White else Color.Transparent, RoundedCornerShape(9.dp))
                .padding(horizontal = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = sectionIconPainter(section),
            contentDescription = null,
            modifier = Modifier.size(21.5.dp),
            tint = if (isFocused) VkTvTheme.color.focused.icon else VkTvTheme.color.icon.primary,
        )
        VkText(
            text = sectionTitle(section),
            modifier = Modifier.padding(start = 10.dp),
            color = if (isFocused) VkTvTheme.color.text.focused else VkTvTheme.color.text.primary,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1,
            style = VkTvTheme.typography.menuItem,
        )
    }
}

/**
 * Same 36dp rounded row as the load-more entry, holding only a centred 21.5dp spinner.
 */
@Composable
fun LoadingMenuElement(isFocused: Boolean) {
    Box(
        modifier =
            Modifier
                .height(36.dp)
                .fillMaxWidth()
                .background(if (isFocused) Color.White else Color.Transparent, RoundedCornerShape(9.dp))
                .padding(horizontal = 10.dp),
        contentAlignment = Alignment.Center,
    ) {
        CircularProgressIndicator(
            modifier = Modifier.size(21.5.dp),
            color = VkTvTheme.color.progress.indicator,
            strokeWidth = 2.dp,
        )
    }
}

// One menu row: its background, avatar or icon, an optional subtitle while
// collapsed, and the title shown while the menu is expanded.
@Composable
fun MenuElement(
    isExpanded: Boolean,
    isSelected: Boolean,
    isFocused: Boolean,
    section: TvSection,
    subtitle: String? = null
) {
    // Only auth sections look up an avatar; every other section gets an empty URL, which switches
    // off the avatar-specific paddings below.
    val avatarUrl = when (section) {
        is TvAuthSection -> resolveAvatarUrl(section)
        else -> TvUrl.empty()
    }

    // A collapsed menu never paints a row background, whatever its focus or selection. When
    // expanded, focus gives white, ahead of selection, which gives the primary colour.
    val backgroundColor = when {
        !isExpanded -> Color.Transparent
        isFocused -> Color.White
        isSelected -> VkTvTheme.colors.primary.origin
        else -> Color.Transparent
    }

    // Rows with a picture, meaning an avatar, subscribe item or inlined group, get 4.5dp of
    // vertical padding; others get 7.5dp.
    val verticalPadding = if (
        avatarUrl.isNotEmpty() ||
        section is TvSubscribeItemSection ||
        section is TvInlinedGroupSection
    ) {
        4.5.dp
    } else {
        7.5.dp
    }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = backgroundColor,
                shape = RoundedCornerShape(9.dp)
            )
            .padding(vertical = verticalPadding),
        verticalAlignment = Alignment.CenterVertically
    ) {
        val iconColor = when {
            isFocused && isExpanded -> VkTvTheme.colors.primary.contrast
            isSelected -> VkTvTheme.colors.icon.selected
            else -> VkTvTheme.colors.icon.regular
        }

        // The colour is provided as LocalContentColor, so icon children that read the content
        // colour pick it up without taking a tint parameter.
        CompositionLocalProvider(LocalContentColor provides iconColor) {
            Column(
                verticalArrangement = Arrangement.spacedBy(4.5.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                val iconModifier = Modifier
                    .padding(
                        start = when {
                            // Start inset is 10.5dp for rows with neither avatar nor subscribe
                            // image, otherwise 7.5dp. The end inset of 10.5dp applies only when
                            // collapsed without an avatar, which centres plain icons in the narrow
                            // column.
                            !avatarUrl.isNotEmpty() && section !is TvSubscribeItemSection -> 10.5.dp

                            else -> 7.5.dp
                        },
                        end = when {
                            !isExpanded && !avatarUrl.isNotEmpty() -> 10.5.dp

                            else -> 0.dp
                        }
                    )
                    .size(menuElementIconSize(section))

                Box(
                    modifier = iconModifier,
                    contentAlignment = Alignment.Center
                ) {
                    when {
                        section is TvAuthSection && avatarUrl.isNotEmpty() -> {
                            // The asset loader's painter is used once its state is Loaded; until
                            // then the Fresco painter for the same URL fills in.
                            val loadedPainter =
                                (rememberAsset(avatarUrl.toUrlString()).value as? AssetState.Loaded)?.painter
                            val frescoPainter = rememberFrescoPainter(avatarUrl.toUrlString())
                            // A drawable of the section takes precedence over the loaded avatar.
                            val avatarContent = section.iconRes?.let { ImageContent.from(painterResource(it)) }
                                ?: ImageContent.from(loadedPainter ?: frescoPainter)
                            // Shown at a fixed 27dp with a 1dp primary-coloured circular border.
                            Avatar(
                                avatarContent,
                                27.dp,
                                Modifier.border(
                                    BorderStroke(1.dp, VkTvTheme.colors.primary.origin),
                                    CircleShape
                                )
                            )
                        }

                        section is TvSubscribeItemSection -> {
                            renderSubscribeItem(section)
                        }

                        section is TvCustomizedSection -> {
                            renderCustomizedSection(
                                isExpanded,
                                isSelected,
                                isFocused,
                                section
                            )
                        }

                        section is TvInlinedGroupSection -> {
                            renderInlinedGroupSection(section)
                        }

                        else -> {
                            renderSectionItem(
                                isExpanded,
                                isSelected,
                                isFocused,
                                section
                            )
                        }
                    }
                }

                // The subtitle appears under the icon only in the collapsed menu, where no title
                // is shown.
                if (subtitle != null && !isExpanded) {
                    Text(
                        text = subtitle,
                        modifier = Modifier.fillMaxWidth(),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Medium,
                        textAlign = TextAlign.Center,
                        lineHeight = 15.sp,
                        style = VkTvTheme.typography.subtitle
                    )
                }
            }
        }

        // The title appears only when expanded. Focus wins over selection for the text colour.
        if (isExpanded) {
            val sectionTitle = getSectionTitle(section)
            val textColor = when {
                isFocused -> VkTvTheme.colors.text.focused
                isSelected -> VkTvTheme.colors.text.selected
                else -> VkTvTheme.colors.text.regular
            }

            // Follows the same rule as the icon's start inset, so icon and title spacing stay in
            // step.
            val startTitlePadding = when {
                !avatarUrl.isNotEmpty() && section !is TvSubscribeItemSection -> 10.5.dp
                else -> 7.5.dp
            }
            // The gradient is applied before the padding, so the gradient box includes the padding
            // around the text.
            Text(
                text = sectionTitle,
                modifier = Modifier
                    .applyTitleGradient(section)
                    .padding(start = startTitlePadding, end = 10.5.dp),
                color = textColor,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1,
                style = VkTvTheme.typography.title
            )
        }
    }
}

/**
 * Right column panel: a header, the item list and the scroll fades stacked in one Box, then a
 * separator drawn in the caller's layout after the Box.
 */
@Composable
private fun RightSection(
    rightSelectedKey: MutableState<FocusKey?>,
    rightFocusedKey: MutableState<FocusKey?>,
    menu: TvMenuSection,
    scrollParams: TvMenuMainViewScrollParams,
    onAction: (TvMenuAction) -> Unit,
) {
    Box(
        Modifier
            .fillMaxHeight()
            .width(244.dp)
            .padding(start = 15.dp, top = 13.dp, end = 15.dp, bottom = 15.dp),
    ) {
        val currentRightSection = menu.sectionsRight.currentSection
        // Setting sections show a fixed localized header. Any other section shows its own title,
        // or an empty header when there is no current section.
        if (currentRightSection is TvSettingSection) {
            showHeaderText(stringResource(TvStrings.settingsSectionTitle))
        } else {
            showHeaderText(currentRightSection?.title.orEmpty())
        }
        RightSectionColumn(
            rightSelectedKey = rightSelectedKey,
            rightFocusedKey = rightFocusedKey,
            menu = menu,
            scrollParams = scrollParams,
            onAction = onAction,
        )
        // The bottom fade is judged against the last index of the menu's right sections.
        RightSectionScrollGradient(scrollParams.rightScrollState, menu.sectionsRight.sections.lastIndex)
    }

    Separator()
}

/**
 * Right item list. It remembers a parent focus group key and a starting index, wires left and back
 * keys, fills a TvLazyColumn with items plus trailing entries, and rescrolls whenever the left
 * section changes.
 */
@Composable
fun RightSectionColumn(
    rightSelectedKey: MutableState<FocusKey>,
    rightFocusedKey: MutableState<FocusKey>,
    menu: TvMenuSection,
    scrollParams: TvMenuMainViewScrollParams,
    onAction: (TvMenuAction) -> Unit,
) {
    val focusMap = LocalFocusMap.current

    // remember has no keys, so the parent group key is fixed at first composition and later
    // changes to the current right section do not update it here.
    val parentGroupKey = remember {
        menu.sectionsRight.current()
            ?.id
            ?.let { id -> stringFocusKey(id) }
            ?: rootFocusKey()
    }

    val sectionFocusableSelectedKey = menu.sectionsLeft.current()?.id
    // Recomputed only when the current left section id changes. The index is that of the selected
    // right section, or of the first section, falling back to 0 when no id matches.
    val initialIndex = remember(sectionFocusableSelectedKey) {
        val firstKey = menu.sectionsRight.selected() ?: menu.sectionsRight.sections().firstOrNull()
        val index = menu.sectionsRight.sections()
            .indexOfFirstOrNull { it.id == firstKey?.id } ?: 0

        // Restores the selected key from the focused (or else selected) right section.
        (menu.sectionsRight.focused() ?: menu.sectionsRight.selected())
            ?.let { rightSection ->
                menu.sectionsRight.sections()
                    .indexOfFirstOrNull { it.id == rightSection.id }
                    ?.let { rightItemIndex ->
                        rightSelectedKey.value = combinedFocusKey(
                            nativeFocusKey = hashFocusKey(rightItemIndex),
                            parentKey = parentGroupKey,
                        )
                    }
            }

        mutableIntStateOf(index)
    }

    val coroutineScope = rememberCoroutineScope()

    // rememberUpdatedState keeps the lambda current for items that captured the state. Going up
    // resets the stored index to 0 and then scrolls to the group asynchronously.
    val onUpAction = rememberUpdatedState(
        newValue = {
            initialIndex.intValue = 0

            coroutineScope.launch {
                scrollToGroup(
                    scrollParams = scrollParams,
                    focusMap = focusMap,
                    parentKey = parentGroupKey,
                )
            }
        },
    )

    // Left asks for the menu to expand and returns false, so the key is not consumed and focus can
    // still move left.
    val onLeft: (KeyEvent) -> Boolean = remember(onAction) {
        fun(_: KeyEvent): Boolean {
            onAction.invoke(TvMenuAction.Expanded(true))
            return false
        }
    }
    // Dismiss is sent when nothing is selected on the left or the selection is top-level. The key
    // is never consumed either way.
    val onBack: (KeyEvent) -> Boolean = remember(onAction, menu) {
        fun(_: KeyEvent): Boolean {
            // A selected left section that is not top-level keeps the menu open.
            menu.sectionsLeft
                .selected()
                ?.takeIf { !it.isTopLevel() }
                ?: onAction.invoke(TvMenuAction.Dismiss)

            return false
        }
    }

    // The list content lambda is rebuilt only when one of these keys changes, so items capture
    // fresh state without recreating the content on every recomposition.
    val content: TvLazyListScope.() -> Unit = remember(
        onAction,
        menu,
        initialIndex,
        onUpAction,
        scrollParams,
        rightSelectedKey,
        rightFocusedKey,
    ) {
        {
            val sections = menu.sectionsRight.sections()
            itemsIndexed(sections) { index, section ->
                RightSectionItem(
                    index = index,
                    section = section,
                    parentKey = parentGroupKey,
                    menu = menu,
                    focusedGroupIndex = initialIndex,
                    onAction = onAction,
                    onUpAction = onUpAction,
                    scrollParams = scrollParams,
                    rightSelectedKey = rightSelectedKey,
                    rightFocusedKey = rightFocusedKey,
                )
            }
            // Trailing items are added after the indexed sections, so item indexes match section
            // indexes only up to the last section.
            trailingItems(menu.sectionsRight.sections())
        }
    }

    // The 66dp top padding leaves room for the header and lines up with the top fade's offset in
    // RightSectionScrollGradient.
    TvLazyColumn(
        modifier = Modifier
            .keyHandlerModifier(
                onLeft = onLeft,
                onBack = onBack,
            )
            .padding(top = 66.dp)
            .focusRequester(key = TvMenuFocusKeys.rightColumnKey())
            .focusable(),
        state = scrollParams.rightScrollState,
        verticalArrangement = Arrangement.spacedBy(4.5.dp),
        content = content,
    )

    // Keyed on the left section id, so the list rescrolls each time a different left section
    // becomes current; a running scroll is cancelled when the key changes.
    LaunchedEffect(key1 = menu.sectionsLeft.current()?.id) {
        scrollTo(
            menu = menu,
            scrollParams = scrollParams,
        )
    }
}

/**
 * Renders one right-column entry. Title sections are drawn without a focusable wrapper, so focus
 * skips them. Every other entry sits in a TvFocusableBox carrying the item key and the
 * focus-navigation modifier.
 */
@Composable
internal fun RightSectionColumnContent(
    params: RightSectionColumnContentParams,
    interactionSource: MutableInteractionSource,
    rightItemModifierParams: RightSectionColumnItemModifierParams,
    rightFocusedKey: MutableState<FocusKey?>,
) = with(params) {
    val focusMap = LocalFocusMap.current
    val leftSection = rightItemModifierParams.leftSection
    val leftFocusKey = leftSection?.id?.let { stringFocusKey(it) }
    // The left requester is found through the left section's id key. With no left section, or no
    // registered node, it falls back to FocusRequester.Default.
    val leftFocusRequester = leftFocusKey?.let(focusMap::findRequester) ?: FocusRequester.Default

    val itemModifier =
        Modifier
            .withFocusNavigation(
                requester = leftFocusRequester,
                focusedKey = rightFocusedKey,
                params = rightItemModifierParams,
            )

    when (section) {
        is TvTitleSection -> {
            titleMenuElement(section = section)
        }

        else -> {
            TvFocusableBox(
                focusKey = focusKey,
                modifier = itemModifier,
                interactionSource = interactionSource,
            ) { _, isTvFocused ->
                when (section) {
                    is TvToUpSection -> {
                        toTopMenuElement(section = section, highlighted = isTvFocused)
                    }

                    is TvLoadMoreSection -> {
                        LoadMoreMenuElement(section = section, isFocused = isTvFocused)
                    }

                    is TvLoadingSection -> {
                        LoadingMenuElement(isFocused = isTvFocused)
                    }

                    else -> {
                        // Plain items get both the item's stored focus flag and the live focus
                        // flag from the focusable box.
                        RenderSectionItem(
                            isWateringCursor = true,
                            isFocused = isFocused,
                            isMenuFocused = isTvFocused,
                            section = section,
                        )
                    }
                }
            }
        }
    }
}

/**
 * White section title with 12dp horizontal and 7dp vertical padding.
 */
@Composable
internal fun RightSectionHeader(title: String) {
    VkText(
        text = title,
        modifier = Modifier.padding(12.dp, 7.dp),
        color = Color.White,
        style = VkTvTheme.typography.sectionHeader,
    )
}

/**
 * Top and bottom fades over the right list, in the panel's surface colour. They show only while
 * content lies beyond that edge.
 */
@Composable
internal fun BoxScope.RightSectionScrollGradient(
    scrollState: TvLazyListState,
    listLastIndex: Int,
) {
    // derivedStateOf makes readers recompose only when the at-start flag flips, not on every
    // scroll offset change.
    val isScrollAtEdge by remember {
        derivedStateOf {
            scrollState.firstVisibleItemIndex == 0 && scrollState.firstVisibleItemScrollOffset == 0
        }
    }

    // Top fade is shown once the list is scrolled away from its start.
    if (!isScrollAtEdge) {
        // Drawn below the 66dp header, fading from the surface colour to transparent downwards.
        val topGradientColor =
            Brush.verticalGradient(
                listOf(
                    VkTvTheme.colors.surface.main,
                    Color.Transparent,
                ),
            )
        Canvas(
            modifier =
                Modifier
                    .align(Alignment.TopStart)
                    .padding(top = 66.dp)
                    .fillMaxWidth()
                    .height(66.dp),
        ) {
            // Both fades are drawn with drawRect and differ only in the order of the two colours in
            // their brush.
            drawRect(brush = topGradientColor)
        }
    }

    // Bottom fade is shown while the last item is not visible.
    if (scrollState.layoutInfo.visibleItemsInfo.none { it.index == listLastIndex }) {
        val bottomGradientColor =
            Brush.verticalGradient(
                listOf(
                    Color.Transparent,
                    VkTvTheme.colors.surface.main,
                ),
            )
        Canvas(
            modifier =
                Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .height(66.dp),
        ) {
            drawRect(brush = bottomGradientColor)
        }
    }
}

@Composable
private fun Separator() {
    // Hairline vertical divider of 0.5dp across the full height, placed after the right panel.
    Divider(
        modifier =
            Modifier
                .width(0.5f.dp)
                .fillMaxHeight(),
        color = VkTvTheme.colors.divider.main,
    )
}

/**
 * Subscribe item avatar loaded from a 100x100 URL, sized by the section's icon size and ringed
 * with a 1dp outline border.
 */
@Composable
private fun SubscribeItemSectionIcon(section: TvSubscribeItemSection) {
    val sizedUrl =
        section.image
            .urlFor(TvSize.of(100, 100))
            .asString()

    VkAvatar(
        model =
            ImageContent.from(
                VkFrescoImage.rememberImage(
                    url = sizedUrl,
                ),
            ),
        size = section.getMenuElementIconSize(),
        modifier =
            Modifier
                .border(
                    border =
                        BorderStroke(
                            width = 1.dp,
                            color = VkTvTheme.colors.surface.outline,
                        ),
                    shape = CircleShape,
                ),
    )
}

/**
 * Type-based icon with a state tint. Accent applies only when focused and expanded; otherwise
 * selection gives active and anything else gives disabled, so focus in a collapsed menu shows no
 * accent.
 */
@Composable
private fun TintedSectionIcon2(
    isExpanded: Boolean,
    isSelected: Boolean,
    isFocused: Boolean,
    section: TvSection
) {
    val icon = getSectionIcon(section)
    val tint = when {
        isFocused && isExpanded -> VkTvTheme.colors.accent.primary
        isSelected -> VkTvTheme.colors.icon.active
        else -> VkTvTheme.colors.icon.disabled
    }
    Icon(
        painter = icon,
        contentDescription = null,
        tint = tint,
    )
}

/**
 * Non-focusable 36dp header row showing the section title on one ellipsized line, with padding
 * from getSectionSpacing.
 */
@Composable
private fun TitleMenuElement(section: TvSection) {
    Row(
        modifier = Modifier
            .height(36.dp)
            .fillMaxWidth()
            .padding(horizontal = getSectionSpacing(section)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        VkText(
            text = section.title,
            style = VkTvTheme.typography.bodyS400,
            overflow = TextOverflow.Ellipsis,
            color = VkTvTheme.colors.text.normal,
            softWrap = false,
            maxLines = 1,
        )
    }
}

/**
 * 36dp row for the back-to-top entry. For TO_TOP, the icon comes from the type mapping and the
 * title from the to_top_title resource. Focus switches the background to white and the icon and
 * text to their focused colours.
 */
@Composable
private fun ToTopMenuElement(
    section: TvSection,
    isFocused: Boolean,
) {
    Row(
        modifier = Modifier
            .height(36.dp)
            .fillMaxWidth()
            .background((if (isFocused) Color.White else Color.Transparent), RoundedCornerShape(9.dp))
            .padding(horizontal = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Matches the 21.5dp icon size of the load-more and loading rows, so the three utility
        // rows line up.
        val iconSize = 21.5f
        Icon(
            modifier = Modifier.size(iconSize.dp),
            painter = getSectionIcon(section),
            tint = if (isFocused) VkTvTheme.colors.accent.primary else VkTvTheme.colors.icon.disabled,
            contentDescription = null,
        )
        VkText(
            modifier = Modifier.padding(start = 10.dp),
            text = getSectionTitle(section),
            style = VkTvTheme.typography.bodyM400,
            overflow = TextOverflow.Ellipsis,
            color = if (isFocused) VkTvTheme.colors.text.hover else VkTvTheme.colors.text.disabled,
            softWrap = false,
            maxLines = 1,
        )
    }
}
