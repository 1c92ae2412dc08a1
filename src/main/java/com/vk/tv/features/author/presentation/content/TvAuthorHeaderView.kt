/*
 * Draws the author screen's top header for TV: a banner that can collapse, an avatar that grows
 * and shrinks, the title, subtitle and description in an expanded or a collapsed layout, and up to
 * two action buttons. TvAuthorHeaderView tracks whether focus is inside the header and combines
 * that with the catalog focus state in focusParams to decide whether the header is expanded. That
 * flag flows through TvAuthorHeaderContentView to the banner, the avatar animation and the text
 * sections. Focus entering the header is sent by getFocusTarget to the first visible button, else
 * the second, else the default requester. Button actions go back through onAction, and the
 * measured height goes out through onHeaderSizeChanged.
 */
package com.vk.tv.features.author.presentation.content

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import com.vk.tv.domain.model.TvImage
import com.vk.tv.domain.model.TvSize
import com.vk.tv.domain.model.isSquare
import com.vk.tv.features.author.presentation.TvAuthorHeaderAction
import com.vk.tv.features.author.presentation.TvAuthorTopHeader
import com.vk.tv.features.catalog.horizontal.presentation.domain.TvHorizontalCatalogItemsFocusState
import com.vk.tv.presentation.common.compose.components.TvScreens
import com.vk.tv.utils.requestFocus

/**
 * Root of the header: a focus group that owns the expanded/collapsed decision and passes it to the
 * content as isExpanded.
 */
@Composable
internal fun TvAuthorHeaderView(
    topHeader: TvAuthorTopHeader,
    focusParams: TvAuthorFocusParams,
    authorControlsIsFocused: Boolean,
    onAction: (TvAuthorHeaderAction) -> Unit,
    onHeaderSizeChanged: (height: Int) -> Unit,
) {
    // True while this Box or any child holds focus; it is one of the keys of the visibility effect
    // below.
    var hasFocus by remember { mutableStateOf(false) }
    // Three states: null means no decision has been made yet, so isExpanded falls back to the
    // second button's state; true expands the header and false collapses it.
    var isHeaderVisible: Boolean? by remember { mutableStateOf(null) }
    Box(
        modifier =
            Modifier
                .testTag("tv_author_container")
                .fillMaxSize()
                .focusProperties {
                    // при входе фокуса в шапку переводим его на нужную кнопку
                    onEnter = {
                        getFocusTarget(topHeader, focusParams).requestFocus(requestedFocusDirection)
                    }
                }
                .focusGroup()
                .onFocusChanged { focusState ->
                    hasFocus = focusState.hasFocus
                    // Each focus change that leaves the header without focus reports FocusLost to
                    // the caller.
                    if (!hasFocus) {
                        onAction(TvAuthorHeaderAction.FocusLost)
                    }
                },
    ) {
        // Restarts whenever the catalog focus state or the header's own focus changes, and
        // recomputes visibility from both.
        LaunchedEffect(
            key1 = focusParams.state(),
            key2 = hasFocus,
        ) {
            isHeaderVisible =
                if (hasFocus) {
                    // заголовок получил фокус
                    true
                } else {
                    // Focus has left the header, but focusParams still reports the header as
                    // focused, so it stays expanded.
                    if (focusParams.isFocused()) {
                        // заголовок в фокусе
                        true
                    } else {
                        // Keeps null only before any decision and while the first catalog row is
                        // focused, as on the first load. Once the value has been true or false,
                        // focusing the first row again gives false and collapses the header.
                        if (isHeaderVisible == null &&
                            focusParams.state() == TvHorizontalCatalogItemsFocusState.FIRST_ROW_FOCUSED
                        ) {
                            // первая загрузка контента
                            null
                        } else {
                            false
                        }
                    }
                }
        }
        // Runs when the controls flag changes. Only the change to true acts.
        LaunchedEffect(key1 = authorControlsIsFocused) {
            if (authorControlsIsFocused) {
                if (!hasFocus) {
                    // Pulls focus into the header only if it isn't already there, so the button
                    // that already holds focus keeps it.
                    getFocusTarget(topHeader, focusParams).requestFocus(TvScreens.TV_AUTHOR_SCREEN)
                }
            }
        }
        TvAuthorHeaderContentView(
            topHeader = topHeader,
            focusParams = focusParams,
            isExpanded =
                if (isHeaderVisible == null) {
                    // Fallback while nothing is decided: collapsed if the second button is active,
                    // expanded otherwise.
                    !topHeader.isSecondButtonActive()
                } else {
                    isHeaderVisible != false
                },
            onAction = { action -> onAction(action) },
            onHeaderSizeChanged = onHeaderSizeChanged,
        )
    }
}

