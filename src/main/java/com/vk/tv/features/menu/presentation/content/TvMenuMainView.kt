/*
 * Draws a TV side menu from a MenuState: a left column of top-level sections, a right lazy column
 * of sub-sections shown only when the state has some and marks them expanded, and an optional logo
 * in the top-end corner. Every click, focus change, D-pad press and back press becomes a MenuEvent
 * sent to onAction, so the view keeps only focus and scroll memory of its own. Each column gets
 * focus back on its last focused item through a focusProperties enter lambda that looks up a
 * FocusRequester by FocusKey in LocalFocusRequesterLookup. The right column saves its scroll
 * position whenever an item gains focus and restores it when the state sets restoreRightScroll,
 * while a left click resets it to the top first. Shared helpers pick each section's icon, title,
 * padding and icon size, and onLeftRightKeyEvent turns left and right key-downs into callbacks.
 */
package com.vk.tv.features.menu.presentation.content

import androidx.activity.compose.BackHandler
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusTarget
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.tv.foundation.lazy.list.TvLazyColumn
import androidx.tv.foundation.lazy.list.TvLazyListScope
import androidx.tv.foundation.lazy.list.TvLazyListState
import androidx.tv.foundation.lazy.list.itemsIndexed
import androidx.tv.foundation.lazy.list.rememberTvLazyListState

import com.vk.core.compose.component.VkAvatar
import com.vk.core.compose.component.VkText
import com.vk.core.compose.image.content.ImageContent
import com.vk.core.compose.image.rememberUrlPainter
import com.vk.tv.R
import com.vk.tv.domain.model.TvImage
import com.vk.tv.domain.model.TvSize
import com.vk.tv.domain.model.TvUrl
import com.vk.tv.domain.model.section.TvAuthSection
import com.vk.tv.domain.model.section.TvLoadMoreSection
import com.vk.tv.domain.model.section.TvLoadingSection
import com.vk.tv.domain.model.section.TvSection
import com.vk.tv.domain.model.section.TvSettingSection
import com.vk.tv.domain.model.section.TvSubscribeItemSection
import com.vk.tv.domain.model.section.TvToUpSection
import com.vk.tv.features.menu.presentation.MenuEvent
import com.vk.tv.presentation.common.compose.components.focus.FocusKey
import com.vk.tv.presentation.common.compose.components.focus.FocusableItem
import com.vk.tv.presentation.common.compose.components.focus.LocalFocusRequesterLookup
import com.vk.tv.presentation.common.compose.components.focus.asStringFocusKey
import com.vk.tv.presentation.common.compose.components.focus.focusKey
import com.vk.tv.presentation.common.compose.components.focus.newFocusKey
import com.vk.tv.presentation.common.compose.components.onPreviewKeyEventWithLock
import com.vk.tv.presentation.common.compose.theme.VkTvTheme

import vk.icons.VkIcons
import locale.LocaleUtils
import menu.MenuFocusKeys
import menu.MenuState

import kotlinx.coroutines.launch

/**
 * Chooses the painter by section.type rather than by the section's class. Several types share an
 * icon (LIVES and MY_LIVES), and any type not listed falls back to VkIcons.DefaultSection.
 */
