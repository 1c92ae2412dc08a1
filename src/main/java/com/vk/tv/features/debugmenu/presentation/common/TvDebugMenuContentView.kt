/*
 * Shows a TV debug menu as a Compose screen inside an MVI view: ThemedContent turns the store
 * holder into a DebugMenuStateHolder through DebugMenuRenderer, and ContentView draws a title,
 * three action buttons and a flipper switch row from its observed values. Each control sends a
 * DebugMenuAction through onAction and does not change state itself. One remembered FocusRequester
 * is attached to the domain button. It is requested on first display and again whenever the focus
 * state becomes Idle.
 */
package com.vk.tv.features.debugmenu.presentation.common

import android.content.Context
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LifecycleOwner
import app.api.ApiHostStore
import com.vk.core.compose.component.VkText
import com.vk.core.compose.component.VkSwitch
import com.vk.mvi.compose.observeAsState
import com.vk.tv.R
import com.vk.tv.presentation.common.compose.components.TvButton
import com.vk.tv.presentation.common.compose.components.VkTvSwitch
import com.vk.tv.presentation.common.compose.components.VkTvSwitchColors
import com.vk.tv.presentation.common.compose.mvi.TvMviComposeView
import com.vk.tv.presentation.common.compose.theme.VkTvTheme
import holder.Holder
import icons.GeneratedIcons

