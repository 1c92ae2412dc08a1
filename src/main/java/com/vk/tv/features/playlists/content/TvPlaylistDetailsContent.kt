/*
 * Renders the details screen for one TV playlist. A feature object made from the playlist and
 * context owns the screen state: its state flow is collected and passed down through MainContent
 * into a title column, a content column and a back button, and every user input goes back as a
 * PlaylistDetailsAction through sendAction. Navigation events coming out of the feature are
 * forwarded to the caller's navigationAction. MainContent creates three shared FocusRequesters and
 * picks one of them when focus enters the screen. Two state extensions at the end compare
 * videosCount with the loaded items to choose between the placeholder, the list and the
 * unavailable-videos warning.
 */
package com.vk.tv.features.playlists.content

import actions.TvScreenActions
import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarDuration
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.SnackbarResult
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.focusRestorer
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag as semanticsTestTag
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import backbutton.TvBackButton
import com.vk.core.compose.component.Icon
import com.vk.core.compose.component.Text
import com.vk.mvi.compose.common.rememberFeature
import com.vk.tv.domain.model.media.TvMediaRestriction
import com.vk.tv.domain.model.media.TvPlayableContent
import com.vk.tv.domain.model.media.content.TvPlaylist
import com.vk.tv.features.connection_stability.ConnectionStabilityObserver
import com.vk.tv.features.playlists.PlaylistDetailsAction
import com.vk.tv.features.playlists.PlaylistDetailsFeature
import com.vk.tv.features.playlists.PlaylistDetailsState
import com.vk.tv.features.playlists.PlaylistNavigationAction
import com.vk.tv.features.videosidesheet.compose.MediaRestrictionSideSheet
import com.vk.tv.presentation.common.compose.components.TvActionButton
import com.vk.tv.presentation.common.compose.components.TvButton
import com.vk.tv.presentation.common.compose.components.TvButtonDefaults
import com.vk.tv.presentation.common.compose.components.TvIconButton
import com.vk.tv.presentation.common.compose.components.TvTabItem
import com.vk.tv.presentation.common.compose.components.TvTabsRow
import com.vk.tv.presentation.common.compose.components.TvTabsRowItems
import com.vk.tv.presentation.common.compose.components.shimmer.shimmer
import com.vk.tv.presentation.common.compose.screens.TvAuthRequiredScreen
import com.vk.tv.presentation.util.TvNumberDisplayFormat
import com.vk.tv.utils.tvFocusBehavior
import fading.FadingEdgesContainer
import formatting.formatNumber
import icons.TvIcons
import placeholder.PlaylistItemPlaceholder
import resources.R
import retry.RetryHandler
import sidesheet.MediaRestrictionSideSheetState
import stable.StableList
import stable.StableValue
import com.vk.tv.presentation.common.compose.theme.VkTvTheme

