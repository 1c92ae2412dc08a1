/*
 * Renders a TV menu screen in Compose inside an MVI view and switches between error, loading and
 * content layouts based on observed state. In the content case it keeps focus keys for the left
 * and right lists and a saved scroll position for the right list. On each focus event it may
 * restore that scroll position, waits one frame, and then requests focus on a target looked up in
 * the shared focus map. A warning dialog is composed while its flag is true. The private helpers
 * derive focus keys and scroll offsets from the current menu model.
 */
package com.vk.tv.features.menu.presentation.content

import android.content.Context
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.LifecycleOwner
import androidx.tv.foundation.lazy.list.TvLazyListState
import androidx.tv.foundation.lazy.list.rememberTvLazyListState
import com.vk.core.compose.component.VkText
import com.vk.core.extensions.indexOfFirstOrNull
import com.vk.mvi.compose.ObserveEvents
import com.vk.mvi.compose.observeAsState
import com.vk.tv.R
import com.vk.tv.domain.model.section.TvSection
import com.vk.tv.features.menu.presentation.MenuBindings
import com.vk.tv.features.menu.presentation.MenuContentState
import com.vk.tv.features.menu.presentation.MenuErrorState
import com.vk.tv.features.menu.presentation.MenuInitialState
import com.vk.tv.features.menu.presentation.MenuLoadingState
import com.vk.tv.features.menu.presentation.TvMenuAction
import com.vk.tv.presentation.common.compose.components.TvButton
import com.vk.tv.presentation.common.compose.components.focus.FocusKey
import com.vk.tv.presentation.common.compose.components.focus.LocalFocusMap
import com.vk.tv.presentation.common.compose.components.focus.TvFocusMap
import com.vk.tv.presentation.common.compose.components.focus.combinedFocusKey
import com.vk.tv.presentation.common.compose.components.focus.hashFocusKey
import com.vk.tv.presentation.common.compose.components.focus.stringFocusKey
import com.vk.tv.presentation.common.compose.lifecycle.TvFragmentLifecycleEffect
import com.vk.tv.presentation.common.compose.mvi.TvMviComposeView
import com.vk.tv.presentation.common.compose.theme.VkTvTheme
import kotlinx.coroutines.android.awaitFrame
import menumodel.MenuFocusKeys
import tv.menu.TvMenuSection
import screen.ScreenLifecycle