@Suppress("FunctionName")
@Composable
fun getIcon(
        section: TvSection,
): Painter {
    return when (section.type) {
        TvSection.Type.SEARCH -> VkIcons.SearchOutline28
        TvSection.Type.TRENDS -> VkIcons.HomeOutline28
        TvSection.Type.LIVES -> VkIcons.LiveOutline28
        TvSection.Type.SPORT -> VkIcons.BallOutline24
        TvSection.Type.MOVIE -> VkIcons.MovieReelOutline28
        TvSection.Type.SERIAL -> VkIcons.PlayCards2Outline28
        TvSection.Type.SHOW -> VkIcons.TvOutline28
        TvSection.Type.KIDS -> VkIcons.HorseToyOutline24
        TvSection.Type.CYBERSPORT -> VkIcons.GameOutline28
        TvSection.Type.CLIPS -> VkIcons.LogoClipsOutline28
        TvSection.Type.SUBSCRIBES -> VkIcons.ListCheckOutline28
        TvSection.Type.MY -> VkIcons.PlayRectangleStackOutline28
        TvSection.Type.SUBSCRIBES_ALL -> VkIcons.Users3Outline28
        TvSection.Type.MY_ADDED -> VkIcons.AddOutline28
        TvSection.Type.MY_UPLOADED -> VkIcons.UploadOutline28
        TvSection.Type.MY_LIVES -> VkIcons.LiveOutline28
        TvSection.Type.MY_RECORDED -> VkIcons.RecordedOutline28
        TvSection.Type.MY_LIKED -> VkIcons.LikeOutline28
        TvSection.Type.MY_BOOKMARKS -> VkIcons.FavoriteOutline28
        TvSection.Type.MY_PLAYLISTS -> VkIcons.ListPlayOutline28
        TvSection.Type.WATCH_HISTORY -> VkIcons.HistoryForwardOutline28
        TvSection.Type.SETTING -> VkIcons.SettingsOutline28
        TvSection.Type.SETTING_AGREEMENT -> VkIcons.DocumentOutline28
        TvSection.Type.SETTING_ABOUT -> VkIcons.InfoCircleOutline28
        TvSection.Type.AUTH -> VkIcons.UserCircleOutline28
        TvSection.Type.LOAD_MORE -> VkIcons.ChevronDownOutline28
        TvSection.Type.TO_TOP -> VkIcons.ChevronUp24
        TvSection.Type.MORE -> VkIcons.MoreHorizontal28
        else -> VkIcons.DefaultSection
    }
}

/**
 * Auth rows use less padding because their icon box is larger, so icon centres line up: 7.5 + 27 /
 * 2 = 21dp for auth, and 10.5 + 21 / 2 = 21dp for ordinary rows.
 */
private fun getSectionPadding(
        section: TvSection,
): Dp {
    return when (section) {
        is TvAuthSection -> 7.5f.dp
        else -> 10.5f.dp
    }
}

/**
 * Auth and subscription rows get a 27dp box for a round avatar, and every other section gets 21dp.
 * Subscription rows keep the 10.5dp padding, so their centre sits at 24dp rather than 21dp.
 */
private fun getSectionIconSize(
        section: TvSection,
): Dp {
    return when (section) {
        is TvAuthSection,
        is TvSubscribeItemSection,
        -> 27.dp

        else -> 21.dp
    }
}

/**
 * Turns the dp size into pixels at the current density and asks the image for a square URL of that
 * size. For example, 27dp at density 2.0 gives 54px and TvSize.of(54, 54). A null image yields
 * TvUrl.empty, which MenuElement checks with isNotEmpty before falling back to an icon.
 */
@Suppress("FunctionName")
@Composable
private fun getPreferredAvatarUrl(image: TvImage?, size: Dp): TvUrl {
    val px = with(LocalDensity.current) { size.roundToPx() }
    return image?.urlFor(TvSize.of(px, px)) ?: TvUrl.empty
}

@Suppress("FunctionName", "CyclomaticComplexMethod")
@Composable
private fun getTitle(
        section: TvSection,
): String {
    // AUTH shows the section's own title and uses the login string only when that title is empty.
    // The settings, "all subscriptions", load-more and to-top types always show fixed strings
    // whatever their title holds, and every other type shows section.title.
    return when (section.type) {
        TvSection.Type.AUTH -> section.title.ifEmpty { stringResource(id = R.string.tv_login) }
        TvSection.Type.SETTING -> stringResource(id = R.string.tv_settings)
        TvSection.Type.SETTING_AGREEMENT -> stringResource(id = R.string.tv_agreement_text_5)
        TvSection.Type.SETTING_ABOUT -> stringResource(id = R.string.tv_device_info_bout_title)
        TvSection.Type.SUBSCRIBES_ALL -> stringResource(id = R.string.tv_all_subscribe)
        TvSection.Type.LOAD_MORE -> stringResource(id = R.string.tv_load_more)
        TvSection.Type.TO_TOP -> stringResource(id = R.string.tv_top_start_action)
        else -> section.title
    }
}