@Composable
private fun TvAuthorHeaderContentView(
    topHeader: TvAuthorTopHeader,
    focusParams: TvAuthorFocusParams,
    isExpanded: Boolean,
    onAction: (TvAuthorHeaderAction) -> Unit,
    onHeaderSizeChanged: (height: Int) -> Unit,
) {
    Box(
        modifier =
            Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .onSizeChanged {
                    // Reports the height in pixels after every size change, including each frame
                    // of the banner and avatar animations, so the caller also gets the in-between
                    // heights.
                    onHeaderSizeChanged(it.height)
                },
    ) {
        AnimatedBanner(
            image = topHeader.banner(),
            isExpanded = isExpanded,
        )
        Row(
            modifier =
                Modifier
                    .wrapContentHeight()
                    .fillMaxWidth()
                    .padding(
                        start = if (topHeader.isCompact()) 50.dp else 30.dp,
                        end = 50.dp,
                        bottom = 8.dp,
                    ),
        ) {
            if (topHeader.isCompact()) {
                // The default requester is attached to this button, so in compact mode
                // getFocusTarget's fallback lands here.
                CompactHeaderButton(
                    Modifier.focusRequester(focusParams.defaultRequester()),
                    22,
                    onAction,
                )
            }
            TvAuthorHeaderMainContentView(
                topHeader = topHeader,
                focusParams = focusParams,
                isHeaderExpanded = isExpanded,
                onAction = onAction,
            )
        }
    }
}

