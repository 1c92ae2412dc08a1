/*
 * Shows a debug screen on a TV that lists media codec details, drawn with Compose inside an MVI
 * view. The two parts of the state go to renderWith, which yields either the initial placeholder
 * or a content object, and only the content object leads to renderContentMain. That method
 * observes the codec list and sorts it. It then draws a device header and one focusable card per
 * codec, and asks once for focus on the first card. Each card's focus flag is passed to
 * renderTextItem, so every line of a card changes colour together with the card's background.
 */
package com.vk.tv.features.debugmenu.presentation.codecinfo

import android.content.Context
import android.os.Build
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LifecycleOwner
import com.vk.core.compose.component.VkText
import com.vk.mvi.compose.observeAsState
import com.vk.tv.presentation.common.compose.components.focus.TvFocusableBox
import com.vk.tv.presentation.common.compose.components.focus.TvFocusMap
import com.vk.tv.presentation.common.compose.components.focus.LocalFocusMap
import com.vk.tv.presentation.common.compose.components.focus.hashFocusKey
import com.vk.tv.presentation.common.compose.mvi.TvMviComposeView
import com.vk.tv.features.debugmenu.presentation.codecinfo.TvCodecInfoState
import com.vk.tv.features.debugmenu.presentation.codecinfo.TvCodecInfoAction
import com.vk.tv.features.debugmenu.presentation.codecinfo.TvCodecInfoContent
import com.vk.tv.presentation.common.compose.theme.VkTvTheme

/**
 * Binds the codec-info state and action types to a Compose-backed view tied to the given lifecycle
 * owner.
 */
