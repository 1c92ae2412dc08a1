/*
 * Renders an about screen on a TV Compose view that shows five label and value rows, either as a
 * full-screen layout or as a modal popup. ThemedContent reads the props from the view state,
 * observes the dialog flag and the info stream, and chooses between ContentDialogView and
 * ContentView. Both layouts share Labels, which pairs five fixed string-resource labels with the
 * five TvAboutInfo fields by position. The dialog reports closing only through
 * TvAboutAction.CloseAction, sent by the close button or by a back press.
 */
package com.vk.tv.features.about.presentation

import com.vk.tv.features.about.presentation.model.TvAboutInfo
import android.content.Context
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import androidx.lifecycle.LifecycleOwner
import com.vk.core.compose.component.VkText
import com.vk.mvi.compose.observeAsState
import com.vk.tv.TvStrings
import com.vk.tv.presentation.common.compose.components.TvButton
import com.vk.tv.presentation.common.compose.mvi.TvMviComposeView
import com.vk.tv.presentation.common.compose.theme.VkTvTheme
import commonres.CommonStrings

internal class TvAboutContentView(context: Context, lifecycleOwner: LifecycleOwner) :
    TvMviComposeView<TvAboutViewState, TvAboutAction>(lifecycleOwner, context) {

    init {
        // Sets the root view to match its parent in both width and height.
        view.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    @Composable
    override fun ThemedContent(
        viewState: TvAboutViewState,
        onAction: (TvAboutAction) -> Unit
    ) {
        val contentState = renderWith(TvAboutNoProps, viewState.props)
        // The early return draws nothing while the state returned by renderWith is not a
        // TvAboutProps, such as TvAboutNoProps. The local name shadows the viewState parameter
        // from here on.
        val viewState = when (val state = contentState.value) {
            is TvAboutProps -> state
            else -> return
        }
        // The dialog flag starts as false before its first emission, so the full-screen layout is
        // composed first.
        val showDialog = viewState.isAsDialog.observeAsState(false)
        // An empty TvAboutInfo() is shown until the info stream emits, so the value column never
        // waits on data.
        val info = viewState.info.observeAsState(TvAboutInfo("", "", "", "", ""))
        if (showDialog.value) {
            ContentDialogView(
                info = info.value,
                onAction = onAction
            )
        } else {
            ContentView(
                info = info.value
            )
        }
    }

    @Composable
    fun ContentDialogView(
        info: TvAboutInfo,
        onAction: (TvAboutAction) -> Unit
    ) {
        // This box draws black at 0.7 alpha behind the popup.
        Box(
            modifier = Modifier.background(Color.Black.copy(0.7f))
        ) {
            // With focusable set to true, the popup receives key input, so a back press reaches it
            // and triggers onDismissRequest, which sends CloseAction. Clicks outside the popup are
            // ignored. Dismissal only sends the action, so the popup stays composed until
            // isAsDialog emits false.
            Popup(
                alignment = Alignment.Center,
                onDismissRequest = {
                    onAction(TvAboutAction.CloseAction)
                },
                properties = PopupProperties(
                    focusable = true,
                    dismissOnBackPress = true,
                    dismissOnClickOutside = false
                )
            ) {
                Column(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .background(
                            VkTvTheme.colors.background.modal,
                            RoundedCornerShape(12.dp)
                        )
                        .padding(horizontal = 33.dp, vertical = 36.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    VkText(
                        stringResource(TvStrings.aboutTitle),
                        style = VkTvTheme.typography.title,
                        color = VkTvTheme.colors.text.primary
                    )
                    Labels(
                        info = info,
                        modifier = Modifier.padding(top = 12.dp)
                    )
                    // remember keeps a single FocusRequester across recompositions, so the
                    // LaunchedEffect below requests focus on the same instance the button holds.
                    val closeBtnRequester = remember { FocusRequester() }
                    TvButton(
                        onClick = {
                            onAction(TvAboutAction.CloseAction)
                        },
                        modifier = Modifier.padding(top = 24.dp),
                        text = stringResource(CommonStrings.close),
                        focusRequester = closeBtnRequester
                    )
                    // Keyed on Unit, this effect runs once when the dialog content enters
                    // composition and does not run again on later recompositions. It moves focus
                    // to the close button, so a remote's select key closes the dialog right away.
                    LaunchedEffect(Unit) {
                        closeBtnRequester.requestFocus()
                    }
                }
            }
        }
    }

    /**
     * The full-screen variant takes no onAction parameter, so it has no controls of its own.
     */
    @Composable
    fun ContentView(info: TvAboutInfo) {
        Box {
            VkText(
                stringResource(TvStrings.aboutTitle),
                modifier = Modifier.padding(start = 55.dp, top = 24.dp),
                style = VkTvTheme.typography.headline,
                color = VkTvTheme.colors.text.primary
            )
            Labels(
                info = info,
                modifier = Modifier.align(Alignment.Center)
            )
        }
    }

    @Composable
    fun LabelText(text: Int) {
        VkText(
            stringResource(text),
            style = VkTvTheme.typography.body,
            color = VkTvTheme.colors.text.secondary
        )
    }

    @Composable
    fun DescriptionText(text: String) {
        // The 9.dp start padding keeps each value apart from the end-aligned label column.
        VkText(
            text,
            modifier = Modifier.padding(start = 9.dp),
            style = VkTvTheme.typography.body,
            color = VkTvTheme.colors.text.primary
        )
    }

    @Composable
    fun Labels(
        info: TvAboutInfo,
        modifier: Modifier = Modifier
    ) {
        // Labels column on the left, their values column on the right
        Row(
            modifier = modifier
        ) {
            // The labels are end-aligned so each one sits flush against its value. Rows pair up
            // only by order: the first label matches the first value, and so on.
            Column(
                horizontalAlignment = Alignment.End
            ) {
                LabelText(TvStrings.aboutFirstLabel)
                LabelText(TvStrings.aboutSecondLabel)
                LabelText(TvStrings.aboutThirdLabel)
                LabelText(TvStrings.aboutFourthLabel)
                LabelText(TvStrings.aboutFifthLabel)
            }
            // These values must stay in the same order and count as the labels above. Otherwise
            // each label would stand beside the wrong field.
            Column(
                horizontalAlignment = Alignment.Start
            ) {
                DescriptionText(info.os)
                DescriptionText(info.manufacturer)
                DescriptionText(info.brand)
                DescriptionText(info.model)
                DescriptionText(info.appSuffix)
            }
        }
    }
}