@Composable
fun TvPlaylistDetailsContent(
    messageSnackbarHostState: StableValue,
    messageSnackbarVisible: Boolean,
    navigationAction: (PlaylistNavigationAction) -> Unit,
    playlist: TvPlaylist,
    onFeatureInit: (PlaylistDetailsFeature) -> Unit,
) {
    val context = LocalContext.current
    // The feature is obtained through rememberFeature with a factory built from the playlist and
    // the current context. The same instance is used for state collection, for every action and
    // for the navigation-event stream below.
    val feature = rememberFeature<PlaylistDetailsFeature>(PlaylistDetailsFeature.Factory(playlist, context))

    // Keyed on the feature, so onFeatureInit runs once for each feature instance this composable
    // receives, and not on every recomposition.
    LaunchedEffect(feature) {
        onFeatureInit(feature)
    }

    val state by feature.state.collectAsState()

    // Keyed on Unit, so the collector starts on first composition and stays alive until this
    // composable leaves composition. Each navigation event from the feature is passed to
    // navigationAction unchanged.
    LaunchedEffect(Unit) {
        feature.navigationEvents.collect { navigationAction(it) }
    }

    // The auth screen is drawn in addition to MainContent, not in place of it. Confirming auth
    // sends AuthCompleted to the feature, and declining navigates Back.
    if (state.isAuthRequired) {
        TvAuthRequiredScreen(
            { isAuthorized: Boolean ->
                if (isAuthorized) {
                    feature.sendAction(PlaylistDetailsAction.AuthCompleted)
                } else {
                    navigationAction(PlaylistNavigationAction.Back)
                }
            },
            R.string.tv_playlist_auth_title,
            R.string.tv_playlist_auth_subtitle,
            messageSnackbarHostState,
        )
    }

    // MainContent is composed in every state, including while the auth screen is showing.
    MainContent(state, messageSnackbarVisible, navigationAction, feature::sendAction)

    // takeUnless maps null, empty and whitespace-only messages to null, so a text such as "  "
    // never shows a toast.
    val toastMessage = state.toastMessage.takeUnless { it.isNullOrBlank() }
    if (toastMessage != null) {
        ToastSnackbar(toastMessage, onAction = { feature.sendAction(PlaylistDetailsAction.ToastShown) })
    }

    // The connection observer exists only while auth is not required. A reconnect (isConnected
    // true) sends Reload, and a lost connection sends nothing.
    if (!state.isAuthRequired) {
        ConnectionStabilityObserver(messageSnackbarHostState, { isConnected: Boolean ->
            if (isConnected) {
                feature.sendAction(PlaylistDetailsAction.Reload)
            }
        })
    }

    // Receives two callbacks: one closes the screen through TvScreenActions, and the other sends
    // Refresh to the feature.
    RetryHandler(
        messageSnackbarHostState,
        { TvScreenActions.close() },
        { feature.sendAction(PlaylistDetailsAction.Refresh) },
    )

    // The side-sheet state is passed through as it is. When that state is null the helper composes
    // nothing.
    MediaRestrictionActionSideSheet(state.mediaRestrictionSideSheet, onAction = { feature.sendAction(it) })
}

@Composable
fun MainContent(
    state: PlaylistDetailsState,
    messageSnackbarVisible: Boolean,
    navigationAction: (PlaylistNavigationAction) -> Unit,
    onAction: (PlaylistDetailsAction) -> Unit,
) {
    // createRefs gives three independent requesters, destructured in order as buttons, list and
    // back. They are remembered so that the onEnter logic and the children it targets keep sharing
    // the same instances across recompositions.
    val (buttonsFocusRequester, listFocusRequester, backFocusRequester) = remember { FocusRequester.createRefs() }

    Box(
        modifier = Modifier
            .testTag("tv_playlist_details_container")
            .fillMaxSize()
            .focusProperties {
                onEnter = {
                    // Focus entering the screen goes to the back button for the placeholder,
                    // to the list when it has items, and to the buttons otherwise.
                    val target = if (state.shouldShowPlaceholder()) {
                        backFocusRequester
                    } else if (!state.isLoading && state.items.isNotEmpty()) {
                        // For example, three loaded items with isLoading false and no placeholder
                        // send focus to the list.
                        listFocusRequester
                    } else {
                        // The buttons branch covers loading, and also empty items with videosCount
                        // 0, because the placeholder requires videosCount > 0.
                        buttonsFocusRequester
                    }
                    target.requestFocus(requestedFocusDirection)
                }
            }
            .focusGroup()
            .tvFocusBehavior(),
    ) {
        // Box stacks its children in declaration order, so the background is painted first and
        // everything after it draws on top.
        PlaylistDetailsBackground(state.background)

        Row(
            modifier = Modifier
                .padding(start = 72.dp)
                .fillMaxSize(),
            horizontalArrangement = Arrangement.spacedBy(75.dp),
        ) {
            // Only this column receives buttonsFocusRequester, which ends up on the watch button.
            // The column is capped at 273dp and centred vertically in the row.
            TitleColumn(
                state,
                buttonsFocusRequester,
                { onAction(it) },
                Modifier
                    .wrapContentWidth()
                    .align(Alignment.CenterVertically)
                    .widthIn(max = 273.dp),
            )
            // The 72dp end padding is passed as the modifier. ContentColumn applies it to the
            // loading, placeholder or list body, but not to the season tabs.
            ContentColumn(
                state,
                messageSnackbarVisible,
                listFocusRequester,
                { onAction(it) },
                Modifier.padding(end = 72.dp),
            )
        }

        // Declared last so it draws above the row. It uses the same 72dp start inset as the row
        // and sits 15dp from the top.
        BackButton(
            backFocusRequester,
            Modifier.padding(start = 72.dp, top = 15.dp),
            navigationAction,
        )
    }
}

