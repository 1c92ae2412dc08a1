/*
 * Renders the player's TV side sheet that lists a channel's programmes, with its title, subtitle
 * and body picked from the Programmes state: Error, Loading or Content. Content splits the
 * programmes at tomorrow's local midnight, so later ones sit under a date header in one
 * LazyColumn. The LazyColumn's scroll position and focused row come back from the state's
 * location. Each click packs the current scroll index, offset and flat programme index into a
 * LocationDelegate and sends it through onAction with the programme. The close icon asks for focus
 * when it first appears, and restored content then moves focus to the remembered row.
 */
package com.vk.tv.features.player.presentation.valvoro

import android.icu.text.DateFormat
import android.icu.text.SimpleDateFormat
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.gestures.LocalBringIntoViewSpec
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.vk.core.compose.component.VkText
import com.vk.tv.domain.model.channel.LocationDelegate
import com.vk.tv.domain.model.channel.TvChannelProgram
import com.vk.tv.features.player.presentation.CloseAction
import com.vk.tv.features.player.presentation.NoOpAction
import com.vk.tv.features.player.presentation.PlayerAction
import com.vk.tv.features.player.presentation.PlayerControls as PlayerControlsState
import com.vk.tv.features.player.presentation.PlayerControls.Programmes
import com.vk.tv.presentation.common.compose.components.TvButton
import com.vk.tv.presentation.common.compose.components.shimmer.shimmer
import com.vk.tv.presentation.common.compose.components.sidesheet.SideSheetCloseIcon
import com.vk.tv.presentation.common.compose.components.sidesheet.TvSideSheet
import com.vk.tv.utils.tvBringIntoViewSpec
import androidx.compose.foundation.focusable
import kotlinx.coroutines.android.awaitFrame
import res.R
import com.vk.tv.presentation.common.compose.theme.VkTvTheme
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Entry point: passes one close-focus requester both to the close icon and to the body, where the
 * error state's retry button uses it.
 */
