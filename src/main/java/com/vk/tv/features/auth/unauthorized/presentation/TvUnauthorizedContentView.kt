/*
 * Renders a full-screen placeholder for TV sections that need sign-in. It shows a title in the
 * top-left corner and, on the right, an icon, an explanation and a login button, all chosen by
 * section type. Data arrives as MVI view state, which renderWith turns into props whose title,
 * type and focus streams are collected as Compose state. A focus effect re-focuses the current
 * requester, and pressing the button sends an OnLogin action naming the screen to open after
 * login.
 */
package com.vk.tv.features.auth.unauthorized.presentation

import android.content.Context
import android.view.ViewGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LifecycleOwner
import com.vk.core.compose.component.VkText
import com.vk.mvi.compose.collectState
import com.vk.mvi.compose.observeEffect
import com.vk.tv.TvStrings
import com.vk.tv.domain.model.section.TvSection
import com.vk.tv.features.auth.embedded.domain.entity.TvEmbeddedAuthContentDisplayType
import com.vk.tv.presentation.common.compose.components.TvButton
import com.vk.tv.presentation.common.compose.components.TvFocusRequestContainer
import com.vk.tv.presentation.common.compose.components.TvFocusRequester
import com.vk.tv.presentation.common.compose.mvi.TvMviComposeView
import com.vk.tv.presentation.common.compose.theme.VkTvTheme
import icons.GeneratedIcons

internal class TvUnauthorizedContentView(
    context: Context,
    lifecycleOwner: LifecycleOwner,
) : TvMviComposeView<UnauthorizedViewState, UnauthorizedAction>(lifecycleOwner, context) {

    init {
        // Making the host view match its parent lets the title and the CenterEnd column be placed
        // against the whole available area.
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    @Composable
    override fun ThemedContent(viewState: UnauthorizedViewState, onAction: (UnauthorizedAction) -> Unit) {
        val store by renderWith(DefaultProps, viewState.state)
        // Only MainProps draws content; any other props value leaves the view empty.
        when (val props = store) {
            is MainProps -> {
                // Set by TvFocusRequestContainer's callback; until then it is null, so a focus
                // request that arrives earlier does nothing because of the safe call.
                var focusRequester by remember { mutableStateOf<FocusRequester?>(null) }
                // Until the flows emit, the title is empty and the type is DEFAULT, which falls
                // into the else branch of Content.
                val title by props.title.collectState("")
                val type by props.type.collectState(TvSection.Type.DEFAULT)
                // Only a Requested value calls requestFocus; every other focus value is ignored.
                props.focus.observeEffect(false) {
                    if (it is TvUnauthorizedFocus.Requested) {
                        focusRequester?.requestFocus()
                    }
                }
                // Content runs as an extension on the requester the container provides, so
                // LoginButton can attach its own FocusRequester to it.
                TvFocusRequestContainer(onChangeCurrentFocusRequester = { focusRequester = it }) { tvFocusRequester ->
                    tvFocusRequester.Content(title, type, onAction)
                }
            }
            else -> {}
        }
    }

    @Composable
    private fun TvFocusRequester.Content(
        title: String,
        type: TvSection.Type,
        onAction: (UnauthorizedAction) -> Unit,
    ) {
        Box(modifier = Modifier.fillMaxSize()) {
            VkText(
                text = title,
                style = VkTvTheme.typography.title,
                modifier = Modifier.padding(start = 30.dp, top = 24.dp),
                color = VkTvTheme.colors.text.primary,
            )
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier
                    .width(450.dp)
                    .align(Alignment.CenterEnd)
                    .padding(start = 21.dp, top = 36.dp, end = 21.dp, bottom = 42.dp),
            ) {
                // SUBSCRIBES and MY get their own icon and text. Every other type, including
                // MY_BOOKMARKS and WATCH_HISTORY, shares the default ones, though LoginButton
                // still tells those apart.
                when (type) {
                    TvSection.Type.SUBSCRIBES -> {
                        MainIcon(GeneratedIcons.listCheckOutline28)
                        MainText(stringResource(TvStrings.subscribesUnauthorizedText))
                        LoginButton(onAction, type)
                    }
                    TvSection.Type.MY -> {
                        MainIcon(GeneratedIcons.playRectangleStackOutline28)
                        MainText(stringResource(TvStrings.myUnauthorizedText))
                        LoginButton(onAction, type)
                    }
                    else -> {
                        MainIcon(GeneratedIcons.square4Outline28)
                        MainText(stringResource(TvStrings.defaultUnauthorizedText))
                        LoginButton(onAction, type)
                    }
                }
            }
        }
        // Keyed on Unit, this runs once when Content enters composition and asks the receiver's
        // requester for focus if it has one; later changes to title or type do not repeat it.
        LaunchedEffect(Unit) {
            requester?.requestFocus()
        }
    }

    @Composable
    private fun TvFocusRequester.LoginButton(
        onAction: (UnauthorizedAction) -> Unit,
        type: TvSection.Type,
    ) {
        // remember keeps one FocusRequester across recompositions, and the same instance goes both
        // to TvButton and to withFocusRequester.
        val localFocusRequester = remember { FocusRequester() }
        TvButton(
            onClick = {
                // Maps the current section to the screen shown after login
                val screen = when (type) {
                    TvSection.Type.SUBSCRIBES -> TvEmbeddedAuthContentDisplayType.FullScreen.FOLLOWING
                    TvSection.Type.MY_BOOKMARKS -> TvEmbeddedAuthContentDisplayType.FullScreen.BOOKMARKS
                    // For example, on WATCH_HISTORY the panel shows the default text, yet pressing
                    // login asks for the LIBRARY screen, as it does for MY.
                    TvSection.Type.MY, TvSection.Type.WATCH_HISTORY -> TvEmbeddedAuthContentDisplayType.FullScreen.LIBRARY
                    else -> TvEmbeddedAuthContentDisplayType.FullScreen.DEFAULT
                }
                onAction.invoke(UnauthorizedAction.OnLogin(screen))
            },
            text = stringResource(TvStrings.loginButtonText),
            focusRequester = localFocusRequester,
            modifier = Modifier.padding(top = 24.dp).withFocusRequester(localFocusRequester, withRequester = true),
        )
    }

    @Composable
    private fun MainIcon(painter: Painter) {
        // A null contentDescription marks the icon as decorative, and the white tint applies
        // whatever the theme colors are.
        Icon(
            painter = painter,
            modifier = Modifier.size(36.dp),
            contentDescription = null,
            tint = Color.White,
        )
    }

    @Composable
    private fun MainText(text: String) {
        // Centered body text placed 21dp below the icon, above the button's 24dp top padding.
        VkText(
            text = text,
            modifier = Modifier.padding(top = 21.dp),
            color = VkTvTheme.colors.text.primary,
            textAlign = TextAlign.Center,
            style = VkTvTheme.typography.body,
        )
    }
}