@Composable
fun MediaRestrictionActionSideSheet(
    sideSheetState: MediaRestrictionSideSheetState?,
    onAction: (PlaylistDetailsAction) -> Unit,
) {
    // Nothing is composed while the state is null. The BackHandler and the focus request therefore
    // exist only while the sheet is open.
    if (sideSheetState != null) {
        val mediaRestrictionActionSideSheetFocusRequester = remember { FocusRequester() }

        // While the sheet is open, system back closes the sheet instead of leaving the screen.
        BackHandler(enabled = true) {
            onAction(PlaylistDetailsAction.CloseRestrictionSideSheet)
        }

        // Play, Subscribe and Login each send their matching restriction action first.
        // CloseRestrictionSideSheet is then sent unconditionally, so any action type also closes
        // the sheet.
        MediaRestrictionSideSheet(
            sideSheetState,
            { type: TvMediaRestriction.ActionType ->
                if (type == TvMediaRestriction.ActionType.Play) {
                    onAction(PlaylistDetailsAction.RestrictionPlay)
                } else if (type == TvMediaRestriction.ActionType.Subscribe) {
                    onAction(PlaylistDetailsAction.RestrictionSubscribe)
                } else if (type == TvMediaRestriction.ActionType.Login) {
                    onAction(PlaylistDetailsAction.RestrictionLogin)
                }
                onAction(PlaylistDetailsAction.CloseRestrictionSideSheet)
            },
            Modifier
                .fillMaxSize()
                .focusRequester(mediaRestrictionActionSideSheetFocusRequester),
            { onAction(PlaylistDetailsAction.CloseRestrictionSideSheet) },
        )

        // Runs once each time the sheet enters composition. It moves focus into the sheet after
        // the requester has been attached by the modifier above.
        LaunchedEffect(Unit) {
            mediaRestrictionActionSideSheetFocusRequester.requestFocus()
        }
    }
}

@Composable
fun ToastSnackbar(text: String, onAction: () -> Unit) {
    // Each toast composable owns its own host state, which is dropped when the toast leaves
    // composition.
    val snackBarHostState = remember { SnackbarHostState() }

    SnackbarHost(
        snackBarHostState,
        Modifier.fillMaxWidth(),
        snackbar = { data -> Snackbar(snackbarData = data) },
    )

    // Keyed on the text, so a new message cancels the pending showSnackbar and shows the new one.
    // onAction fires only when the result is Dismissed, for example when the Short duration runs
    // out. A cancelled display never reports it.
    LaunchedEffect(text) {
        val result = snackBarHostState.showSnackbar(text, duration = SnackbarDuration.Short)
        if (result == SnackbarResult.Dismissed) {
            onAction()
        }
    }
}