@Composable
internal fun TvProgrammesSheet(
    state: PlayerControlsState.Programmes,
    onAction: (PlayerAction) -> Unit,
) {
    // Remembered so the same requester survives recomposition; it is attached by
    // SideSheetCloseIcon and targeted by the retry button's focusProperties.
    val closeFocusRequester = remember { FocusRequester() }

    TvSideSheet(
        title = stringResource(
            if (state == PlayerControlsState.Programmes.Error) {
                // Error gets the error title, and Content with no items gets the empty title;
                // Loading and non-empty Content both fall through to the general title.
                R.string.programmes_error_title
            } else if (
                state is PlayerControlsState.Programmes.Content &&
                state.items.isEmpty()
            ) {
                R.string.programmes_empty_title
            } else {
                R.string.programmes_title
            },
        ),
        closeIcon = {
            SideSheetCloseIcon(
                isBack = true,
                onClick = { onAction(CloseAction) },
                focusRequester = closeFocusRequester,
            )
            LaunchedEffect(Unit) {
                // Keyed on Unit, so this runs only when the close icon enters composition, not on
                // every state change.
                closeFocusRequester.requestFocus()
            }
        },
        content = {
            TvProgrammeSheetContent(
                controls = state,
                closeFocusRequester = closeFocusRequester,
                onAction = onAction,
            )
        },
        subtitle = when (state) {
            // Only Error and empty Content have a subtitle; any other state passes null.
            Programmes.Error -> {
                stringResource(R.string.programmes_error_subtitle)
            }

            is Programmes.Content -> if (state.items.isEmpty()) {
                stringResource(R.string.programmes_empty_subtitle)
            } else {
                null
            }

            else -> null
        },
    )
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun TvProgrammeSheetContent(
    controls: PlayerControlsState.Programmes,
    closeFocusRequester: FocusRequester,
    onAction: (PlayerAction) -> Unit,
) {
    // The initial values are read only when the state is first remembered; later location changes
    // do not move the list, which is why the LaunchedEffect below scrolls explicitly. Non-Content
    // states start at item 0, offset 0.
    val lazyListState = rememberLazyListState(
        initialFirstVisibleItemIndex = (controls as? Programmes.Content)?.location?.firstVisibleIndex ?: 0,
        initialFirstVisibleItemScrollOffset = (controls as? Programmes.Content)?.location?.firstVisibleOffset
            ?: 0,
    )

    when (controls) {
        is Programmes.Content -> {
            // Attached to at most one row: the one whose flat programme index equals
            // location.focusedIndex.
            val lastFocusedElementFocusRequester = remember { FocusRequester() }

            // Supplies the TV-specific spec that decides how far the list scrolls when a focused
            // row is brought into view.
            CompositionLocalProvider(
                LocalBringIntoViewSpec provides tvBringIntoViewSpec(),
            ) {
                LazyColumn(
                    modifier = Modifier
                        .fillMaxSize()
                        .focusGroup(),
                    state = lazyListState,
                    verticalArrangement = Arrangement.spacedBy(6.dp),
                    contentPadding = PaddingValues(
                        top = 10.dp,
                        bottom = 21.dp,
                    ),
                ) {
                    // Programmes starting from tomorrow's midnight go under a separate date header.
                    val calendar = Calendar.getInstance()
                    // Example: at 23:30 on the 5th, adding a day gives 23:30 on the 6th, and
                    // zeroing the fields below gives 00:00 on the 6th.
                    calendar.add(Calendar.DAY_OF_MONTH, 1)
                    calendar.set(Calendar.HOUR_OF_DAY, 0)
                    calendar.set(Calendar.MINUTE, 0)
                    calendar.set(Calendar.SECOND, 0)
                    calendar.set(Calendar.MILLISECOND, 0)
                    // Epoch milliseconds of that midnight, compared directly with each programme's
                    // startAt.
                    val tomorrowStart = calendar.time.time

                    // The two filters keep list order and together cover every item; programmes
                    // that started before today also land in itemsToday.
                    val itemsToday = controls.items.filter { it.startAt < tomorrowStart }
                    val futureItems = controls.items.filter { it.startAt >= tomorrowStart }

                    // Here the index within itemsToday equals the programme's flat index, the
                    // value stored as focusedIndex.
                    itemsIndexed(itemsToday) { index, item ->
                        val itemFocusRequester = if (
                            controls.location?.focusedIndex == index
                        ) {
                            lastFocusedElementFocusRequester
                        } else {
                            null
                        }
                        TvProgrammeItem(
                            programme = item,
                            onClick = {
                                onProgrammeClick(
                                    programme = item,
                                    programmesState = LocationDelegate(
                                        lazyListState.firstVisibleItemIndex,
                                        lazyListState.firstVisibleItemScrollOffset,
                                        index,
                                    ),
                                    onAction = onAction,
                                )
                            },
                            focusRequester = itemFocusRequester,
                        )
                    }

                    // The header takes a lazy-list slot but is not counted in the flat index. With
                    // 3 programmes today, the second future programme gets flat index 3 + 1 = 4
                    // while sitting at list position 5.
                    if (futureItems.isNotEmpty()) {
                        item {
                            TomorrowTitle(tomorrowStart)
                        }

                        itemsIndexed(futureItems) { index, item ->
                            val itemFocusRequester = if (
                                controls.location?.focusedIndex ==
                                itemsToday.size + index
                            ) {
                                lastFocusedElementFocusRequester
                            } else {
                                null
                            }
                            TvProgrammeItem(
                                programme = item,
                                onClick = {
                                    onProgrammeClick(
                                        programme = item,
                                        programmesState = LocationDelegate(
                                            lazyListState.firstVisibleItemIndex,
                                            lazyListState.firstVisibleItemScrollOffset,
                                            itemsToday.size + index,
                                        ),
                                        onAction = onAction,
                                    )
                                },
                                focusRequester = itemFocusRequester,
                            )
                        }
                    }
                }
            }

            // Keyed on controls, so it runs again whenever a new Programmes state arrives.
            LaunchedEffect(controls) {
                val location = controls.location ?: return@LaunchedEffect
                val focusedIndex = location.focusedIndex
                // Skips restoring when the saved index is outside the current programme list, such
                // as after the list has shrunk.
                if (controls.items.size <= focusedIndex) {
                    return@LaunchedEffect
                }
                // Scrolls to the saved flat programme index.
                lazyListState.animateScrollToItem(focusedIndex)
                // Waits one frame so the target row is composed and carries the requester before
                // focus is requested.
                awaitFrame()
                lastFocusedElementFocusRequester.requestFocus()
            }
        }

        // Error shows only a retry button below the sheet's error title and subtitle.
        Programmes.Error -> {
            val titleText = stringResource(R.string.programmes_error_button)
            val buttonStyle = VkTvTheme.typography.button
            val modifier = Modifier
                .padding(top = 18.dp)
                .focusProperties {
                    // Moving focus backwards from the button goes to the close icon.
                    previous = closeFocusRequester
                }
                .fillMaxWidth()
                .focusable(enabled = true)
            // Clicking retry sends RetryProgrammes.
            TvButton(
                onClick = { onAction(PlayerAction.Valvoro.RetryProgrammes) },
                modifier = modifier,
                text = titleText,
                textStyle = buttonStyle,
            )
        }

        Programmes.Loading -> {
            // Loading shows the placeholder list instead of programmes.
            TvProgrammesShimmer()
        }
    }
}

@Composable
private fun TvProgrammesShimmer(modifier: Modifier = Modifier) {
    // The caller's modifier is applied after the shimmer modifiers, so it cannot replace them.
    val shimmerModifier = Modifier
        .fillMaxWidth()
        .wrapContentHeight()
        .shimmer()
        .then(modifier)
    LazyColumn(
        modifier = shimmerModifier,
        verticalArrangement = Arrangement.spacedBy(9.dp),
        contentPadding = PaddingValues(
            top = 10.dp,
            bottom = 21.dp,
        ),
    ) {
        // Ten placeholder rows with no programme and a click that does nothing.
        items(count = 10) {
            TvProgrammeItem(programme = null, onClick = {})
        }
    }
}

/**
 * Used by both row groups so that today's and later programmes send the same action with their
 * saved location.
 */
private fun onProgrammeClick(
    programme: TvChannelProgram,
    programmesState: LocationDelegate,
    onAction: (PlayerAction) -> Unit,
) = with(programme) {
    // A programme with a blank description has nothing to show, so the click sends NoOpAction
    // instead of opening it.
    if (description.isBlank()) {
        onAction(NoOpAction)
    } else {
        onAction(PlayerAction.Valvoro.ProgrammeClicked(this, programmesState))
    }
}

@Composable
private fun TomorrowTitle(date: Long, modifier: Modifier = Modifier) {
    // Pattern "d MMMM" in the default locale gives the day number and the full month name, such as
    // "6 March" in English.
    val dateFormat: DateFormat = SimpleDateFormat("d MMMM", Locale.getDefault())

    // The formatted date fills the argument of the tomorrow-title string resource.
    VkText(
        text = stringResource(
            R.string.programmes_tomorrow_title,
            dateFormat.format(Date(date)),
        ),
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = 7.5.dp,
                top = 7.5.dp,
                bottom = 4.5.dp,
            )
            .then(other = modifier),
        color = VkTvTheme.colors.text.primary,
        style = VkTvTheme.typography.text,
    )
}