@Composable
private fun getVkLogoPainter(): Painter {
    // Picks the Russian or English variant of the logo from the current locale.
    return if (LocaleUtils.isRu()) {
        VkIcons.LogoVkVideoColorRuWhiteText170
    } else {
        VkIcons.LogoVkVideoColorEngWhiteText170
    }
}

@Suppress("CyclomaticComplexMethod")
@Composable
fun TvMenuMainView(
        menu: MenuState,
        onAction: (MenuEvent) -> Unit
) {
    // The outer box is a focus target that cannot take focus itself, so focus always lands on a
    // descendant while the box still groups the whole menu.
    Box(
            modifier = Modifier
                    .fillMaxSize()
                    .focusProperties { canFocus = false }
                    .focusTarget(),
    ) {
        // Reports every size change of the row as a MenuEvent. The 150ms size animation smooths
        // the width change when the left column expands or collapses, or when the right section
        // appears or disappears.
        Row(
                modifier = Modifier
                        .fillMaxHeight()
                        .onSizeChanged { onAction(MenuEvent.SizeChanged(it)) }
                        .animateContentSize(tween(durationMillis = 150, easing = LinearOutSlowInEasing)),
        ) {
            // The right list's scroll state is held here, not in RightSection, so it survives
            // RightSection leaving composition while the right menu is hidden.
            val rightScrollState = rememberTvLazyListState()
            // Holds the index and pixel offset of the last focused right item. RightSectionColumn
            // writes it on focus and the effect below reads it.
            val rightScrollIndexOffset = remember { mutableStateOf(Pair(0, 0)) }
            val scrollScope = rememberCoroutineScope()

            // The effect runs once each time this branch enters composition with
            // restoreRightScroll set and items present. The saved offset is negated so the item
            // lands the same distance below the top as before; for example, a saved Pair(5, 40)
            // becomes scrollToItem(5, -40).
            if (menu.restoreRightScroll && menu.rightMenu.sections.isNotEmpty()) {
                LaunchedEffect(Unit) {
                    rightScrollState.scrollToItem(
                            index = rightScrollIndexOffset.value.first,
                            scrollOffset = -rightScrollIndexOffset.value.second
                    )
                }
            }
            // Clears the saved position and jumps the right list to its first item. It is launched
            // in a coroutine because scrollToItem suspends, and LeftMenuElement calls it before
            // sending SectionClicked.
            val searchScrollColumn: () -> Unit = {
                scrollScope.launch {
                    rightScrollIndexOffset.value = Pair(0, 0)
                    rightScrollState.scrollToItem(0)
                }
            }

            LeftSection(
                    menu = menu,
                    rightScrollColumn = searchScrollColumn,
                    onAction = onAction
            )

            // Both conditions must hold; an expanded right menu with no sections shows nothing,
            // and neither does a collapsed one.
            if (menu.rightMenu.sections.isNotEmpty() && menu.rightMenu.isExpanded) {
                RightSection(
                        menu = menu,
                        rightScrollState = rightScrollState,
                        scrollIndexOffset = rightScrollIndexOffset,
                        onAction = onAction,
                )
            }
        }

        if (menu.isLogoVisible) {
            VKLogo()
        }
    }
    // Back presses become a Refresh event, not BackPressed. The handler stays active for as long
    // as this view is composed.
    BackHandler {
        onAction(MenuEvent.Refresh)
    }
}

/**
 * Focus and click share one interaction source, and the ripple is turned off, so feedback comes
 * only from isFocused reaching MenuElement. Gaining focus stores this item's key in the column's
 * shared currentFocusKey for re-entry, then emits SectionFocused.
 */
