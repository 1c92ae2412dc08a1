/*
 * Shows a voice-search overlay as a focusable popup: a half-transparent full-screen box with a
 * 91dp bar at the top, holding a microphone icon and a one-line label. The popup's dismiss request
 * and the box's key handler both send ClearAction. Inside the bar, renderWith receives an initial
 * Idle scene plus the listening, processing, error and result values of the view state. Scene then
 * picks what to draw around the icon and which text to show. While listening, a ring around the
 * icon follows the observed input level, and while processing, a progress indicator is drawn there
 * instead.
 */
package com.vk.tv.features.search.audio.presentation

import android.content.Context
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import androidx.lifecycle.LifecycleOwner
import com.vk.core.compose.component.VkText
import com.vk.mvi.compose.observeAsNullableState
import com.vk.mvi.compose.observeAsState
import com.vk.tv.R
import com.vk.tv.domain.model.TvProgress
import com.vk.tv.features.search.audio.presentation.TvAudioSearchViewState.TvAudioScene
import com.vk.tv.presentation.common.compose.components.TvProgressIndicator
import com.vk.tv.presentation.common.compose.mvi.TvMviComposeView
import com.vk.tv.presentation.common.compose.theme.VkTvTheme
import icons.GeneratedIcons
import com.vk.tv.presentation.common.compose.theme.VkTvTheme.colors
import com.vk.tv.presentation.common.compose.theme.VkTvTheme.typography

/**
 * Binds TvAudioSearchViewState to Compose content and reports user intents as SearchAction.
 */
