/*
 * Composable slot body that draws the suggestions list and keeps its focus in step with the rest
 * of the search screen. On each run it first uses the change flags to decide whether it may skip.
 * Otherwise it remembers a SuggestionsFocusEffect keyed on the suggestions state, the shared
 * current-requester state and the two requesters, and launches that effect keyed on the current
 * suggestions read. It then renders the suggestions through TvSearchView. Selecting a suggestion
 * moves focus right, and focus entering the area records the suggestions requester as current.
 */
package com.vk.tv.features.search.presentation

import androidx.compose.foundation.layout.u_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import com.vk.compose.compiler.highlighter.ComposeHighlighter
import com.vk.tv.domain.model.suggestion.TvSuggestion
import kotlinx.coroutines.CoroutineScope

/**
 * dirty carries change bits from the enclosing composable. It is used only to build the flags
 * passed when rendering the suggestions.
 */
internal class SuggestionsContent(
    private val suggestionsDelegate: State<List<TvSuggestion>>,
    private val currentFocusRequesterDelegate: MutableState<FocusRequester>,
    private val suggestionsFocusRequester: FocusRequester,
    private val keyboardFocusRequester: FocusRequester,
    private val tvSearchView: TvSearchView,
    private val dirty: Int,
    private val focusManager: FocusManager,
    private val onAction: (SearchAction) -> Unit,
) : (u_2, Composer, Int) -> Unit {

    override fun invoke(scope: u_2, composer: Composer, changed: Int) {
        Content(scope, composer, changed)
    }

    private fun Content(scope: u_2, composer: Composer, changed: Int) {
        var changedFlags = changed
        // The bits under mask 14 describe the scope argument. When the caller left them at zero,
        // the scope is compared here and marked 4 if it changed or 2 if it is the same.
        if ((changedFlags and 14) == 0) {
            changedFlags = changedFlags or (if (composer.changed(scope)) 4 else 2)
        }
        // Skipping needs the masked bits to equal exactly 18. For example, changed 16 with an
        // unchanged scope gives 16 or 2 = 18, and 18 and 91 = 18, so the stored group is reused
        // when the composer allows skipping.
        if (((changedFlags and 91) == 18) && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Trace markers are emitted only while a trace is being recorded, and the end marker
            // below is paired with this start.
            if (isTraceInProgress()) {
                traceEventStart(122643176, changedFlags, -1, "com.vk.tv.features.search.presentation.TvSearchView.MainContent.<anonymous> (TvSearchView.kt:111)")
            }
            val readSuggestionsStateStatic = TvSearchView.readSuggestionsStateStatic(suggestionsDelegate) as Any
            // These four objects decide whether the remembered effect must be rebuilt.
            val aKey = arrayOf(
                suggestionsDelegate as Any,
                currentFocusRequesterDelegate as Any,
                suggestionsFocusRequester as Any,
                keyboardFocusRequester as Any
            ) as Array<Any?>
            composer.startReplaceableGroup(-568225417)
            // The effect is recreated only when one of its keys has changed.
            var invalid: Boolean = false
            // The infix or evaluates both sides, so composer.changed runs for every key even after
            // an earlier one reports a change, and each stored key stays current.
            for (i in 0..3) {
                invalid = invalid or composer.changed(aKey[i])
            }
            var aValue: Any? = composer.rememberedValue()
            // Composer.Empty marks the first composition, when nothing is stored yet. Either case
            // builds a fresh effect and stores it for later runs.
            if (invalid || aValue === Composer.Empty) {
                aValue = SuggestionsFocusEffect(
                    suggestionsFocusRequester,
                    keyboardFocusRequester,
                    suggestionsDelegate,
                    currentFocusRequesterDelegate
                )
                composer.updateRememberedValue(aValue)
            }
            composer.endReplaceableGroup()
            // The coroutine restarts only when the first key changes, so the empty-list check
            // reruns whenever the suggestions read changes.
            LaunchedEffect(readSuggestionsStateStatic, aValue as suspend (CoroutineScope) -> Unit, composer, 72)
            // A fresh SuggestionFocusHandler and focus-changed handler wrap the same requesters on
            // each run. The flags pass on the scope bits under 14 and move bits 7 to 9 of dirty
            // into bits 13 to 15, so dirty 896 gives 57344.
            TvSearchView.invokeRenderSuggestions(
                tvSearchView,
                scope,
                SuggestionFocusHandler(focusManager, onAction),
                TvSearchView.readSuggestionsStateStatic(suggestionsDelegate),
                Modifier
                    .onFocusChanged(SuggestionsFocusChangedHandler(suggestionsFocusRequester, currentFocusRequesterDelegate))
                    .focusRequester(suggestionsFocusRequester)
                    .then(ComposeHighlighter.modifier),
                composer,
                (changedFlags and 14) or 512 or ((dirty shl 6) and 57344),
                0
            )
            // Closes the trace section opened above, under the same tracing check.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