@Composable
private fun LeftMenuElement(
        args: TvMenuElementArguments,
        rightScrollColumn: () -> Unit,
        onAction: (MenuEvent) -> Unit
) {
    val interactionSource = remember { MutableInteractionSource() }
    FocusableItem(
            args.focusKey,
            Modifier
                    .onFocusChanged { state ->
                        if (state.isFocused) {
                            args.currentFocusKey.value = args.focusKey
                            onAction(MenuEvent.SectionFocused(args.section))
                        }
                    }
                    .clickable(interactionSource = interactionSource, indication = null) {
                        // Resets the right list's scroll before the click event, so the next right
                        // menu starts from the top.
                        rightScrollColumn()
                        onAction(MenuEvent.SectionClicked(args.section))
                    },
            interactionSource = interactionSource,
    ) { isFocused ->
        MenuElement(
                isExpanded = args.isExpanded,
                isSelected = args.isSelected,
                isFocused = isFocused,
                section = args.section
        )
    }
}

@OptIn(ExperimentalComposeUiApi::class)
@Composable
private fun LeftSection(
        menu: MenuState,
        rightScrollColumn: () -> Unit,
        onAction: (MenuEvent) -> Unit
) {
    // The collapsed width of 72dp minus 15dp padding on each side leaves 42dp, exactly an ordinary
    // row's 10.5 + 21 + 10.5dp.
    val columnWidth = if (menu.leftMenu.isExpanded) {
        244.dp
    } else {
        72.dp
    }
    // Key of the left item that should get focus when focus enters the column; null until a
    // section is focused, and then enter falls back to the default requester.
    val currentFocusKey = remember { mutableStateOf<FocusKey?>(null) }

    val focusMap = LocalFocusRequesterLookup.current
    // Left presses are always consumed, so focus cannot move further left. Right presses are
    // consumed and become BackPressed only when there is no right menu; otherwise returning false
    // lets focus move right normally. lockMs is 0 here, unlike the right column's default of 200.
    Column(
            modifier = Modifier
                    .onLeftRightKeyEvent(
                            lockMs = 0,
                            onActionLeftDirection = { true },
                            onActionRightDirection = {
                                if (menu.rightMenu.sections.isEmpty()) {
                                    onAction(MenuEvent.BackPressed)
                                    true
                                } else {
                                    false
                                }
                            }
                    )
                    .fillMaxHeight()
                    .width(columnWidth)
                    .padding(15.dp)
                    .focusProperties {
                        // Restores focus to the last focused menu item when entering the column
                        enter = { currentFocusKey.value?.let { focusMap[it] } ?: FocusRequester.Default }
                        // The column itself never takes focus, so the enter lambda above decides
                        // which item gets it.
                        canFocus = false
                    }
                    .focusKey(MenuFocusKeys.leftSection)
                    .focusTarget()
                    .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(4.5f.dp)
    ) {
        // All left sections are composed at once inside a plain scrolling column, with no lazy
        // list.
        for (section in menu.leftMenu.sections) {
            val focusKey = section.id.asStringFocusKey
            // Written during composition so re-entry follows the state's focused section, even if
            // focus has not yet landed on it in this view. onFocusChanged in LeftMenuElement
            // overwrites it later.
            if (section.id == menu.leftMenu.focusedSection?.id) {
                currentFocusKey.value = focusKey
            }

            if (section is TvSettingSection) {
                Spacer(Modifier.weight(1f))
            }
            LeftMenuElement(
                    args = TvMenuElementArguments(
                            isExpanded = menu.leftMenu.isExpanded,
                            isSelected = section.id == menu.leftMenu.selectedSection?.id,
                            section = section,
                            focusKey = focusKey,
                            currentFocusKey = currentFocusKey
                    ),
                    rightScrollColumn = rightScrollColumn,
                    onAction = onAction
            )

            // Adds a fixed 21dp gap after the auth row, keeping it apart from the sections below.
            if (section is TvAuthSection) {
                Spacer(Modifier.height(21.dp))
            }
        }
    }
    // A 0.5dp vertical line to the right of the left column, inside the Row.
    Separator()
}