internal class TvDebugMenuContentView(
    context: Context,
    viewLifecycleOwner: LifecycleOwner,
) : TvMviComposeView<DebugMenuStoreHolder, DebugMenuAction>(viewLifecycleOwner, context) {

    init {
        // Makes the Compose host view fill its parent in both directions.
        view.layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT)
    }

    @Composable
    override fun ThemedContent(
        viewState: DebugMenuStoreHolder,
        onAction: (DebugMenuAction) -> Unit,
    ) {
        // Content is drawn only when the renderer yields a DebugMenuStateHolder; for any other
        // Holder this composes nothing.
        val render = renderWith<Holder<out DebugMenuState>>(DebugMenuRenderer, viewState.store).value
        if (render is DebugMenuStateHolder) {
            ContentView(
                render = render,
                onAction = onAction
            )
        }
    }

    @Composable
    fun ContentView(
        render: DebugMenuStateHolder,
        onAction: (DebugMenuAction) -> Unit,
    ) {
        // remember keeps one FocusRequester across recompositions, so both focus effects below
        // target the same button.
        val focusRequester = remember {
            FocusRequester()
        }

        Box {
            Column(
                modifier = Modifier
                    .padding(start = 55.dp)
                    .align(Alignment.TopStart),
                verticalArrangement = Arrangement.spacedBy(5.dp),
            ) {
                VkText(
                    text = stringResource(R.string.debug_menu_title),
                    modifier = Modifier.padding(top = 24.dp),
                    color = VkTvTheme.colors.text.primary,
                    style = VkTvTheme.typography.title,
                )

                // Falls back to ApiHostStore.defaultHost() until the domain stream emits, so the
                // label always has a host to show.
                val currentHost by render.domain.observeAsState(ApiHostStore.defaultHost())

                val domainButton by render.domainButton.observeAsState(DebugMenuButton.Secondary)

                // Only the Primary variant formats its string with the current host; Secondary
                // uses its resource as is.
                val domainButtonText = when (domainButton) {
                    is DebugMenuButton.Secondary -> stringResource(domainButton.resId)
                    is DebugMenuButton.Primary -> stringResource(domainButton.resId, currentHost)
                }

                // This is the only button with the focusRequester attached, so every requestFocus
                // call lands here.
                DebugMenuButton(
                    clickAction = { onAction(DebugMenuAction.ResetDomainClicked) },
                    modifier = Modifier.focusRequester(focusRequester),
                    topPadding = 35.dp,
                ) {
                    DebugMenuButtonText(title = domainButtonText)
                    Icon(
                        GeneratedIcons.ReplayOutline28,
                        contentDescription = null,
                        modifier = Modifier.size(18.dp),
                    )
                    // Leaves a gap between the icon and the button's right edge.
                    Spacer(modifier = Modifier.width(12.dp))
                }

                // An Idle focus state moves focus back to the domain button, which shares this
                // focusRequester.
                val focus by render.focus.observeAsState(TvDebugMenuFocus.Idle)
                // Keyed on focus, so the effect runs again each time the focus value changes, but
                // only the Idle case acts.
                LaunchedEffect(focus) {
                    if (focus is TvDebugMenuFocus.Idle) {
                        focusRequester.requestFocus()
                    }
                }

                DebugMenuButton(
                    clickAction = { onAction(DebugMenuAction.Refresh) },
                ) {
                    DebugMenuButtonText(title = stringResource(R.string.debug_menu_second_button))
                }

                DebugMenuButton(
                    clickAction = { onAction(DebugMenuAction.TogglesClicked) },
                ) {
                    DebugMenuButtonText(title = stringResource(R.string.debug_menu_third_button))
                }

                // The flipper row reads its own streams from render instead of taking values from
                // this function.
                FlipperSwitch(render, onAction)

                // Focus the domain button when the menu is first shown
                LaunchedEffect(Unit) {
                    focusRequester.requestFocus()
                }
            }
        }
    }

    @Composable
    fun DebugMenuButton(
        clickAction: () -> Unit,
        modifier: Modifier = Modifier,
        topPadding: Dp = 0.dp,
        content: @Composable RowScope.() -> Unit,
    ) {
        // Top padding comes before the fixed size, so the gap is added above the 320 by 36 dp
        // button and does not shrink it.
        TvButton(
            onClick = { clickAction() },
            modifier = modifier
                .padding(top = topPadding)
                .width(320.dp)
                .height(36.dp),
            content = content
        )
    }

    @Composable
    fun RowScope.DebugMenuButtonText(title: String) {
        // weight(1f) gives the title all remaining row width, pushing any trailing icon or switch
        // to the end; long titles are cut to one line with an ellipsis.
        VkText(
            text = title,
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 12.dp),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = VkTvTheme.typography.body,
        )
    }

    @Composable
    fun FlipperSwitch(
        render: DebugMenuStateHolder,
        clickAction: (DebugMenuAction) -> Unit,
    ) {
        // Both flags read false until their streams emit, so the switch starts unchecked and the
        // older VkSwitch is drawn.
        val isEnabled by render.flipperEnabled.observeAsState(false)
        val newSwitchEnabled by render.switchEnabled.observeAsState(false)

        // Local focus flag updated by onFocusChanged on the row; it only picks the VkTvSwitch
        // colors.
        var isFocused by remember { mutableStateOf(false) }

        // rememberUpdatedState lets onChange always call the latest clickAction, even if a newer
        // one arrives on recomposition.
        val onChange by rememberUpdatedState<(Boolean) -> Unit> {
            clickAction(DebugMenuAction.OnFlipperSwitchClicked(it))
        }

        DebugMenuButton(
            clickAction = { onChange(!isEnabled) },
            modifier = Modifier.onFocusChanged { isFocused = it.isFocused },
            topPadding = 12.dp,
        ) {
            DebugMenuButtonText(title = stringResource(R.string.debug_menu_flipper))

            // switchEnabled picks the TV switch, which gets focus-dependent colors, or the plain
            // VkSwitch; both report through the same onChange.
            when (newSwitchEnabled) {
                true -> VkTvSwitch(
                    isChecked = isEnabled,
                    onCheckedChange = onChange,
                    modifier = Modifier.padding(end = 16.dp),
                    colors = VkTvSwitchColors(VkTvTheme.colors).switchColors(isFocused),
                )

                false -> VkSwitch(
                    checked = isEnabled,
                    onCheckedChange = onChange,
                    modifier = Modifier.padding(end = 16.dp)
                )
            }

            // Adds trailing space after the switch inside the fixed-width button.
            Spacer(modifier = Modifier.width(6.dp))
        }
    }
}
