/*
 * Draws the search screen from the state holder's streams: the query text, suggestions and results
 * stacked in a column, with the keyboard in the same box. Nothing is drawn until the holder
 * publishes its state fields, and each field is then collected as its own stream. Clicks reach the
 * feature as SearchActions through onAction, and the results area picks its layout by the type of
 * the content state.
 */
package com.vk.tv.features.search.main.presentation.searchview

import android.content.Context
import android.view.View
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LifecycleOwner
import kotlinx.collections.immutable.toPersistentList
import com.vk.mvi.compose.observeAsNullableState
import com.vk.mvi.compose.collectAsState
import tv.search.state.TvSearchText
import com.vk.tv.features.menu.presentation.domain.TvMenuVisibleState
import com.vk.tv.features.search.main.presentation.SearchAction
import com.vk.tv.features.search.main.presentation.TvSearchStateHolder
import com.vk.tv.features.search.main.presentation.compose.TvSuggestionsColumn
import com.vk.tv.features.search.main.presentation.Select
import com.vk.tv.features.search.main.presentation.utils.TvSearchPerformanceMeasureDelegate
import com.vk.tv.presentation.common.MediaLongClickController
import com.vk.tv.presentation.common.compose.components.focus.FocusKey
import com.vk.tv.presentation.common.compose.components.focus.TvFocusMap
import com.vk.tv.presentation.common.compose.mvi.TvMviComposeView
import tv.search.state.TvSearchContentState

/**
 * The newer search screen's view: the query with its suggestions on the left, the keyboard on the
 * right and the results below, drawn from the reducer's view holder.
 */
internal class TvSearchView(
    lifecycleOwner: LifecycleOwner,
    context: Context,
    private val hasOwnerId: Boolean,
    private val withFilters: Boolean,
    private val isFullScreen: Boolean,
    private val longClickController: MediaLongClickController?,
    private val isGuest: Boolean,
    private val onBackHandledChange: (Boolean) -> Unit,
    private val performanceMeasureDelegate: TvSearchPerformanceMeasureDelegate,
    private val measureKey: String?,
) : TvMviComposeView<TvSearchStateHolder, SearchAction>(lifecycleOwner, context) {

    /** The results line at the top; the rows' listeners pick it by index (entries order). */
    enum class ScrollPosition {
        /**
         * FirstLine has index 0, SecondLine 1 and ThirdLine 2, so inserting or reordering entries
         * changes which line each index means.
         */
        FirstLine,
        SecondLine,
        ThirdLine,
    }

    /**
     * Compose state, so any composition that reads it recomposes when the menu reports a new
     * state.
     */
    private val menuVisibleState = mutableStateOf<TvMenuVisibleState?>(null)

    /**
     * Hands out the Android view the base class holds, for code that works with views rather than
     * composables.
     */
    fun rootView(): View = view

    fun onMenuVisibleStateChanged(state: TvMenuVisibleState) {
        menuVisibleState.value = state
    }

    @Composable
    override fun ThemedContent(viewState: TvSearchStateHolder, onAction: (SearchAction) -> Unit) {
        // Null until the holder has published its fields.
        val fields by viewState.state.observeAsNullableState()
        // Returns before anything is drawn while the fields are still null.
        val change = fields ?: return
        // Each stream shows its initial value until it first emits: an empty query here,
        // foreground true, no suggestions and Loading, so the loader is drawn first.
        val text by change.text.collectAsState(TvSearchText.empty)
        val foreground by change.foreground.collectAsState(true)
        val suggestions by change.suggestions.collectAsState(emptyList())
        val content by change.content.collectAsState(TvSearchContentState.Loading)
        // Remembered across recompositions; focus starts on the keyboard.
        val focusKey = remember { mutableStateOf<FocusKey>(FocusTargets.keyboardFocus) }
        // Null means the results grid has no focus target recorded yet.
        val focusKeyState = remember { mutableStateOf<FocusKey?>(null) }
        val isFullScreenGrid = remember { mutableStateOf(false) }
        TvFocusMap {
            Box(Modifier.fillMaxSize()) {
                Column(Modifier.padding(start = 48.dp, top = 9.dp)) {
                    Row {
                        Text(text.value)
                    }
                    // A picked suggestion is wrapped in Select before it goes to onAction.
                    TvSuggestionsColumn(
                        onClick = { onAction(Select(it)) },
                        suggestions = suggestions,
                        modifier = Modifier.width(360.dp),
                    )
                    Results(content, focusKeyState, onAction)
                }
                // In the Box, later children draw above earlier ones, so the keyboard is drawn
                // over the column wherever they overlap.
                Keyboard(context, onAction, foreground, focusKey, isFullScreenGrid)
            }
        }
    }

    @Composable
    private fun Results(
        content: TvSearchContentState,
        focusKeyState: androidx.compose.runtime.MutableState<FocusKey?>,
        onAction: (SearchAction) -> Unit,
    ) {
        // History and Content draw their rows directly; every other content state falls through to
        // the grid.
        when (content) {
            // Loading and Skeleton share the loader.
            TvSearchContentState.Loading, TvSearchContentState.Skeleton -> Loader()
            is TvSearchContentState.History -> History(onAction, content.videos.toPersistentList())
            is TvSearchContentState.Content -> Column {
                // Lists are converted to persistent lists, which Compose treats as stable, so the
                // rows can skip recomposition when their inputs are unchanged.
                Authors(onAction, content.authors.toPersistentList(), content.isSingleAuthor)
                Videos(onAction, content.videos.toPersistentList())
                // Only the third element of clipsData reaches Clips; its first two arguments are
                // null here.
                Clips(null, null, onAction, content.clipsData.third.toPersistentList())
                Playlists(onAction, content.playlists.toPersistentList())
            }
            else -> SearchResultGrid(content, isFullScreen, FocusTargets.ownerGridFocus, focusKeyState, onAction)
        }
    }
}