@Composable
private fun RightSection(
        menu: MenuState,
        rightScrollState: TvLazyListState,
        scrollIndexOffset: MutableState<Pair<Int, Int>>,
        onAction: (MenuEvent) -> Unit,
) {
    // The right pane has a fixed 244dp width, the same as the expanded left column.
    Box(
            modifier = Modifier
                    .fillMaxHeight()
                    .width(244.dp)
                    .padding(start = 15.dp, top = 13.dp, end = 15.dp, bottom = 15.dp),
    ) {
        // The header follows the focused right section. A settings section shows the fixed
        // settings string, any other section shows its title, and an empty title is used when no
        // section is focused.
        val handleTopList = menu.rightMenu.focusedSection
        if (handleTopList is TvSettingSection) {
            RightSectionHeader(
                    title = stringResource(id = R.string.tv_settings)
            )
        } else {
            RightSectionHeader(title = handleTopList?.title ?: "")
        }

        // The gradient is placed after the column so the Box draws it on top of the list.
        // lastIndex is the last section's index, so the blank trailing item added by
        // addTrailingLoadItemSeparators is not counted.
        RightSectionColumn(menu, rightScrollState, scrollIndexOffset, onAction)
        RightSectionScrollGradient(rightScrollState, menu.rightMenu.sections.lastIndex)
    }
    Separator()
}

/**
 * The item at currentGroupIndex takes the shared groupFocusKey and every other item uses a key
 * made from its id. The enter lambda therefore always finds the most recently focused item, or the
 * first item before any has focus.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Suppress("CyclomaticComplexMethod")
@Composable
private fun RightSectionColumn(
        menu: MenuState,
        scrollState: TvLazyListState,
        scrollIndexOffset: MutableState<Pair<Int, Int>>,
        onAction: (MenuEvent) -> Unit
) {
    val focusMap = LocalFocusRequesterLookup.current
    // Remembered so the same key survives recomposition. A new key would leave the enter lambda
    // looking up a requester no item holds.
    val groupFocusKey = remember { newFocusKey() }
    val currentGroupIndex = remember { mutableStateOf(0) }
    val coroutineScope = rememberCoroutineScope()
    // Wrapping the lambda in rememberUpdatedState lets the click handlers captured inside list
    // items always call the latest version. It moves the group back to index 0 and scrolls to the
    // top, so the next entry into the column lands on the first item.
    val onUpAction = rememberUpdatedState {
        currentGroupIndex.value = 0
        coroutineScope.launch {
            scrollState.scrollToItem(0)
        }
    }

    // Both directions are consumed, so left and right never move focus by normal traversal here.
    // Left emits WarningToggled(true) and right emits BackPressed, using the default 200ms lock.
    TvLazyColumn(
            modifier = Modifier
                    .onLeftRightKeyEvent(
                            onActionLeftDirection = {
                                onAction(MenuEvent.WarningToggled(true))
                                true
                            },
                            onActionRightDirection = {
                                onAction(MenuEvent.BackPressed)
                                true
                            }
                    )
                    .padding(top = 66.dp)
                    .focusProperties {
                        // Entering the column focuses the item of the current group
                        enter = { focusMap[groupFocusKey] ?: FocusRequester.Default }
                        // The column never takes focus itself; the enter lambda above hands focus
                        // to an item.
                        canFocus = false
                    }
                    .focusKey(MenuFocusKeys.rightSection),
            state = scrollState,
            verticalArrangement = Arrangement.spacedBy(4.5f.dp),
    ) {
        val sections = menu.rightMenu.sections
        itemsIndexed(sections) { index, section ->
            val interactionSource = remember { MutableInteractionSource() }
            // Passing groupFocusKey to the current item means the key moves whenever another item
            // gains focus and currentGroupIndex changes.
            RightSectionColumnContent(
                    menu = menu,
                    section = section,
                    focusKey = if (index == currentGroupIndex.value) groupFocusKey else section.id.asStringFocusKey,
                    interactionSource = interactionSource,
                    modifier = Modifier
                            .onFocusChanged { state ->
                                if (state.isFocused) {
                                    // Records where the focused item sits now: its offset is read
                                    // from the visible items, or 0 if it is not among them. For
                                    // example, focusing index 3 at 120px stores Pair(3, 120),
                                    // which TvMenuMainView later restores with scrollToItem(3,
                                    // -120).
                                    currentGroupIndex.value = index
                                    val itemOffset = scrollState.layoutInfo.visibleItemsInfo
                                            .firstOrNull { it.index == index }?.offset ?: 0
                                    scrollIndexOffset.value = Pair(index, itemOffset)
                                }
                            }
                            .clickable(interactionSource = interactionSource, indication = null) {
                                // The to-top entry is handled here and never reaches onAction;
                                // every other item is sent as SectionClicked.
                                if (section is TvToUpSection) {
                                    onUpAction.value()
                                } else {
                                    onAction(MenuEvent.SectionClicked(section))
                                }
                            }
            )
        }
        addTrailingLoadItemSeparators(menu.rightMenu.sections)
    }
}

/**
 * Appends one empty item keyed by the last load-more or loading section, so at most one extra slot
 * is added, 4.5dp below the last row. Nothing is appended when the list has neither kind of
 * section.
 */