@Composable
private fun TvAuthorHeaderMainContentView(
    topHeader: TvAuthorTopHeader,
    focusParams: TvAuthorFocusParams,
    isHeaderExpanded: Boolean,
    onAction: (TvAuthorHeaderAction) -> Unit,
) {
    // Animates between 78dp when expanded and 42dp when collapsed. The exact value 42dp is
    // compared again below and in AnimatedExpandedHeaderElement to tell when the collapse
    // animation has finished.
    val avatarSize by animateDpAsState(
        if (isHeaderExpanded) 78.dp else 42.dp,
    )
    // The avatar sits 52dp (36 + 16) below the top when expanded and moves to 0dp when collapsed.
    val avatarTopPadding by animateDpAsState(
        if (isHeaderExpanded) {
            (36.dp + 16.dp)
        } else {
            0.dp
        },
    )
    ConstraintLayout(
        modifier =
            Modifier
                .wrapContentHeight()
                .fillMaxWidth()
                .padding(top = 22.dp),
    ) {
        val (avatar, collapsedText, buttons) = createRefs()
        val image = topHeader.avatar()
        // The requested size is 200x200, which is square, so the branch below always asks for a
        // 100x100 image. The else branch would pass a non-square size unchanged.
        val avatarSizeRequested = TvSize.of(200, 200)
        val url =
            image.imageUrl(
                if (avatarSizeRequested.isSquare()) {
                    TvSize.of(100, 100)
                } else {
                    avatarSizeRequested
                },
            )
        // The avatar is drawn only when the URL is set.
        if (url.isSet()) {
            AvatarImage(
                url.value(),
                false,
                false,
                Modifier.constrainAs(avatar) {
                    // Compact mode moves the avatar 12dp in from the start.
                    start.linkTo(parent.start, if (topHeader.isCompact()) 12.dp else 0.dp)
                    top.linkTo(parent.top, avatarTopPadding)
                },
                avatarSize,
            )
        }
        // avatarSize is passed as padding. The element only compares it with 42dp to decide its
        // visibility.
        ExpandedHeaderTextSection(
            topHeader = topHeader,
            isExpanded = isHeaderExpanded,
            padding = avatarSize,
            titleRef = avatar,
            bodyRef = buttons,
        )
        // The collapsed text appears only once the avatar has fully reached 42dp. When the header
        // expands, the avatar leaves 42dp on the first frame, so this text goes away at once.
        if (avatarSize == 42.dp) {
            CollapsedHeaderTextSection(
                topHeader = topHeader,
                modifier =
                    Modifier.constrainAs(collapsedText) {
                        // Sits between the avatar's end (plus 14dp) and the buttons, is centred
                        // vertically on the avatar, and fills the width between them.
                        start.linkTo(avatar.end, 14.dp)
                        end.linkTo(buttons.start)
                        centerVerticallyTo(avatar)
                        width = Dimension.fillToConstraints
                    },
            )
        }
        ButtonsRow(
            topHeader = topHeader,
            focusParams = focusParams,
            onAction = onAction,
            modifier =
                Modifier
                    .constrainAs(buttons) {
                        // Buttons are pinned to the top end of the layout, whatever size the
                        // avatar has.
                        top.linkTo(parent.top)
                        end.linkTo(parent.end)
                    },
        )
    }
}

@Composable
private fun CollapsedHeaderTextSection(
    topHeader: TvAuthorTopHeader,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            AuthorTitle(
                topHeader.title(),
                topHeader.titleBadge(),
                Modifier.weight(1f, fill = false),
            )
            topHeader.subtitle()?.let {
                AuthorSubtitle(it)
            }
        }
        AuthorDescription(topHeader.description(), true)
    }
}

@Composable
private fun ConstraintLayoutScope.ExpandedHeaderTextSection(
    topHeader: TvAuthorTopHeader,
    isExpanded: Boolean,
    padding: Dp,
    titleRef: ConstrainedLayoutReference,
    bodyRef: ConstrainedLayoutReference,
) {
    // These references are created in the caller's ConstraintLayout scope, so they can link to the
    // avatar and the buttons.
    val (title, description, subtitle) = createRefs()
    AnimatedExpandedHeaderElement(
        padding = padding,
        isExpanded = isExpanded,
        modifier =
            Modifier.constrainAs(title) {
                start.linkTo(titleRef.start)
                // The title starts at the avatar's start 6dp below it, and runs to the start of
                // the buttons.
                top.linkTo(titleRef.bottom, 6.dp)
                end.linkTo(bodyRef.start)
                width = Dimension.fillToConstraints
            },
    ) {
        AuthorTitle(
            topHeader.title(),
            topHeader.titleBadge(),
            isExpanded = isExpanded,
        )
    }
    topHeader.subtitle()?.let {
        AnimatedExpandedHeaderElement(
            padding = padding,
            isExpanded = isExpanded,
            modifier =
                Modifier.constrainAs(subtitle) {
                    // The subtitle is pinned to the parent's end and centred vertically on the
                    // title row.
                    end.linkTo(parent.end)
                    centerVerticallyTo(title)
                },
        ) {
            AuthorSubtitle(it, true)
        }
    }
    AnimatedExpandedHeaderElement(
        padding = padding,
        isExpanded = isExpanded,
        modifier =
            Modifier.constrainAs(description) {
                // The description reuses the title's horizontal bounds, directly under it.
                start.linkTo(title.start)
                top.linkTo(title.bottom)
                end.linkTo(title.end)
                width = Dimension.fillToConstraints
            },
    ) {
        AuthorDescription(topHeader.description(), true)
    }
}