class TvMenuContentView(
    context: Context,
    viewLifecycleOwner: LifecycleOwner,
    private val navigator: ScreenLifecycle,
) : TvMviComposeView<MenuBindings, TvMenuAction>(viewLifecycleOwner, context) {
    init {
        // The compose view fills its parent in both directions, so the menu layout gets the whole
        // screen area.
        composeView().layoutParams =
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
            )
    }

    /**
     * Tapping outside does not close the dialog. Both the platform dismiss request and the confirm
     * button call the same onDialogClosed callback.
     */
    @Composable
    private fun RecommendationsWarningDialog(onDialogClosed: () -> Unit) {
        Dialog(
            onDismissRequest = onDialogClosed,
            properties = DialogProperties(dismissOnClickOutside = false),
        ) {
            // The requester is remembered inside the dialog content and attached to the confirm
            // button, so the launched effect below can move focus onto that button.
            val focusRequester = remember { FocusRequester() }

            Column(
                modifier =
                    Modifier
                        .background(VkTvTheme.colors.background.modal, RoundedCornerShape(12.dp))
                        .width(450.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                VkText(
                    text = stringResource(R.string.menu_recommendations_warning_title),
                    modifier = Modifier.padding(top = 12.dp),
                    color = VkTvTheme.colors.text.primary,
                    textAlign = TextAlign.Center,
                    style = VkTvTheme.typography.headline,
                )
                VkText(
                    text = stringResource(R.string.menu_recommendations_warning_description),
                    modifier = Modifier.padding(top = 18.dp),
                    color = VkTvTheme.colors.text.secondary,
                    textAlign = TextAlign.Center,
                    style = VkTvTheme.typography.body,
                )
                VkText(
                    text = stringResource(R.string.menu_recommendations_warning_note),
                    modifier = Modifier.padding(top = 4.dp),
                    color = VkTvTheme.colors.text.primary,
                    textAlign = TextAlign.Center,
                    style = VkTvTheme.typography.caption,
                )
                TvButton(
                    onClick = onDialogClosed,
                    modifier = Modifier.padding(top = 24.dp, bottom = 16.dp),
                    text = stringResource(R.string.menu_recommendations_warning_confirm),
                    focusRequester = focusRequester,
                )
            }

            // This runs once when the dialog enters composition, after the button has been
            // attached to its requester, so the remote lands on the confirm button.
            LaunchedEffect(Unit) {
                focusRequester.requestFocus()
            }
        }
    }

    @Composable
    private fun ShowRecommendationDialog(
        visible: State<Boolean>,
        onDialogClosed: () -> Unit,
    ) {
        // The dialog exists only while the flag is true; once the flag turns false, the dialog
        // leaves composition and closes.
        if (visible.value) {
            RecommendationsWarningDialog(onDialogClosed)
        }
    }

    @Composable
    override fun ThemedContent(
        viewState: MenuBindings,
        onAction: (TvMenuAction) -> Unit,
    ) {
        TvFocusMap {
            // Combines the screen state, sections and focus sources into one state value, starting
            // from MenuInitialState. That initial state reaches the empty else branch, so nothing
            // is drawn until another state arrives.
            val state by observeState(MenuInitialState, viewState.state, viewState.sections, viewState.focus)

            when (val current = state) {
                is MenuErrorState -> {
                    TvMenuErrorView(onAction)
                    // The focus map comes from the enclosing TvFocusMap, so root lookups only find
                    // requesters registered inside this composition.
                    val focusMap = LocalFocusMap.current
                    // Focuses the error view's root once it is first composed. If no requester is
                    // registered under the root key, the safe call does nothing.
                    LaunchedEffect(Unit) {
                        focusMap.findRequester(MenuFocusKeys.rootFocus())?.requestFocus()
                    }
                    // The second callback repeats the root focus request, so the error view
                    // regains focus each time the lifecycle helper fires that callback for this
                    // navigator.
                    TvFragmentLifecycleEffect(
                        {},
                        { focusMap.findRequester(MenuFocusKeys.rootFocus())?.requestFocus() },
                        navigator,
                    )
                }

                is MenuLoadingState -> {
                    TvMenuLoadingView()
                }

                is MenuContentState -> {
                    // Until the menu source emits a value, the content is laid out from an empty
                    // TvMenuSection.
                    val menu by observeAsState(current.menu, TvMenuSection.empty())
                    val recommendationsDialogVisible = observeAsState(current.recommendationsDialogVisible, false)
                    val focusMap = LocalFocusMap.current

                    // This is keyed on the left list's selected section id, so a new state is
                    // built whenever the selection changes. Its value comes from the pending, then
                    // selected, then default section.
                    val leftSelectedKey =
                        remember(menu.left.selectedSection?.id) {
                            mutableStateOf(buildFocusRequester(menu))
                        }
                    // Starts as null and is filled by the effect keyed on the right sections list.
                    val rightSelectedKey = remember { mutableStateOf<FocusKey?>(null) }
                    val focusParams = remember { TvMenuMainViewFocusParams(leftSelectedKey, rightSelectedKey) }
                    // Holds the section id, item index and item offset last reported for the right
                    // list. It is null until the first report arrives.
                    val rightScrollOffset = remember { mutableStateOf<Triple<String, Int, Int>?>(null) }
                    val rightScrollState = rememberTvLazyListState()
                    // The first lambda reads the saved position for a section and falls back to
                    // (0, 0). The second lambda stores a new position tagged with that section's
                    // id.
                    val scrollParams =
                        remember {
                            TvMenuMainViewScrollParams(
                                { section: TvSection -> buildScrollOffset(section, rightScrollOffset) },
                                { section: TvSection, index: Int, offset: Int ->
                                    rightScrollOffset.value = Triple(section.id, index, offset)
                                },
                                rightScrollState,
                            )
                        }

                    // Reruns whenever the right sections list changes. It rebuilds the right key
                    // from the current left key, so both keys stay paired for the item lookup.
                    LaunchedEffect(menu.right.sections) {
                        rightSelectedKey.value = buildFocusKey(leftSelectedKey.value, menu)
                    }

                    ObserveEvents(current.focusEvents, true) { event ->
                        if (event == null) return@ObserveEvents

                        // The saved right list position is restored before focus moves, and only
                        // when the right list holds focus and the left list does not.
                        if (!menu.left.isFocused && menu.right.isFocused) {
                            scrollToSelection(
                                menu = menu,
                                rightScrollOffset = rightScrollOffset.value,
                                rightScrollState = rightScrollState,
                            )
                        }
                        // Move focus only after the next frame has been drawn.
                        awaitFrame()

                        // Each pair holds a specific item key followed by a list-level key. If the
                        // left list is focused, both keys point into the left side; if the right
                        // list alone is focused, both point into the right side; otherwise both
                        // are null.
                        val (left, right) =
                            buildFocusPair(
                                menu = menu,
                                leftFocus = leftSelectedKey.value,
                                rightFocus = rightSelectedKey.value,
                            )
                        val leftRequester = left?.let { focusMap.findRequester(it) }
                        val rightRequester = right?.let { focusMap.findRequester(it) }

                        when {
                            // The item key takes precedence and the list-level key is the
                            // fallback. If neither is registered in the focus map, focus stays
                            // where it is.
                            leftRequester != null -> leftRequester.requestFocus()
                            rightRequester != null -> rightRequester.requestFocus()
                        }
                    }

                    TvMenuMainView(menu, onAction, focusParams, scrollParams)

                    // Closing the dialog, whether by the button or by the dismiss request, sends a
                    // Search action.
                    ShowRecommendationDialog(recommendationsDialogVisible) {
                        onAction(TvMenuAction.Search)
                    }

                    // The second lifecycle callback sends a Profile action.
                    TvFragmentLifecycleEffect(
                        {},
                        { onAction(TvMenuAction.Profile) },
                        navigator,
                    )
                }

                else -> Unit
            }
        }
    }

    /**
     * Example: when the left list is focused, the result is (leftFocus, leftListFocus()). When
     * neither list is focused, the result is (null, null), and no request is made.
     */
    private fun buildFocusPair(
        menu: TvMenuSection,
        leftFocus: FocusKey?,
        rightFocus: FocusKey?,
    ): Pair<FocusKey?, FocusKey?> =
        when {
            menu.left.isFocused -> leftFocus to MenuFocusKeys.leftListFocus()

            !menu.left.isFocused && menu.right.isFocused ->
                rightFocus to
                    MenuFocusKeys.rightListFocus()

            else -> null to null
        }

    /**
     * The pending section takes precedence over the selected one, and the selected one over the
     * default. The result is null when all three are missing.
     */
    private fun buildFocusRequester(menu: TvMenuSection): FocusKey? =
        (menu.left.pendingSection ?: menu.left.selectedSection ?: menu.defaultSection)
            ?.id
            ?.let(::stringFocusKey)

    /**
     * Returns the saved index and offset only when the saved id matches this section. Example: a
     * saved ("a", 3, 40) gives (3, 40) for section "a" and (0, 0) for any other section.
     */
    private fun buildScrollOffset(
        section: TvSection,
        rightScrollOffset: MutableState<Triple<String, Int, Int>?>,
    ): Pair<Int, Int> =
        rightScrollOffset.value
            ?.let { (id, offset, size) ->
                (offset to size).takeIf { id == section.id }
            } ?: (0 to 0)

    private fun buildFocusKey(
        focus: FocusKey?,
        menu: TvMenuSection,
    ): FocusKey? {
        // Chooses the focused right section, otherwise the selected one, otherwise the first one.
        // With an empty sections list this yields null.
        val leftRequester =
            menu.right.focusedSection
                ?: menu.right.selectedSection
                ?: menu.right.sections.firstOrNull()

        val leftIndex =
            menu.right.sections.indexOfFirstOrNull { section ->
                section.id == leftRequester?.id
            }

        // The key is built from the section's position in the list rather than its id. A missing
        // section therefore leaves the key null.
        val leftKey = leftIndex?.let(::hashFocusKey)

        // Both parts are required. A null left key or an unresolved index gives no right key at
        // all, and the focus fallback then uses the list-level key.
        return if (focus != null && leftKey != null) {
            combinedFocusKey(leftKey, focus)
        } else {
            null
        }
    }

    private suspend fun scrollToSelection(
        menu: TvMenuSection,
        rightScrollOffset: Triple<String, Int, Int>?,
        rightScrollState: TvLazyListState,
    ) {
        // The saved position is used only when it was recorded for the left list's selected
        // section. Otherwise the list scrolls to item 0 with offset 0.
        val (index, offset) =
            (menu.left.selectedSection?.let { primary ->
                rightScrollOffset?.let {
                    if (it.first == primary.id) it.second to it.third else 0 to 0
                }
            } ?: (0 to 0))

        // The stored offset is negated before it is passed. Example: a saved ("a", 5, 30) with "a"
        // selected on the left calls scrollToItem(5, -30).
        rightScrollState.scrollToItem(index = index, scrollOffset = -offset)
    }
}