private fun TvLazyListScope.addTrailingLoadItemSeparators(menuList: List<TvSection>) {
    menuList.lastOrNull { it is TvLoadMoreSection || it is TvLoadingSection }
            ?.let { section ->
                item(key = section) {}
            }
}

@Composable
private fun RightSectionColumnContent(
        menu: MenuState,
        section: TvSection,
        focusKey: FocusKey,
        interactionSource: MutableInteractionSource,
        modifier: Modifier = Modifier,
) {
    // The caller's modifier carries the focus and click handling, and this function only chooses
    // the look by the section's class. Selection on the right compares whole sections with equals,
    // while the left column compares ids.
    FocusableItem(
            focusKey,
            modifier,
            interactionSource = interactionSource,
    ) { isFocused ->
        when (section) {
            is TvToUpSection -> ToTopMenuElement(
                    section = section,
                    isFocused = isFocused
            )

            is TvLoadMoreSection -> LoadMoreMenuElement(
                    section = section,
                    isFocused = isFocused
            )

            is TvLoadingSection -> LoadingMenuElement(
                    isFocused = isFocused
            )

            else -> MenuElement(
                    isExpanded = menu.rightMenu.isExpanded,
                    isSelected = section == menu.rightMenu.selectedSection,
                    isFocused = isFocused,
                    section = section
            )
        }
    }
}

@Composable
private fun RightSectionHeader(
        title: String
) {
    VkText(
            modifier = Modifier.padding(start = 12.dp, top = 7.dp),
            text = title,
            color = Color.White,
            style = VkTvTheme.typography.title
    )
}

@Composable
private fun BoxScope.RightSectionScrollGradient(
        scrollState: TvLazyListState,
        listLastIndex: Int,
) {
    // derivedStateOf makes readers recompose only when the boolean flips, not on every scrolled
    // pixel. It is true as soon as the list has moved off its very first position.
    val scrollGradientTop by remember {
        derivedStateOf {
            scrollState.firstVisibleItemIndex != 0 || scrollState.firstVisibleItemScrollOffset != 0
        }
    }

    if (scrollGradientTop) {
        // Fades from the background colour down to transparent, so rows scrolling under the header
        // fade out. The canvas starts 66dp down, where the list begins.
        val brushTop = Brush.verticalGradient(
                listOf(VkTvTheme.colors.background.primary, Color.Transparent)
        )
        Canvas(
                modifier = Modifier
                        .align(Alignment.TopStart)
                        .padding(top = 66.dp)
                        .fillMaxWidth()
                        .height(66.dp),
        ) {
            drawRect(brush = brushTop)
        }
    }

    // The bottom gradient is hidden once the last item becomes visible
    if (scrollGradientTop && scrollState.layoutInfo.visibleItemsInfo.none { it.index == listLastIndex }) {
        // Fades from transparent to the background colour at the bottom edge. It shows only after
        // the list has left its top position and while the last section is still off screen.
        val brushBottom = Brush.verticalGradient(
                listOf(Color.Transparent, VkTvTheme.colors.background.primary)
        )
        Canvas(
                modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .fillMaxWidth()
                        .height(66.dp),
        ) {
            drawRect(brush = brushBottom)
        }
    }
}