@Composable
fun TitleColumn(
    state: PlaylistDetailsState,
    focusRequester: FocusRequester,
    onAction: (PlaylistDetailsAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The title wraps to at most 3 lines. It is followed by the metadata rows, then either the
    // real buttons or the placeholder buttons.
    Column(modifier = modifier.testTag("tv_playlist_details_title")) {
        Text(
            state.title,
            color = VkTvTheme.colors.text.primary,
            overflow = TextOverflow.Ellipsis,
            maxLines = 3,
            style = VkTvTheme.typography.title,
        )
        Spacer(Modifier.height(9.dp))
        UserDependentRow(state)
        Spacer(Modifier.height(21.dp))
        // In the placeholder case the focus requester is not passed on, so buttonsFocusRequester
        // stays unattached. MainContent's onEnter sends focus to the back button in that case.
        if (state.shouldShowPlaceholder()) {
            PlaylistPlaceholderButtons(state, onAction)
        } else {
            PlaylistButtons(state, focusRequester, onAction)
        }
    }
}

@Composable
fun PlaylistButtons(
    state: PlaylistDetailsState,
    focusRequester: FocusRequester,
    onAction: (PlaylistDetailsAction) -> Unit,
) {
    Column(
        modifier = Modifier.widthIn(max = 273.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        ButtonsBlock(state, focusRequester, onAction)
        // The subscribe button is composed only when the state flags it visible. Its own
        // visibility and enabled state also depend on isSubscribed.
        if (state.isSubscribeButtonVisible) {
            SubscribeButton(
                state,
                Modifier
                    .semantics(mergeDescendants = true) {
                        semanticsTestTag = "tv_playlist_details_subscribe_button"
                    }
                    .fillMaxWidth(),
                { onAction(PlaylistDetailsAction.SubscribeClick) },
            )
        }
    }
}

@Composable
fun UserDependentRow(state: PlaylistDetailsState) {
    // A non-null owner gives a FlowRow of counts with the updated date on its own line below.
    // Without an owner, video count and date share one dotted row.
    if (state.owner != null) {
        // The video count comes from seriesInfo when one is present, otherwise from
        // state.videosCount. The seasons count is null without seriesInfo, which hides the seasons
        // text.
        FollowersAndVideosDescriptionRow(
            state.followersCount,
            state.seriesInfo?.videosCount ?: state.videosCount,
            state.seriesInfo?.seasons?.size,
        )
        Spacer(Modifier.height(4.5.dp))
        TextUpdatedDate(state.updatedDate)
    } else {
        VideosAndDateDescriptionRow(state)
    }
}

@Composable
fun TextUpdatedDate(date: String) {
    // The date string is inserted as the format argument of the updated-date resource.
    Text(
        stringResource(R.string.tv_playlist_updated_date, date),
        modifier = Modifier.testTag("tv_playlist_details_updated_date"),
        color = VkTvTheme.colors.text.secondary,
        maxLines = 1,
        style = VkTvTheme.typography.text,
    )
}

@Composable
fun ButtonsBlock(
    state: PlaylistDetailsState,
    focusRequester: FocusRequester,
    onAction: (PlaylistDetailsAction) -> Unit,
) {
    // True when at most one item is loaded and there is no next page. For example, 1 item with
    // nextPageLink null gives true, but 1 item with a link gives false because more pages may
    // follow. When true, sort and shuffle are hidden.
    val isSingleItem = remember(state.items.size, state.nextPageLink) {
        state.items.size <= 1 && state.nextPageLink == null
    }

    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Row(
            modifier = Modifier.height(36.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // Prefers playableContent, otherwise takes the first item that is TvPlayableContent.
            // For example, items [a non-playable entry, video A] give A. The value is recomputed
            // whenever any of the four keys change.
            val content = remember(state.playableContent, state.items.size, state.progress, state.watchedStates) {
                state.playableContent ?: state.items.filterIsInstance<TvPlayableContent>().getOrNull(0)
            }
            val watchInteractionSource = remember { MutableInteractionSource() }
            val isWatchFocused by watchInteractionSource.collectIsFocusedAsState()

            // The click sends Play only when content is non-null, and content == null is passed as
            // the second argument.
            TvActionButton(
                {
                    if (content != null) {
                        onAction(PlaylistDetailsAction.Play(content, true))
                    }
                },
                content == null,
                Modifier
                    .semantics(mergeDescendants = true) {
                        semanticsTestTag = "tv_playlist_details_watch_button"
                        androidx.compose.ui.semantics.x_2.c0(this, isWatchFocused)
                    }
                    .weight(1f)
                    .height(36.dp),
                color = TvButtonDefaults.defaultColor,
                focusRequester = focusRequester,
                interactionSource = watchInteractionSource,
            ) {
                Row(
                    modifier = Modifier.padding(horizontal = 18.dp, vertical = 7.5.dp),
                    horizontalArrangement = Arrangement.spacedBy(9.dp),
                ) {
                    Icon(TvIcons.play, contentDescription = null, modifier = Modifier.size(21.dp))
                    // The label switches to continue-watching only when the state carries
                    // playableContent. It does not switch when content came from the item list.
                    val text = if (state.playableContent != null) {
                        stringResource(R.string.tv_playlist_continue_watching)
                    } else {
                        stringResource(R.string.tv_playlist_watch)
                    }
                    Text(text, overflow = TextOverflow.Ellipsis, maxLines = 1)
                }
            }

            // A compact sort icon appears here only without shuffle and without series. With
            // shuffle, SortRow below replaces it, and a series hides both, so at most one sort
            // control is shown.
            if (!isSingleItem && !state.isShuffleAvailable && state.seriesInfo == null) {
                TvIconButton(
                    TvIcons.sort,
                    { onAction(PlaylistDetailsAction.SortClick) },
                    Modifier
                        .testTag("tv_playlist_details_sort_button")
                        .fillMaxHeight()
                        .width(57.dp),
                    shape = RoundedCornerShape(9.dp),
                )
            }
        }

        // Same multi-item and non-series conditions as the icon above, but for playlists where
        // shuffle is available.
        if (!isSingleItem && state.isShuffleAvailable && state.seriesInfo == null) {
            SortRow(
                { onAction(PlaylistDetailsAction.SortClick) },
                { onAction(PlaylistDetailsAction.ShuffleClick) },
            )
        }
    }
}

@Composable
fun SortRow(
    onSortClick: () -> Unit,
    onShuffleClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val sortInteractionSource = remember { MutableInteractionSource() }
    val shuffleInteractionSource = remember { MutableInteractionSource() }
    val isSortFocused by sortInteractionSource.collectIsFocusedAsState()
    val isShuffleFocused by shuffleInteractionSource.collectIsFocusedAsState()
    val density = LocalDensity.current
    // Holds the row width in pixels minus the 10dp gap. It is 0 until onSizeChanged first reports
    // a size.
    var rowWidth by remember { mutableIntStateOf(0) }

    // Worked example at density 2: the row measures 400px and the gap is 20px, so rowWidth is 380
    // and each half is 190px. 57dp is 114px, so expandOffset is 76px, and the focused button
    // becomes 266px while the other stays at 114px.
    val halfWidth = with(density) { (rowWidth / 2).toDp() }
    // How much the focused button grows so that the other one keeps 57dp
    val expandOffset = with(density) { (rowWidth / 2 - 57.dp.roundToPx()).toDp() }

    Row(
        modifier = modifier
            .fillMaxWidth()
            .onSizeChanged { size ->
                rowWidth = size.width - with(density) { 10.dp.roundToPx() }
            },
        horizontalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        // A focused sort button adds the offset to itself and takes it from shuffle. A focused
        // shuffle does the reverse through the negated value, and with no focus the halves stay
        // equal.
        val targetOffset = if (isSortFocused) {
            expandOffset
        } else if (isShuffleFocused) {
            -expandOffset
        } else {
            0.dp
        }
        // Animates the width change between targets whenever focus moves between the two buttons
        // or leaves them.
        val offset by animateDpAsState(targetOffset)

        TvButton(
            onSortClick,
            Modifier
                .width(halfWidth + offset)
                .testTag("tv_playlist_details_sort_button"),
            color = TvButtonDefaults.defaultColor,
            interactionSource = sortInteractionSource,
        ) {
            Row(
                modifier = Modifier.padding(horizontal = 18.dp, vertical = 7.5.dp),
                horizontalArrangement = Arrangement.spacedBy(9.dp),
            ) {
                Icon(TvIcons.sort, contentDescription = null, modifier = Modifier.size(21.dp))
                // The label is composed only while the button is focused, since the collapsed 57dp
                // width only leaves room for the icon.
                if (isSortFocused) {
                    Text(
                        stringResource(R.string.tv_playlist_sort),
                        overflow = TextOverflow.Visible,
                        maxLines = 1,
                    )
                }
            }
        }

        TvButton(
            onShuffleClick,
            Modifier
                .width(halfWidth - offset)
                .testTag("tv_playlist_details_shuffle_button"),
            color = TvButtonDefaults.defaultColor,
            interactionSource = shuffleInteractionSource,
        ) {
            Row(
                modifier = Modifier.padding(horizontal = 11.5.dp, vertical = 7.5.dp),
                horizontalArrangement = Arrangement.spacedBy(9.dp),
            ) {
                Icon(TvIcons.shuffle, contentDescription = null, modifier = Modifier.size(21.dp))
                if (isShuffleFocused) {
                    Text(
                        stringResource(R.string.tv_playlist_shuffle),
                        overflow = TextOverflow.Visible,
                        maxLines = 1,
                    )
                }
            }
        }
    }
}

@Composable
fun ContentColumn(
    playlistState: PlaylistDetailsState,
    showMessageSnackbar: Boolean,
    firstTabRequester: FocusRequester,
    actionSink: (PlaylistDetailsAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Rebuilt when seriesInfo or selectedSeasonId changes. Each tab's key is the season id as a
    // string and it is selected when that id equals selectedSeasonId. The result is null without
    // seriesInfo.
    val seasonTabs = remember(playlistState.seriesInfo, playlistState.selectedSeasonId) {
        playlistState.seriesInfo?.seasons?.map { season ->
            TvTabItem(
                season.title,
                season.id.toString(),
                null,
                playlistState.selectedSeasonId == season.id,
                null,
                true,
            )
        }?.let { StableList(it) }
    }

    Column(verticalArrangement = Arrangement.spacedBy(9.dp)) {
        // Tabs are hidden both for a null list and for a series with no seasons.
        if (!seasonTabs.isNullOrEmpty()) {
            // The clicked key is parsed back with toInt, matching the id strings built above, and
            // sent as SelectSeason.
            TvTabsRow(
                TvTabsRowItems(seasonTabs, null),
                { key: String -> actionSink(PlaylistDetailsAction.SelectSeason(key.toInt())) },
                contentPadding = PaddingValues(start = 4.dp, top = 21.dp, end = 6.dp),
                testTagPrefix = "PLAYLIST_SEASON_TAB_",
            )
        }

        // Loading with no items shows the loading body. Loading with items already present, such
        // as a next-page fetch, keeps the list on screen. The placeholder itself requires not
        // loading.
        if (playlistState.isLoading && playlistState.items.isEmpty()) {
            PlaylistLoadingContent(playlistState, modifier)
        } else if (playlistState.shouldShowPlaceholder()) {
            PlaylistPlaceholderContent(playlistState, modifier)
        } else {
            // The list is also used for an empty playlist with videosCount 0, which the
            // placeholder check excludes.
            PlaylistLazyColumn(
                playlistState,
                firstTabRequester,
                { actionSink(it) },
                showMessageSnackbar,
                modifier,
            )
        }
    }
}

@Composable
fun PlaylistLazyColumn(
    state: PlaylistDetailsState,
    focusRequester: FocusRequester,
    onAction: (PlaylistDetailsAction) -> Unit,
    messageSnackbarVisible: Boolean,
    modifier: Modifier = Modifier,
) {
    FadingEdgesContainer(topFraction = 0.05f, bottomFraction = 0.15f) {
        // The requester lets MainContent move focus here. focusRestorer brings focus back to the
        // previously focused child when focus re-enters, with the same requester as fallback.
        LazyColumn(
            modifier = Modifier
                .focusRequester(focusRequester)
                .focusRestorer(focusRequester)
                .then(modifier),
            contentPadding = PaddingValues(vertical = 13.dp),
        ) {
            // Every row gets its index, the full state and the shared list focus requester.
            itemsIndexed(state.items) { index, media ->
                PlaylistItem(index, media, state, onAction, focusRequester, messageSnackbarVisible)
            }

            val link = state.nextPageLink
            if (link != null) {
                // The loader item is keyed by the link, so each new page link produces a new item
                // and a new effect.
                item(key = link, contentType = "TV_PLAYLIST_LOADER") {
                    // LoadNextPage is sent when the loader item is composed, which in a lazy list
                    // happens as it scrolls into view. The effect runs again if the item leaves
                    // and re-enters composition.
                    LaunchedEffect(link) {
                        onAction(PlaylistDetailsAction.LoadNextPage)
                    }
                    PlaylistItemPlaceholder(Modifier.shimmer())
                    Spacer(Modifier.height(11.dp))
                }
            } else {
                // The warning is considered only on the last page; getUnavailableCount returns
                // null otherwise.
                val unavailableCount = state.getUnavailableCount()
                if (unavailableCount != null) {
                    item(key = "UnavailableCountWaring") {
                        UnavailableWarning(unavailableCount)
                    }
                }
            }
        }
    }
}

@Composable
fun UnavailableWarning(unavailableCount: Int) {
    // Shows a tertiary-coloured warning icon and the count text, with 20dp vertical spacing around
    // the row.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 20.dp),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(TvIcons.warning, contentDescription = null, tint = VkTvTheme.colors.text.tertiary)
            // The count is used both to pick the plural form and as the format argument.
            Text(
                pluralStringResource(R.plurals.tv_playlist_unavailable_videos, unavailableCount, unavailableCount),
                color = VkTvTheme.colors.text.tertiary,
                style = VkTvTheme.typography.text,
            )
        }
    }
}

@Composable
fun VideosAndDateDescriptionRow(state: PlaylistDetailsState) {
    // Used when there is no owner. It shows the video count, a dot and the updated date on one
    // line.
    Row(horizontalArrangement = Arrangement.spacedBy(4.5.dp)) {
        Text(
            pluralStringResource(R.plurals.tv_playlist_videos, state.videosCount, state.videosCount),
            color = VkTvTheme.colors.text.secondary,
            maxLines = 1,
            style = VkTvTheme.typography.text,
        )
        BoxDot(Modifier.align(Alignment.CenterVertically))
        TextUpdatedDate(state.updatedDate)
    }
}

@Composable
fun BoxDot(modifier: Modifier = Modifier) {
    // A 1.5dp square in the secondary text colour, used as a separator between description texts.
    Box(
        modifier
            .size(1.5.dp)
            .background(VkTvTheme.colors.text.secondary)
            .clip(RoundedCornerShape(1.5.dp)),
    )
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun FollowersAndVideosDescriptionRow(followersCount: Int?, videosCount: Int, seasonsCount: Int?) {
    // FlowRow wraps the texts onto extra lines when they do not fit the column width.
    FlowRow(
        modifier = Modifier.testTag("tv_playlist_details_description"),
        horizontalArrangement = Arrangement.spacedBy(4.5.dp),
    ) {
        if (followersCount != null) {
            Text(
                pluralStringResource(
                    R.plurals.tv_playlist_followers,
                    followersCount.coerceAtMost(1000),
                    formatNumber(followersCount, TvNumberDisplayFormat.Compact),
                ),
                color = VkTvTheme.colors.text.secondary,
                maxLines = 1,
                style = VkTvTheme.typography.text,
            )
            BoxDot(Modifier.align(Alignment.CenterVertically))
        }
        // Seasons appear only for a series, each followed by a dot.
        if (seasonsCount != null) {
            Text(
                pluralStringResource(R.plurals.tv_playlist_seasons, seasonsCount, seasonsCount),
                color = VkTvTheme.colors.text.secondary,
                maxLines = 1,
                style = VkTvTheme.typography.text,
            )
            BoxDot(Modifier.align(Alignment.CenterVertically))
        }
        // The video count is always last, so it never gets a trailing dot.
        Text(
            pluralStringResource(R.plurals.tv_playlist_videos, videosCount, videosCount),
            color = VkTvTheme.colors.text.secondary,
            maxLines = 1,
            style = VkTvTheme.typography.text,
        )
    }
}

@Composable
fun BackButton(
    backRequester: FocusRequester,
    modifier: Modifier = Modifier,
    onUiAction: (PlaylistNavigationAction) -> Unit,
) {
    val interactionSource = remember { MutableInteractionSource() }
    // Focus is read from the same interaction source used by clickable and handed to TvBackButton
    // to draw its state. indication is null, so no default click effect is drawn.
    val isFocused by interactionSource.collectIsFocusedAsState()

    Box(modifier) {
        TvBackButton(
            isFocused,
            Modifier
                .focusRequester(backRequester)
                .clickable(interactionSource = interactionSource, indication = null) {
                    onUiAction(PlaylistNavigationAction.Back)
                },
        )
    }
}

@Composable
fun SubscribeButton(
    state: PlaylistDetailsState,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // A null isSubscribed makes the button invisible at alpha 0 while it keeps its layout space,
    // and passes false as the fourth argument. true shows the unsubscribe label, and false shows
    // subscribe.
    TvButton(
        { onClick() },
        Modifier
            .alpha(if (state.isSubscribed == null) 0.0f else 1.0f)
            .then(modifier),
        stringResource(
            if (state.isSubscribed == true) R.string.tv_playlist_unsubscribe else R.string.tv_playlist_subscribe,
        ),
        state.isSubscribed != null,
        TvButtonDefaults.accentColor,
    )
}

/**
 * True when the playlist reports videos but none were loaded and nothing more is coming. For
 * example, videosCount 4, no items, not loading and no next page gives true.
 */
fun PlaylistDetailsState.shouldShowPlaceholder(): Boolean =
    items.isEmpty() && videosCount > 0 && !isLoading && nextPageLink == null

/**
 * Returns videosCount minus the loaded items, but only after the last page has loaded. For
 * example, 10 videos and 7 items give 3. Any result of 0 or less, loading, or a pending page gives
 * null.
 */
fun PlaylistDetailsState.getUnavailableCount(): Int? {
    if (nextPageLink == null && !isLoading && videosCount > 0) {
        val unavailableCount = videosCount - items.size
        if (unavailableCount > 0) {
            return unavailableCount
        }
    }
    return null
}
