/*
 * Renders the debug menu's feature toggle screen as a Compose view driven by an MVI screen state.
 * The themed content resolves the state into either an error panel or a panel listing toggles,
 * both drawn as a half-width, full-height card at the end of the screen. The list shows a remote
 * toggles section followed by a custom toggles section. Every row click or switch change sends an
 * OnToggleClicked action, then scrolls the list back to its first item and refocuses it. The
 * list's focus requester and scroll state are shared by the first-focus effect and that
 * scroll-back step.
 */
package com.vk.tv.features.debugmenu.presentation.toggles

import android.content.Context
import android.view.ViewGroup

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LifecycleOwner

import com.vk.core.compose.component.VkSwitch
import com.vk.core.compose.component.VkText
import com.vk.mvi.compose.observeAsState
import com.vk.toggle.FeatureToggles
import com.vk.tv.presentation.common.compose.clickableSingle
import com.vk.tv.presentation.common.compose.components.VkTvSwitch
import com.vk.tv.presentation.common.compose.components.VkTvSwitchColors

import holder.Holder
import kotlinx.coroutines.launch

import resources.R

import com.vk.tv.presentation.common.compose.mvi.TvMviComposeView

import com.vk.tv.presentation.common.compose.theme.VkTvTheme

internal class TvTogglesContentView(
    context: Context,
    viewLifecycleOwner: LifecycleOwner,
) : TvMviComposeView<TogglesScreenState, TogglesAction>(viewLifecycleOwner, context) {

    init {
        // Both -1 values equal ViewGroup.LayoutParams.MATCH_PARENT, so the hosting view fills its
        // parent in width and height.
        view.layoutParams = ViewGroup.LayoutParams(-1, -1)
    }

    @Composable
    override fun ThemedContent(
        viewState: TogglesScreenState,
        onAction: (TogglesAction) -> Unit,
    ) {
        // NoEffects is passed to renderWith together with the screen's effects and view state. The
        // value that comes back picks the panel: NoEffects shows the error text, a
        // TogglesViewState shows the list, and any other value draws nothing.
        when (val content = renderWith<Holder<out TogglesState>>(NoEffects, viewState.effects, viewState.viewState).value) {
            is NoEffects -> ErrorView()
            is TogglesViewState -> ContentView(
                content,
                onAction,
            )
            else -> {}
        }
    }

    @Composable
    fun ErrorView() {
        // CenterEnd pins the half-width panel from contentPanel to the end edge, vertically
        // centred; the panel itself fills the full height.
        Box(
            contentAlignment = Alignment.CenterEnd,
        ) {
            Box(
                modifier = Modifier.contentPanel(VkTvTheme.colors.background.modal),
            ) {
                VkText(
                    modifier = Modifier.align(Alignment.Center),
                    text = stringResource(R.string.toggles_error),
                    style = VkTvTheme.typography.text,
                    color = VkTvTheme.colors.text.primary,
                )
            }
        }
    }

    @Composable
    fun ContentView(
        content: TogglesViewState,
        onAction: (TogglesAction) -> Unit,
    ) {
        Box(
            contentAlignment = Alignment.CenterEnd,
        ) {
            Column(
                modifier = Modifier.contentPanel(VkTvTheme.colors.background.modal),
            ) {
                ToggleList(
                    state = content,
                    onAction = onAction,
                )
            }
        }
    }

    @Composable
    fun ToggleList(
        state: TogglesViewState,
        onAction: (TogglesAction) -> Unit,
    ) {
        // This requester is attached to the LazyColumn. Both the first-focus effect and
        // scrollToTopAction use it, so focus always returns to the list as a whole.
        val focusRequester = remember { FocusRequester() }
        val scrollState = rememberLazyListState()
        val coroutineScope = rememberCoroutineScope()
        // Returns the list to its first item and moves focus back onto it.
        val scrollToTopAction: () -> Unit = {
            coroutineScope.launch {
                // scrollToItem suspends, which is why it runs inside the launched coroutine. It
                // jumps without animation before focus is requested, so focus lands while the
                // first item is on screen.
                scrollState.scrollToItem(0)
                focusRequester.requestFocus()
            }
        }
        // false and empty lists are the starting values passed here. While the lists are empty,
        // both addToggleItems calls add nothing.
        val newSwitchEnabled by state.newSwitchEnabled.observeAsState(false)
        val togglesTitle = stringResource(R.string.toggles_title)
        val toggles by state.remoteToggles.observeAsState(emptyList())
        val customTogglesTitle = stringResource(R.string.custom_toggles_title)
        val customToggles by state.localToggles.observeAsState(emptyList())

        // The remote section is added before the custom one, so remote toggles always come first.
        // Items are spaced 6dp apart, and 44dp of bottom padding keeps the last row off the panel
        // edge.
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .focusRequester(focusRequester),
            state = scrollState,
            contentPadding = PaddingValues(bottom = 44.dp),
            verticalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            addToggleItems(
                title = togglesTitle,
                toggles = toggles,
                onAction = onAction,
                scrollToTopAction = scrollToTopAction,
                newSwitchEnabled = newSwitchEnabled,
            )

            addToggleItems(
                title = customTogglesTitle,
                toggles = customToggles,
                onAction = onAction,
                scrollToTopAction = scrollToTopAction,
                newSwitchEnabled = newSwitchEnabled,
            )
        }

        // Unit as key makes this run once when ToggleList enters composition. Effects run after
        // the composition is applied, so the focusRequester modifier is already attached when
        // focus is requested.
        LaunchedEffect(Unit) {
            focusRequester.requestFocus()
        }
    }

    /**
     * Section header drawn as the first item of each non-empty group.
     */
    @Composable
    fun TogglesTitle(title: String) {
        VkText(
            text = title,
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
            style = VkTvTheme.typography.title,
            color = VkTvTheme.colors.text.primary,
        )
    }

    /**
     * Adds one title item plus one row per toggle; three toggles yield four items. An empty list
     * adds nothing at all, not even the title, so a section with no toggles disappears.
     */
    fun LazyListScope.addToggleItems(
        title: String,
        toggles: List<FeatureToggles.Toggle>,
        onAction: (TogglesAction) -> Unit,
        scrollToTopAction: () -> Unit,
        newSwitchEnabled: Boolean,
    ) {
        if (toggles.isEmpty()) return

        item {
            TogglesTitle(title)
        }

        // The index is ignored. Each row keeps its own interaction source, and that source drives
        // the focused highlight.
        itemsIndexed(toggles) { _, toggle ->
            val interactionSource = remember { MutableInteractionSource() }
            val isFocused by interactionSource.collectIsFocusedAsState()
            // rememberUpdatedState keeps the latest lambda, with the current toggle and onAction,
            // across recompositions. Both the row click and the switch call it, so either path
            // sends the action and then scrolls to the top.
            val onCheckedChange by rememberUpdatedState { checked: Boolean ->
                onAction(TogglesAction.OnToggleClicked(toggle, checked))
                scrollToTopAction()
            }

            // The background is applied before the start padding, so the focused highlight spans
            // the full row width. clickableSingle shares the row's interaction source, so its
            // focus state feeds isFocused. A click sends the negated current state: for an enabled
            // toggle, checked is false.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        color = if (isFocused) {
                            VkTvTheme.colors
                                .background
                                .focused
                        } else {
                            Color.Transparent
                        },
                        shape = RoundedCornerShape(9.dp),
                    )
                    .padding(start = 12.dp)
                    .clickableSingle(
                        interactionSource = interactionSource,
                        onClickWithDelay = { onCheckedChange(!toggle.isEnabled()) },
                    ),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // weight(1f) gives the text column all width not taken by the switch, keeping the
                // switch at the end of the row.
                Column(
                    modifier = Modifier
                        .padding(horizontal = 16.dp, vertical = 16.dp)
                        .weight(1f),
                ) {
                    // The key is the row's main label; its color switches to the focused text
                    // color together with the row highlight.
                    VkText(
                        text = toggle.key,
                        style = VkTvTheme.typography.body,
                        color = if (isFocused) {
                            VkTvTheme.colors
                                .text
                                .focused
                        } else {
                            VkTvTheme.colors
                                .text
                                .primary
                        },
                    )
                    // A null or empty value adds no second line. Any other value is shown on one
                    // line, cut with an ellipsis.
                    val description = toggle.getValue()
                    if (!description.isNullOrEmpty()) {
                        VkText(
                            text = description,
                            modifier = Modifier.padding(top = 8.dp),
                            style = VkTvTheme.typography.text,
                            color = VkTvTheme.colors
                                .text
                                .secondary,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                        )
                    }
                }

                // The newer switch takes focus-dependent colors from isFocused. VkSwitch gets no
                // focus colors.
                if (newSwitchEnabled) {
                    VkTvSwitch(
                        modifier = Modifier.padding(end = 16.dp),
                        isChecked = toggle.isEnabled(),
                        onCheckedChange = onCheckedChange,
                        colors = VkTvSwitchColors(VkTvTheme.colors).switchColors(isFocused),
                    )
                } else {
                    VkSwitch(
                        checked = toggle.isEnabled(),
                        onCheckedChange = onCheckedChange,
                        modifier = Modifier.padding(end = 16.dp),
                    )
                }
            }
        }
    }

    /**
     * Half the width and the full height, with a 12dp rounded background. Padding comes after the
     * background, so the content is inset 36dp vertically and 40dp horizontally inside the colored
     * card.
     */
    fun Modifier.contentPanel(backgroundColor: Color): Modifier =
        fillMaxWidth(0.5f)
            .fillMaxHeight()
            .background(backgroundColor, RoundedCornerShape(12.dp))
            .padding(vertical = 36.dp, horizontal = 40.dp)
}