@Composable
private fun ToTopMenuElement(
        section: TvSection,
        isFocused: Boolean,
) {
    // ToTopMenuElement and LoadMoreMenuElement share this layout: a white pill when focused, with
    // icon tint and text colour switched to contrast colours on that white.
    Row(
            modifier = Modifier
                    .height(36.dp)
                    .fillMaxWidth()
                    .background(
                            color = if (isFocused) Color.White else Color.Transparent,
                            shape = RoundedCornerShape(size = 9.dp)
                    )
                    .padding(horizontal = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
    ){
        Icon(
                modifier = Modifier.size(21.5f.dp),
                painter = getIcon(section),
                contentDescription = null,
                tint = if (isFocused) VkTvTheme.colors.background.primary else VkTvTheme.colors.icon.secondary
        )
        VkText(
                modifier = Modifier.padding(start = 10.dp),
                text = getTitle(section),
                color = if (isFocused) VkTvTheme.colors.text.contrast else VkTvTheme.colors.text.secondary,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1,
                style = VkTvTheme.typography.body
        )
    }
}

@Composable
private fun LoadMoreMenuElement(
        section: TvSection,
        isFocused: Boolean,
) {
    // Same layout as ToTopMenuElement; only the section passed for the icon and title differs.
    Row(
            modifier = Modifier
                    .height(36.dp)
                    .fillMaxWidth()
                    .background(
                            color = if (isFocused) Color.White else Color.Transparent,
                            shape = RoundedCornerShape(size = 9.dp)
                    )
                    .padding(horizontal = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
    ){
        Icon(
                modifier = Modifier.size(21.5f.dp),
                painter = getIcon(section),
                contentDescription = null,
                tint = if (isFocused) VkTvTheme.colors.background.primary else VkTvTheme.colors.icon.secondary
        )
        VkText(
                modifier = Modifier.padding(start = 10.dp),
                text = getTitle(section),
                color = if (isFocused) VkTvTheme.colors.text.contrast else VkTvTheme.colors.text.secondary,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1,
                style = VkTvTheme.typography.body
        )
    }
}

@Composable
private fun LoadingMenuElement(
        isFocused: Boolean
) {
    // The spinner is always shown; focus only changes the pill's background to white.
    Box(modifier = Modifier
            .height(36.dp)
            .fillMaxWidth()
            .background(
                    color = if (isFocused) Color.White else Color.Transparent,
                    shape = RoundedCornerShape(size = 9.dp)
            )
            .padding(horizontal = 10.dp),
            contentAlignment = Alignment.Center
    ){
        CircularProgressIndicator(
                color = VkTvTheme.colors.accent.primary,
                modifier = Modifier.size(21.5f.dp),
                strokeWidth = 2.dp
        )
    }
}

@Composable
private fun BoxScope.VKLogo() {
    // Aligned to the outer Box's top end, so it is drawn over the menu content rather than beside
    // it.
    Image(
            modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(top = 22.dp, end = 50.dp)
                    .size(92.dp, 21.dp),
            painter = getVkLogoPainter(),
            contentDescription = null,
    )
}

@Composable
private fun Separator() {
    // A full-height 0.5dp line used after each column.
    Divider(
            modifier = Modifier
                    .width(.5f.dp)
                    .fillMaxHeight(),
            color = VkTvTheme.colors.separator.primary
    )
}

@Composable
private fun MenuElement(
        isExpanded: Boolean,
        isSelected: Boolean,
        isFocused: Boolean,
        section: TvSection,
) {
    // Only expanded rows get a background, and focus wins over selection. In a collapsed row
    // neither state changes the background.
    val backgroundColor = if (isExpanded) {
        when {
            isFocused -> Color.White
            isSelected -> VkTvTheme.colors.background.selected
            else -> Color.Transparent
        }
    } else {
        Color.Transparent
    }

    Row(
            modifier = Modifier
                    .height(36.dp)
                    .fillMaxWidth()
                    .background(
                            color = backgroundColor,
                            shape = RoundedCornerShape(size = 9.dp)
                    )
                    .padding(horizontal = getSectionPadding(section)),
            verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
                modifier = Modifier
                        .size(getSectionIconSize(section)),
                contentAlignment = Alignment.Center,
        ) {
            // An auth row shows the user's avatar, sized for the current density, when the image
            // gives a URL, and falls back to the tinted icon when the URL is empty.
            if (section is TvAuthSection) {
                val avatarUrl = getPreferredAvatarUrl(section.avatarImage, getSectionIconSize(section))

                if (avatarUrl.isNotEmpty()) {
                    VkAvatar(
                            ImageContent(rememberUrlPainter(avatarUrl.toUrlString())),
                            getSectionIconSize(section),
                            modifier = Modifier.border(
                                    BorderStroke(1.dp, VkTvTheme.colors.background.selected),
                                    CircleShape
                            ),
                    )
                } else {
                    TintedSectionIcon(isExpanded, isSelected, isFocused, section)
                }

            } else if (section is TvSubscribeItemSection) {
                // A subscription row always shows an avatar, requested at a fixed 100×100px
                // whatever the display density.
                val avatarUrl = section.image.urlFor(TvSize.of(100, 100)).toUrlString()
                VkAvatar(
                        ImageContent(rememberUrlPainter(avatarUrl)),
                        getSectionIconSize(section),
                        modifier = Modifier.border(
                                BorderStroke(1.dp, VkTvTheme.colors.background.selected),
                                CircleShape
                        ),
                )
            } else {
                TintedSectionIcon(isExpanded, isSelected, isFocused, section)
            }
        }

        // Collapsed rows show only the icon or avatar; the title appears only when expanded.
        if (isExpanded) {
            VkText(
                    modifier = Modifier.padding(start = 10.dp),
                    text = getTitle(section),
                    color = when {
                        isFocused -> VkTvTheme.colors.text.contrast
                        isSelected -> VkTvTheme.colors.text.primary
                        else -> VkTvTheme.colors.text.secondary
                    },
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    maxLines = 1,
                    style = VkTvTheme.typography.body
            )
        }
    }
}

@Composable
private fun TintedSectionIcon(
        isExpanded: Boolean,
        isSelected: Boolean,
        isFocused: Boolean,
        section: TvSection
) {
    // Focus changes the tint only in an expanded row, where the icon sits on the white pill. A
    // focused collapsed row falls through to the selected or secondary tint.
    Icon(
            modifier = Modifier,
            painter = getIcon(section),
            contentDescription = null,
            tint = when {
                (isFocused && isExpanded) -> VkTvTheme.colors.background.primary
                isSelected -> VkTvTheme.colors.icon.primary
                else -> VkTvTheme.colors.icon.secondary
            },
    )
}

/**
 * Only key-down events for left and right reach the callbacks, and a callback's true result
 * consumes the event. Key-ups and all other keys return false, so they pass through. lockMs is
 * handed to onPreviewKeyEventWithLock unchanged.
 */
fun Modifier.onLeftRightKeyEvent(
        lockMs: Int = 200,
        onActionLeftDirection: (KeyEvent) -> Boolean = { false },
        onActionRightDirection: (KeyEvent) -> Boolean = { false },
): Modifier {
    return this.onPreviewKeyEventWithLock(lockMs) { keyEvent ->
        if (keyEvent.type == KeyEventType.KeyDown && keyEvent.key == Key.DirectionLeft) {
            onActionLeftDirection(keyEvent)
        } else if (keyEvent.type == KeyEventType.KeyDown && keyEvent.key == Key.DirectionRight) {
            onActionRightDirection(keyEvent)
        } else {
            false
        }
    }
}
