/*
 * Draws a TV search screen from MVI view state and turns clicks and key presses into SearchAction
 * values sent through onAction. ThemedContent draws only when the props are a SearchPropsBinding.
 * MainContent then reads the text, suggestions and result from those props and passes slot lambdas
 * to Layout, which stacks the input row, the suggestions-and-keyboard row and the result area.
 * Four FocusRequesters, one per area, and a remembered currentFocusRequester are shared across the
 * slots; each area's onFocusChanged updates the tracker. Result reads the tracker so that focus
 * sitting on the media row goes back to the keyboard when that row disappears.
 */
package com.vk.tv.features.search.presentation

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LifecycleOwner
import com.vk.tv.R
import com.vk.tv.domain.model.media.TvMedia
import com.vk.tv.domain.model.suggestion.TvSuggestion
import com.vk.tv.features.search.presentation.SearchViewState.SearchProps.SearchPropsBinding
import com.vk.tv.features.search.presentation.compose.TvClearButton
import com.vk.tv.features.search.presentation.compose.TvSearchInput
import com.vk.tv.features.search.presentation.compose.TvSearchKeyboard
import com.vk.tv.features.search.presentation.compose.TvSuggestionsColumn
import com.vk.tv.features.search.presentation.compose.showScrollableMediaRow
import com.vk.tv.presentation.common.compose.components.TvProgressIndicator
import com.vk.tv.presentation.common.compose.mvi.TvMviComposeView
import com.vk.tv.presentation.common.compose.theme.VkTvTheme
import com.vk.tv.features.search.presentation.model.TvSearchResult
import com.vk.tv.features.search.presentation.model.TvSearchText

/**
 * Passes lifecycleOwner and context unchanged to TvMviComposeView; this class adds only the
 * composables that draw the state.
 */