@Composable
private fun ButtonsRow(
    topHeader: TvAuthorTopHeader,
    focusParams: TvAuthorFocusParams,
    onAction: (TvAuthorHeaderAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier.widthIn(max = LocalConfiguration.current.screenWidthDp.dp * 0.6f),
    ) {
        // The 12dp leading gap exists only if at least one button is shown.
        if (topHeader.isFirstButtonVisible() || topHeader.isSecondButtonVisible()) {
            Spacer(modifier = Modifier.width(12.dp))
        }
        if (topHeader.isFirstButtonVisible()) {
            // The 12dp gap between the buttons is added only when both are shown.
            val endPadding = if (topHeader.isSecondButtonVisible()) 12.dp else 0.dp
            FirstHeaderButton(
                { action ->
                    if (focusParams.isActionsEnabled()) {
                        onAction(action)
                    }
                },
                Modifier
                    .align(Alignment.CenterVertically)
                    .padding(end = endPadding)
                    .width(57.dp)
                    .focusRequester(focusParams.firstButtonRequester()),
            )
        }
        if (topHeader.isSecondButtonVisible()) {
            // The second button is 141dp wide: 36dp tall next to the first button, 30dp when
            // alone.
            val buttonHeight = if (topHeader.isFirstButtonVisible()) 36.dp else 30.dp
            SecondHeaderButton(
                { action ->
                    if (focusParams.isActionsEnabled()) {
                        onAction(action)
                    }
                },
                topHeader.isSecondButtonActive(),
                Modifier
                    .size(141.dp, buttonHeight)
                    .align(Alignment.CenterVertically)
                    .focusRequester(focusParams.secondButtonRequester()),
            )
        }
    }
}

@Composable
private fun AnimatedExpandedHeaderElement(
    padding: Dp,
    isExpanded: Boolean,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    // Visibility follows the avatar size rather than isExpanded. The slot vanishes instantly (no
    // exit animation) when the avatar reaches 42dp, and it fades in once the size leaves 42dp.
    AnimatedVisibility(
        visible = padding != 42.dp,
        modifier = modifier,
        enter = fadeIn(tween(easing = LinearEasing)),
        exit = ExitTransition.None,
    ) {
        // The content is also gated by isExpanded, so during a collapse the text disappears at
        // once while the empty slot stays until the avatar finishes shrinking.
        if (isExpanded) {
            content()
        }
    }
}

@Composable
private fun AnimatedBanner(
    image: TvImage,
    isExpanded: Boolean,
) {
    // The banner grows downward from the top and fades in, and shrinks back toward the top while
    // fading out. The outer onSizeChanged sees each of these frames.
    AnimatedVisibility(
        visible = isExpanded,
        enter =
            expandVertically(
                animationSpec = tween(easing = LinearEasing),
                expandFrom = Alignment.Top,
            ) + fadeIn(tween(easing = LinearEasing)),
        exit =
            shrinkVertically(
                animationSpec = tween(easing = LinearEasing),
                shrinkTowards = Alignment.Top,
            ) + fadeOut(tween(easing = LinearEasing)),
    ) {
        Banner(
            image = image,
        )
    }
}

/**
 * Priority order: the first visible button, then the second, then the default requester. Both
 * focus entry and the controls-focus effect use this choice.
 */
private fun getFocusTarget(
    topHeader: TvAuthorTopHeader,
    focusParams: TvAuthorFocusParams,
): FocusRequester =
    when {
        topHeader.isFirstButtonVisible() -> {
            focusParams.firstButtonRequester()
        }

        topHeader.isSecondButtonVisible() -> {
            focusParams.secondButtonRequester()
        }

        else -> {
            focusParams.defaultRequester()
        }
    }