internal class TvAudioSearchView(
    lifecycleOwner: LifecycleOwner,
    context: Context,
) : TvMviComposeView<TvAudioSearchViewState, SearchAction>(
    lifecycleOwner = lifecycleOwner,
    context = context
) {

    @Composable
    override fun ThemedContent(viewState: TvAudioSearchViewState, onAction: (SearchAction) -> Unit) {
        // Remembered so the same requester survives recomposition, because the LaunchedEffect
        // below asks it for focus only once.
        val requester = remember { FocusRequester() }
        // The popup is focusable so it receives key input, and clicks outside never close it, so
        // only Back or a dismiss request can send ClearAction.
        Popup(
            alignment = Alignment.TopStart,
            onDismissRequest = { onAction(SearchAction.ClearAction) },
            properties = PopupProperties(focusable = true, dismissOnBackPress = true, dismissOnClickOutside = false)
        ) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(colors.background.primary.copy(alpha = 0.5f))
                    .focusRequester(requester)
                    .onKeyEvent { event ->
                        // Back is consumed on press and closes the search on release
                        if (event.key == Key.Back && event.type == KeyEventType.KeyDown) {
                            true
                        } else if (event.key == Key.Back && event.type == KeyEventType.KeyUp) {
                            onAction(SearchAction.ClearAction)
                            true
                        } else {
                            // Keys other than Back return false, so they stay unconsumed and can
                            // reach other handlers.
                            false
                        }
                    }
                    .focusable()
            ) {
                Surface(
                    modifier = Modifier
                        .height(91.dp)
                        .fillMaxWidth(),
                    color = colors.background.primary,
                    contentColor = Color.White,
                    elevation = VkTvTheme.elevations.surface
                ) {
                    // Idle is the scene shown before any of the four state values supplies another
                    // one.
                    val scene by renderWith(
                        TvAudioScene.Idle,
                        viewState.listening,
                        viewState.processing,
                        viewState.error,
                        viewState.result
                    )
                    Scene(scene)
                }
                // Keyed on Unit, so focus is requested once, when the box enters composition;
                // without it the key handler would not see Back.
                LaunchedEffect(Unit) {
                    requester.requestFocus()
                }
            }
        }
    }

    @Composable
    private fun Scene(scene: TvAudioScene<*>) {
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 98.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                modifier = Modifier.size(63.dp),
                contentAlignment = Alignment.Center
            ) {
                // The Box stacks children in call order, so the ring or loader is drawn first and
                // the microphone is drawn over it.
                if (scene is TvAudioScene.Listening) {
                    Level(scene.level.observeAsState(TvProgress.UNSPECIFIED))
                }
                if (scene is TvAudioScene.Processing) {
                    Loader()
                }
                Icon()
            }
            Spacer(modifier = Modifier.width(20.dp))
            // Idle and Result fall through to else and show no text; a processing scene shows an
            // empty title until its text emits a value.
            when (scene) {
                is TvAudioScene.Listening -> {
                    // A null text means nothing has been recognized yet, so the hint placeholder
                    // is shown instead.
                    val text = scene.text.observeAsNullableState().value
                    if (text == null) {
                        Placeholder(stringResource(R.string.search_voice_input_hint))
                    } else {
                        Title(text)
                    }
                }

                is TvAudioScene.Processing -> Title(scene.text.observeAsState("").value)
                is TvAudioScene.Error -> Placeholder(stringResource(R.string.search_voice_error))
                else -> Unit
            }
        }
    }

    @Composable
    private fun Level(level: State<TvProgress>) {
        // Ring thickness shrinks as the input level grows
        val width = remember {
            // width is read only inside the Canvas draw lambda, so a level change redraws the ring
            // without recomposing the caller. For example, a level of 0.2 gives (1 - 0.2) × 4.5 =
            // 3.6dp.
            derivedStateOf {
                val progress = level.value
                if (progress.isSpecified) ((1 - progress.value) * 4.5).dp else 0.dp
            }
        }
        with(VkTvTheme.colors) {
            Canvas(modifier = Modifier.fillMaxSize()) {
                // In the 63dp box the outer radius is 31.5dp minus width. At level 0 that is 27dp,
                // matching the cleared inner radius, so no ring shows. At level 1 it is 31.5dp,
                // giving a 4.5dp ring. An unspecified level gives width 0 and also a 4.5dp ring.
                drawCircle(
                    color = background.secondary.copy(alpha = 0.25f),
                    radius = size.minDimension / 2 - width.value.toPx()
                )
                // Clears the center out to 27dp, the microphone's radius, so only the band between
                // the two circles remains.
                drawCircle(
                    color = Color.Transparent,
                    radius = size.minDimension / 2 - 4.5.dp.toPx(),
                    blendMode = BlendMode.Clear
                )
            }
        }
    }

    @Composable
    private fun Loader() {
        // Uses the same 4.5dp thickness and 25% alpha as the level ring, so the spinner occupies
        // the same band around the icon.
        TvProgressIndicator(
            colors.icon.secondary.copy(alpha = 0.25f),
            4.5.dp,
            Modifier.fillMaxSize(),
            StrokeCap.Round
        )
    }

    @Composable
    private fun Placeholder(text: String) = Label(
        text = text,
        color = VkTvTheme.colors.text.secondary
    )

    @Composable
    private fun Title(text: String) = Label(
        text = text,
        color = VkTvTheme.colors.text.primary
    )

    /**
     * Text is kept to one line and cut with an ellipsis, so long recognized phrases do not grow
     * the 91dp bar.
     */
    @Composable
    private fun Label(text: String, color: Color) = VkText(
        text = text,
        color = color,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = typography.body
    )

    @Composable
    private fun Icon() {
        // This call has arguments, so it resolves to the material Icon rather than this function.
        // The 4.5dp outer padding plus 54dp size fills the 63dp box and leaves the ring band free.
        // The 16dp inner padding leaves a 22dp area for the glyph.
        Icon(
            painter = GeneratedIcons.microphone32,
            contentDescription = null,
            modifier = Modifier
                .padding(4.5.dp)
                .size(54.dp)
                .clip(CircleShape)
                .background(colors.background.secondary)
                .padding(16.dp),
            tint = colors.icon.primary
        )
    }
}