internal class TvSearchView(
    lifecycleOwner: LifecycleOwner,
    context: Context
) : TvMviComposeView<SearchViewState, SearchAction>(
    lifecycleOwner, context
) {
    @Composable
    override fun ThemedContent(viewState: SearchViewState, onAction: (SearchAction) -> Unit) {
        // EmptyProps is handed to renderWith alongside the current state, and the value of what it
        // returns decides what is drawn.
        val render: SearchViewState.SearchProps =
            renderWith(SearchViewState.SearchProps.EmptyProps, viewState.state).value
        // Nothing is drawn for props of any other kind, so the whole screen stays blank until a
        // SearchPropsBinding arrives.
        if (render is SearchPropsBinding) {
            MainContent(render, onAction)
        }
    }

    @Composable
    fun MainContent(
        render: SearchPropsBinding,
        onAction: (SearchAction) -> Unit
    ) {
        // Each requester is remembered so that its identity survives recomposition; Result relies
        // on this, because it compares requesters with == to learn whether the video row held
        // focus.
        val buttonFocusRequester = remember { FocusRequester() }
        val suggestionsFocusRequester = remember { FocusRequester() }
        val keyboardFocusRequester = remember { FocusRequester() }
        val videosFocusRequester = remember { FocusRequester() }
        // Area that held focus last; starts at the keyboard.
        var currentFocusRequester by remember(keyboardFocusRequester) { mutableStateOf(keyboardFocusRequester) }

        // When the focus event fires, focus is put on the keyboard and the tracker is set by hand,
        // so it matches even before onFocusChanged reports the change.
        render.focus.asEvent(true) {
            keyboardFocusRequester.requestFocus()
            currentFocusRequester = keyboardFocusRequester
        }

        // The defaults shown here apply until the props supply values: empty text, no suggestions
        // and a Loading result, which draws the progress spinner.
        val text by render.text.asState(TvSearchText.EMPTY)
        val suggestions by render.suggestions.asState(emptyList())
        val content by render.content.asState(TvSearchResult.Loading)

        // The focus manager moves focus relative to the focused item before an action is sent, so
        // focus does not stay on a button that may be removed.
        val focusManager = LocalFocusManager.current

        Layout(
            input = {
                Input(text, Modifier)
            },
            button = {
                Button(
                    { action ->
                        focusManager.moveFocus(FocusDirection.Down)
                        // The clear button sends BackAction through Button. Focus moves down
                        // first, because the button vanishes once the text is empty.
                        onAction(action)
                    },
                    text,
                    Modifier
                        .focusProperties { right = buttonFocusRequester }
                        .onFocusChanged {
                            if (it.hasFocus) {
                                // Focus on the clear button is recorded so that Result does not
                                // treat it as focus on the media row.
                                currentFocusRequester = buttonFocusRequester
                            }
                        }
                        .focusRequester(buttonFocusRequester)
                )
            },
            suggestions = {
                Suggestions(
                    { action ->
                        focusManager.moveFocus(FocusDirection.Right)
                        // After a suggestion is picked, focus moves right toward the keyboard
                        // before the action is sent; a right press from this column also lands on
                        // the keyboard through focusProperties.
                        onAction(action)
                    },
                    suggestions,
                    Modifier
                        .focusProperties { right = keyboardFocusRequester }
                        .onFocusChanged {
                            if (it.hasFocus) {
                                // Focus anywhere inside the suggestions column marks that column
                                // as the current area.
                                currentFocusRequester = suggestionsFocusRequester
                            }
                        }
                        .focusRequester(suggestionsFocusRequester)
                )
            },
            keyboard = {
                Keyboard(
                    onAction,
                    Modifier
                        .onFocusChanged {
                            if (it.hasFocus) {
                                // hasFocus is true when the keyboard or any of its keys holds
                                // focus, so moving between keys keeps the tracker on the keyboard.
                                currentFocusRequester = keyboardFocusRequester
                            }
                        }
                        .focusRequester(keyboardFocusRequester)
                )
            },
            result = {
                Result(
                    content,
                    currentFocusRequester,
                    keyboardFocusRequester,
                    videosFocusRequester,
                    onAction
                ) { newFocus ->
                    currentFocusRequester = newFocus
                }
            },
            modifier = Modifier
                .fillMaxSize()
                .onKeyEvent { event ->
                    if (event.type == KeyEventType.KeyDown) {
                        // CloseAction is sent on the key-down half of the press only, not on
                        // key-up.
                        onAction(CloseAction)
                    }
                    // Returning false leaves the event unconsumed, so other key handlers still
                    // receive it.
                    false
                }
        )
    }

    @Composable
    fun RowScope.Input(
        text: TvSearchText,
        modifier: Modifier = Modifier
    ) {
        // isFocused is true only when the text is empty, and it decides only whether the hint
        // string is shown; it does not read the real focus state.
        val isFocused = text.text.isEmpty()

        // The input takes weight 1f, so it fills whatever row width the 70dp spacer and the clear
        // button leave; the caller's modifier is chained after the weight.
        TvSearchInput(
            null,
            text.text,
            text.cursor,
            Modifier.weight(1f, fill = true).then(modifier),
            if (isFocused) {
                stringResource(R.string.tv_search_view_hint)
            } else null
        )
    }

    @Composable
    fun RowScope.Suggestions(
        onAction: (SearchAction) -> Unit,
        suggestions: List<TvSuggestion>,
        modifier: Modifier = Modifier
    ) {
        // Each clicked suggestion is wrapped in SelectSuggestionAction. The column has a fixed
        // height of 180dp and shares the row width by weight 1f.
        TvSuggestionsColumn(
            { onAction(SelectSuggestionAction(it)) },
            suggestions,
            Modifier.weight(1f).height(180.dp).then(modifier)
        )
    }

    @Composable
    fun Layout(
        input: @Composable RowScope.() -> Unit,
        button: @Composable RowScope.() -> Unit,
        suggestions: @Composable RowScope.() -> Unit,
        keyboard: @Composable RowScope.() -> Unit,
        result: @Composable ColumnScope.() -> Unit,
        modifier: Modifier = Modifier
    ) {
        // The caller's modifier, which holds fillMaxSize and the key handler, applies to the outer
        // Column, so it covers all three areas.
        Column(
            modifier = modifier
        ) {
            // The top row is fixed at 36dp high with 30dp start and 45dp end padding, and its
            // children are centred vertically.
            Row(
                modifier = Modifier
                    .padding(start = 30.dp, top = 15.dp, end = 45.dp)
                    .height(36.dp)
                    .fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                input()
                Spacer(Modifier.width(70.dp))
                button()
            }
            // The second row has no fixed height, so its height comes from its tallest child; the
            // suggestions column is limited to 180dp.
            Row(
                modifier = Modifier
                    .padding(start = 30.dp, top = 15.dp, end = 43.5.dp)
                    .fillMaxWidth()
            ) {
                suggestions()
                Spacer(modifier = Modifier.width(40.5.dp))
                keyboard()
            }
            // The result sits below both rows in ColumnScope, so Result can centre the spinner
            // with align.
            result()
        }
    }

    @Composable
    fun Button(
        onAction: (SearchAction) -> Unit,
        text: TvSearchText,
        modifier: Modifier = Modifier
    ) {
        // With empty text the button is not composed at all, and its focus requester is then
        // attached to nothing.
        if (text.text.isNotEmpty()) {
            TvClearButton(
                { onAction(BackAction) },
                modifier
            )
        }
    }

    @Composable
    fun ColumnScope.Result(
        content: TvSearchResult,
        currentFocusRequester: FocusRequester,
        keyboardFocusRequester: FocusRequester,
        videosFocusRequester: FocusRequester,
        onAction: (SearchAction) -> Unit,
        onFocusMove: (FocusRequester) -> Unit = {}
    ) {
        // The when over TvSearchResult chooses one of four layouts; Empty draws nothing and only
        // moves focus.
        when (content) {
            is TvSearchResult.Empty -> {
                // LaunchedEffect(Unit) runs once each time this branch enters composition, for
                // example when going from MediaResults to Empty, and not again while it stays
                // Empty.
                LaunchedEffect(Unit) {
                    // The video row is gone, so focus returns to the keyboard.
                    if (currentFocusRequester == videosFocusRequester) {
                        keyboardFocusRequester.requestFocus()
                    }
                }
            }

            is TvSearchResult.Loading -> {
                // The video row is dropped while loading, so focus that was on it moves to the
                // keyboard; the check runs once when the spinner first appears.
                LaunchedEffect(Unit) {
                    if (currentFocusRequester == videosFocusRequester) {
                        keyboardFocusRequester.requestFocus()
                    }
                }
                // The spinner is 36dp, centred, drawn 122dp below the rows, with a 3dp stroke in
                // the theme's primary icon colour.
                TvProgressIndicator(
                    VkTvTheme.colors.icon.primary,
                    3.dp,
                    Modifier
                        .padding(top = 122.dp)
                        .align(Alignment.CenterHorizontally)
                        .size(36.dp)
                )
            }

            is TvSearchResult.MediaList -> {
                // The MediaList branch shows its media under the history title. Focus inside it
                // reports videosFocusRequester through onFocusMove, and MainContent stores that in
                // the tracker.
                History(
                    onAction,
                    content.media,
                    Modifier
                        .onFocusChanged {
                            if (it.hasFocus) {
                                onFocusMove(videosFocusRequester)
                            }
                        }
                        .focusRequester(videosFocusRequester)
                )
            }

            is TvSearchResult.MediaResults -> {
                // MediaResults uses the same requester as History, so the Empty and Loading checks
                // apply whichever list held focus.
                Videos(
                    onAction,
                    content.media,
                    Modifier
                        .onFocusChanged {
                            if (it.hasFocus) {
                                onFocusMove(videosFocusRequester)
                            }
                        }
                        .focusRequester(videosFocusRequester)
                )
            }
        }
    }

    @Composable
    fun Keyboard(
        onAction: (SearchAction) -> Unit,
        modifier: Modifier = Modifier
    ) {
        // The keyboard callbacks are, in order: a typed string, a space sent as AddQueryAction("
        // "), a boolean flag that sends BackAction when true and RetryAction when false, and
        // submit.
        TvSearchKeyboard(
            { onAction(AddQueryAction(it)) },
            { onAction(AddQueryAction(" ")) },
            { onAction(if (it) BackAction else RetryAction) },
            { onAction(SubmitQueryAction) },
            modifier
        )
    }

    @Composable
    fun History(
        onAction: (SearchAction) -> Unit,
        videos: List<TvMedia>,
        modifier: Modifier = Modifier
    ) {
        // A click opens the media through OpenMediaAction, and the second callback sends
        // NoneAction. The row adds 30dp top padding and then the caller's focus modifiers.
        showScrollableMediaRow(
            { onAction(OpenMediaAction(it)) },
            { onAction(SearchAction.NoneAction) },
            stringResource(R.string.tv_search_history),
            videos,
            Modifier.fillMaxWidth().padding(top = 30.dp).then(modifier)
        )
    }

    @Composable
    fun Videos(
        onAction: (SearchAction) -> Unit,
        videos: List<TvMedia>,
        modifier: Modifier = Modifier
    ) {
        // This matches History except for the title string resource, so any change to the row's
        // callbacks or padding has to be made in both places.
        showScrollableMediaRow(
            { onAction(OpenMediaAction(it)) },
            { onAction(SearchAction.NoneAction) },
            stringResource(R.string.tv_search_videos),
            videos,
            Modifier.fillMaxWidth().padding(top = 30.dp).then(modifier)
        )
    }
}