internal class TvCodecInfoContentView(
    context: Context,
    viewLifecycleOwner: LifecycleOwner,
) : TvMviComposeView<TvCodecInfoState, TvCodecInfoAction>(viewLifecycleOwner, context) {

    init {
        // The hosted view matches its parent in both directions, so the Compose content, including
        // the column's fillMaxSize, is measured against the parent's full size.
        view.layoutParams =
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    @Composable
    override fun ThemedContent(
        state: TvCodecInfoState,
        onAction: (TvCodecInfoAction) -> Unit,
    ) {
        // renderWith starts from CodecInfoInitialState and takes both state parts. Reading the
        // delegated viewState here means that a new value from it recomposes this block.
        val viewState by renderWith(
            CodecInfoInitialState,
            state.initialPart, state.contentPart,
        )
        // All content sits inside TvFocusMap, and renderContentMain later looks up card focus
        // requesters through LocalFocusMap.current.
        TvFocusMap {
            // Only TvCodecInfoContent draws content. The initial state and any other state leave the
            // screen empty inside the provider.
            when (val current = viewState) {
                is CodecInfoInitialState -> Unit
                is TvCodecInfoContent -> renderContentMain(current, onAction)
                else -> Unit
            }
        }
    }

    @Composable
    fun renderContentMain(
        codecs: TvCodecInfoContent,
        onAction: (TvCodecInfoAction) -> Unit,
    ) {
        val focusMap = LocalFocusMap.current
        // The observed list shadows the parameter of the same name and is sorted again on every
        // recomposition. sortedBy is stable, so codecs that share a type keep their observed
        // order. For example, the types video/hevc, audio/mp4a-latm and video/avc come out as
        // audio/mp4a-latm, video/avc, video/hevc.
        val codecs =
            codecs.codecs.observeAsState().value.sortedBy { it.supportedType }
        Column(
            modifier = Modifier.fillMaxSize(),
        ) {
            // The header's parenthesis opens in the second text and closes in the third. Together
            // they read as one bracket, such as "(Android 12 - maker model)".
            Row(
                modifier = Modifier.padding(start = 32.dp, top = 18.dp),
            ) {
                VkText(
                    text = "Codecs info",
                    modifier = Modifier,
                    color = VkTvTheme.colors.text.primary,
                    style = VkTvTheme.typography.title,
                )
                VkText(
                    text = "(Android ${Build.VERSION.RELEASE} - ",
                    modifier = Modifier.padding(start = 18.dp),
                    color = VkTvTheme.colors.text.primary,
                    style = VkTvTheme.typography.subtitle,
                )
                VkText(
                    text = "${Build.MANUFACTURER} ${Build.MODEL})",
                    modifier = Modifier.padding(start = 18.dp),
                    color = VkTvTheme.colors.text.primary,
                    style = VkTvTheme.typography.subtitle,
                )
            }

            // The list takes the space left below the header, with 16 dp between cards and side
            // padding that matches the header's start inset.
            LazyColumn(
                modifier =
                    Modifier
                        .padding(start = 32.dp, top = 18.dp, end = 32.dp, bottom = 12.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                // Focus keys come from the list position, not from the codec. After a re-sort, a
                // key refers to whichever codec now sits at that index, and key 0 is always the
                // top card that the effect below targets.
                itemsIndexed(codecs) { index, codec ->
                    TvFocusableBox(
                        key = hashFocusKey(index),
                    ) { selected ->
                        Column(
                            modifier =
                                Modifier
                                    .background(
                                        if (selected) VkTvTheme.colors.background.focused else Color.Unspecified,
                                        RoundedCornerShape(18.dp),
                                    )
                                    .padding(18.dp),
                        ) {
                            // The card title is drawn in the same style as the detail lines and is
                            // set apart only by its surrounding markers.
                            renderTextItem("=== ${codec.name} ===", selected)
                            renderTextItem(
                                text = "Supported type: ${codec.supportedType}",
                                selected = selected,
                            )
                            renderTextItem(
                                text = "isSoftwareOnly: ${codec.isSoftwareOnly}",
                                selected = selected,
                            )
                            renderTextItem(
                                text = "isHardwareAccelerated: ${codec.isHardwareAccelerated}",
                                selected = selected,
                            )
                            renderTextItem(
                                text = "Max instances: ${codec.maxInstances}",
                                selected = selected,
                            )
                            renderTextItem(
                                text = "Video capabilities:",
                                selected = selected,
                            )
                            // A leading tab indents each capability value under the "Video
                            // capabilities:" heading.
                            renderTextItem(
                                text = "\tSupportedHeights: ${codec.videoCapabilities.supportedHeights}",
                                selected = selected,
                            )
                            renderTextItem(
                                text = "\tSupportedWidths: ${codec.videoCapabilities.supportedWidths}",
                                selected = selected,
                            )
                            renderTextItem(
                                text = "\tFrameRatesFHD: ${codec.videoCapabilities.frameRatesFhd}",
                                selected = selected,
                            )
                            renderTextItem(
                                text = "\tFrameRates2k: ${codec.videoCapabilities.frameRates2k}",
                                selected = selected,
                            )
                            renderTextItem(
                                text = "\tFrameRates4k: ${codec.videoCapabilities.frameRates4k}",
                                selected = selected,
                            )
                            renderTextItem(
                                text = "Video capabilities profile levels:",
                                selected = selected,
                            )
                            // All levels are printed before any profile, each on its own
                            // tab-indented line. An empty list adds no lines, so only the heading
                            // shows.
                            codec.levels.forEach { level ->
                                renderTextItem(
                                    text = "\tlevel = $level",
                                    selected = selected,
                                )
                            }
                            codec.profiles.forEach { profile ->
                                renderTextItem(
                                    text = "\tprofile = $profile",
                                    selected = selected,
                                )
                            }
                        }
                    }
                }
            }
        }

        // Moves focus to the first codec card when the screen is shown.
        LaunchedEffect(Unit) {
            // Keyed on Unit, this runs once when the content enters composition and does not run
            // again when the list changes. If the lookup for index 0 yields null, for instance
            // while the list is still empty, nothing gets focus.
            focusMap.findRequester(hashFocusKey(0))?.requestFocus()
        }
    }

    /**
     * A focused card uses the contrast text colour to stand out against the focused background set
     * on the card. Cards without focus keep the primary colour on an unspecified background.
     */
    @Composable
    fun renderTextItem(
        text: String,
        selected: Boolean,
    ) {
        VkText(
            text = text,
            color =
                if (selected) {
                    VkTvTheme.colors.text.contrast
                } else {
                    VkTvTheme.colors.text.primary
                },
            style = VkTvTheme.typography.body,
        )
    }
}
