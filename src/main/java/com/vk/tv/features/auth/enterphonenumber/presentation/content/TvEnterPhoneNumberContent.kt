/*
 * Shows the TV sign-in screen where the user types a phone number on an on-screen number pad or
 * with the remote's digit keys. The typed digits live in local Compose state, and every edit is
 * sent to the feature as ChangeNumber. The feature's state decides what is drawn: a full-screen
 * failure view or the normal form with its inline error. Effects carried in that state become
 * navigation routes in ObserveEffects. On each resume, focus moves either to the keyboard or to
 * the error view.
 */
package com.vk.tv.features.auth.enterphonenumber.presentation.content

import android.content.Context

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.unit.dp

import com.vk.auth.utils.VkPhoneFormatUtils
import com.vk.core.compose.component.VkText
import com.vk.mvi.compose.common.rememberFeature
import com.vk.tv.TvStrings
import com.vk.tv.features.auth.enterphonenumber.presentation.EnterPhoneNumberAction as TvEnterPhoneNumberAction
import com.vk.tv.features.auth.enterphonenumber.presentation.EnterPhoneNumberEffect as TvEnterPhoneNumberEffect
import com.vk.tv.features.auth.enterphonenumber.presentation.TvEnterPhoneNumberFeature
import com.vk.tv.features.auth.enterphonenumber.presentation.EnterPhoneNumberRoute
import com.vk.tv.features.auth.enterphonenumber.presentation.TvEnterPhoneNumberState
import com.vk.tv.features.auth.fail.presentetion.content.TvAuthFailedContent
import com.vk.tv.features.player.presentation.components.icon.TvBackIcon
import com.vk.tv.features.search.main.presentation.compose.cursorColor
import com.vk.tv.features.search.main.presentation.compose.searchInputColors
import com.vk.tv.presentation.common.compose.components.TvButton
import com.vk.tv.presentation.common.compose.components.focus.TvFocusMap
import com.vk.tv.presentation.common.compose.components.focus.LocalFocusMap
import com.vk.tv.presentation.common.compose.components.keyboard.tvCursorAnimationAlpha
import com.vk.tv.presentation.common.compose.components.keyboard.number.TvNumberKeyboard
import com.vk.tv.presentation.common.compose.lifecycle.ObserveLifecycle
import com.vk.tv.presentation.common.compose.theme.VkTvTheme
import com.vk.tv.utils.requestFocusWithDelay

import androidx.lifecycle.LifecycleOwner

import collections.StableList

/**
 * navigationAction receives every route this screen produces: Back from the back icon, Proceed or
 * OpenQrScreen from feature effects, and whatever TvAuthFailedContent sends.
 */
@Composable
internal fun TvEnterPhoneNumberContent(
    lifecycleHolder: Any,
    navigationAction: (EnterPhoneNumberRoute) -> Unit,
) {
    TvFocusMap {
        val feature: TvEnterPhoneNumberFeature = rememberFeature(TvEnterPhoneNumberFeature.EnterPhoneNumberFeatureFactory())
        // Collecting the feature's state as Compose state makes the whole screen recompose, and
        // ObserveEffects rerun, each time the feature emits a new state.
        val state by feature.state.collectAsState()
        val focusMap = LocalFocusMap.current
        // remember keeps this same object across recompositions, so every resume passes the
        // identical token to requestFocusWithDelay.
        val requestFocusToken = remember { Any() }
        // The ten requesters are remembered once and handed to TvNumberKeyboard, so its focus
        // targets survive recomposition.
        val digitFocusRequesters =
            remember { StableList(List(FOCUS_REQUESTER_COUNT) { FocusRequester() }) }
        val errorFocusRequester = remember { FocusRequester() }
        // The field stores bare digits without "+"; PhoneInputField adds the "+" only for display.
        // The feature receives the number only through ChangeNumber, which is sent after edits.
        var input by remember { mutableStateOf("7") }

        // The cast requires callers to pass a LifecycleOwner; any other type throws
        // ClassCastException. On every resume, focus returns to the keyboard after 200 ms, or to
        // the error screen immediately.
        ObserveEffects(state, navigationAction, lifecycleHolder as LifecycleOwner) {
            if (!state.isFullScreenError) {
                requestFocusWithDelay(KeyboardFocusProvider.getKeyboardFocus(), focusMap, requestFocusToken, 200L)
            } else {
                errorFocusRequester.requestFocus()
            }
        }

        // A full-screen error replaces the whole form, including the back button and keyboard.
        if (state.isFullScreenError) {
            // errorFocusRequester is the same requester the resume callback focuses, so the
            // failure view's focus target is restored after the app returns.
            TvAuthFailedContent(
                getFullScreenErrorText(state),
                errorFocusRequester,
                navigationAction,
                { feature.dispatch(TvEnterPhoneNumberAction.OnAuthByQRClicked) },
            )
        } else {
            // The key handler is attached to the outer Box, so it sees digit key events from
            // whichever child has focus, unless that child consumes them first.
            Box(
                modifier = Modifier
                    .withDigitKeyInput { digit ->
                        if (input.length < MAX_PHONE_DIGITS) {
                            // The local value is updated before the dispatch, so the feature
                            // receives the number with the new digit appended.
                            input += digit
                            feature.dispatch(TvEnterPhoneNumberAction.ChangeNumber(input))
                        }
                    }
                    .fillMaxSize()
                    .background(VkTvTheme.colors.background.primary),
            ) {
                // OnClickBack is dispatched before navigating, so the feature handles the back
                // action before the route changes.
                BackButton(
                    onClick = { action ->
                        feature.dispatch(TvEnterPhoneNumberAction.OnClickBack)
                        navigationAction(action)
                    },
                    modifier = Modifier
                        .testTag("backButton")
                        .align(Alignment.TopStart),
                )

                EnterNumberTitle()

                // The error line sits at 125dp, between the title at 76dp and the form column at
                // 154dp. Everything is placed by absolute padding, so a missing error leaves the
                // layout unchanged.
                ErrorText(
                    errorText = state.errorText,
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .padding(top = 125.dp),
                )

                Column(
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .padding(top = 154.dp)
                        .width(300.dp),
                ) {
                    PhoneInputField(
                        context = LocalContext.current,
                        inputDigits = input,
                    )
                    Spacer(modifier = Modifier.height(25.dp))
                    // The keyboard gets the same focus target from KeyboardFocusProvider that the
                    // resume callback requests.
                    TvNumberKeyboard(
                        digitFocusRequesters,
                        KeyboardFocusProvider.getKeyboardFocus(),
                        {
                            // dropLast on an empty string returns an empty string, so repeated
                            // deletes are harmless, even after the initial "7" is gone. A
                            // ChangeNumber is still dispatched each time.
                            input = input.dropLast(1)
                            feature.dispatch(TvEnterPhoneNumberAction.ChangeNumber(input))
                        },
                        { digit: Int ->
                            if (input.length < MAX_PHONE_DIGITS) {
                                input += digit
                                feature.dispatch(TvEnterPhoneNumberAction.ChangeNumber(input))
                            }
                        },
                        Modifier.testTag("phoneInputNumberKeyboard"),
                    )
                    Spacer(modifier = Modifier.height(21.dp))
                    ContinueButton(
                        state = state,
                        clickAction = { feature.dispatch(TvEnterPhoneNumberAction.OnClickProceed) },
                    )
                }
            }
        }
    }
}

// Forwards digit keys of a hardware keyboard or remote as typed digits
private fun Modifier.withDigitKeyInput(onInput: (String) -> Unit): Modifier =
    onKeyEvent { event ->
        if (event.type == KeyEventType.KeyUp) {
            // The handler acts only on KeyUp, so each press adds its digit once, on release. Keys
            // that are not digits match no branch and are ignored.
            when (event.key) {
                Key.Zero -> onInput("0")
                Key.One -> onInput("1")
                Key.Two -> onInput("2")
                Key.Three -> onInput("3")
                Key.Four -> onInput("4")
                Key.Five -> onInput("5")
                Key.Six -> onInput("6")
                Key.Seven -> onInput("7")
                Key.Eight -> onInput("8")
                Key.Nine -> onInput("9")
            }
        }
        // Returning false never consumes the event, so the remote's other keys still reach focus
        // navigation and ancestor handlers.
        false
    }

@Composable
private fun BackButton(
    onClick: (EnterPhoneNumberRoute) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The source is shared with clickable below, so the pressed and focused flags reflect that
    // clickable's own interactions.
    val interactionSource = remember { MutableInteractionSource() }
    val pressed by interactionSource.collectIsPressedAsState()
    val focused by interactionSource.collectIsFocusedAsState()
    val focusRequester = remember { FocusRequester() }
    Box(
        modifier = modifier
            .padding(start = 75.dp, top = 15.dp),
    ) {
        // The icon is highlighted while it is focused or pressed. indication = null turns off the
        // default ripple, so this flag is the only visual feedback.
        TvBackIcon(
            pressed || focused,
            Modifier
                .focusRequester(focusRequester)
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                ) { onClick(EnterPhoneNumberRoute.Back) },
        )
    }
}

/**
 * LaunchedEffect is keyed on the state value, so the loop restarts for each new state and handles
 * every effect listed in it.
 */
@Composable
private fun ObserveEffects(
    state: TvEnterPhoneNumberState,
    navigationAction: (EnterPhoneNumberRoute) -> Unit,
    lifecycle: LifecycleOwner,
    onResumeLambda: () -> Unit,
) {
    LaunchedEffect(state) {
        for (effect in state.effects) {
            when (effect) {
                TvEnterPhoneNumberEffect.MoveToEnterSmsCodeScreen -> {
                    // The Proceed route copies sid, phone number, code length, resend delay and
                    // validation type from the current state, so the SMS screen receives them
                    // without querying the feature.
                    navigationAction(
                        EnterPhoneNumberRoute.Proceed(
                            state.sid,
                            state.phoneNumber,
                            state.codeLength,
                            state.delaySeconds,
                            state.validationType,
                        )
                    )
                }

                TvEnterPhoneNumberEffect.MoveToQRCodeScreen -> {
                    navigationAction(EnterPhoneNumberRoute.OpenQrScreen)
                }
            }
        }
    }
    // The first callback is a no-op; only onResumeLambda has any effect here.
    ObserveLifecycle({}, onResumeLambda, lifecycle)
}

@Composable
private fun PhoneInputField(context: Context, inputDigits: String) {
    // Formatting reruns only when the digits change. For example, "7" is formatted as
    // formatPhone(context, "+7"), while a string longer than 22 characters is shown raw.
    val formattedNumber = remember(inputDigits) {
        if (inputDigits.length > MAX_PHONE_FORMAT_LENGTH) {
            inputDigits
        } else {
            VkPhoneFormatUtils.formatPhone(context, "+$inputDigits")
        }
    }

    // The layout is reset to null whenever the text changes and is filled in again by
    // onTextLayout. Until then the cursor rect is Rect.Zero, so the cursor is drawn at the left
    // edge.
    var layout by remember(formattedNumber) {
        mutableStateOf<TextLayoutResult?>(null)
    }

    // Offset formattedNumber.length is just past the last character, so the cursor always sits at
    // the end of the text.
    val rect = remember(formattedNumber, formattedNumber.length, layout) {
        layout?.getCursorRect(formattedNumber.length) ?: Rect.Zero
    }

    val colors = searchInputColors(VkTvTheme.colors)
    // This animated alpha makes the drawn cursor blink.
    val alpha by tvCursorAnimationAlpha()

    VkText(
        text = formattedNumber,
        modifier = Modifier
            .testTag("phoneInputFieldText")
            .fillMaxWidth()
            .border(
                width = 1.5.dp,
                color = VkTvTheme.colors.stroke.primary,
                shape = RoundedCornerShape(8.dp),
            )
            .padding(horizontal = 15.dp, vertical = 11.dp)
            .drawWithContent {
                // The content is drawn first so the cursor line overlays the text. This modifier
                // follows padding, so its coordinates match the text layout the cursor rect comes
                // from.
                drawContent()
                drawLine(
                    color = cursorColor(colors, false),
                    start = Offset(
                        x = rect.topLeft.x + PHONE_INPUT_CURSOR_HORIZONTAL_OFFSET_PX,
                        y = rect.topLeft.y
                    ),
                    end = Offset(
                        x = rect.bottomLeft.x + PHONE_INPUT_CURSOR_HORIZONTAL_OFFSET_PX,
                        y = rect.bottomLeft.y
                    ),
                    strokeWidth = 1.5.dp.toPx(),
                    alpha = alpha,
                )
            },
        color = VkTvTheme.colors.text.primary,
        maxLines = 1,
        onTextLayout = { textLayoutResult ->
            layout = textLayoutResult
        },
        style = VkTvTheme.typography.title,
    )
}

/**
 * As a BoxScope extension, the title can align itself at the top center of the screen's Box.
 */
@Composable
private fun BoxScope.EnterNumberTitle() {
    VkText(
        text = stringResource(TvStrings.enterPhoneTitle),
        modifier = Modifier
            .testTag("enterNumberTitle")
            .align(Alignment.TopCenter)
            .padding(top = 76.dp),
        color = VkTvTheme.colors.text.primary,
        maxLines = 1,
        style = VkTvTheme.typography.title,
    )
}

/**
 * Clicks are ignored while state.isLoading, so pressing repeatedly during a request does not
 * dispatch OnClickProceed again.
 */
@Composable
private fun ContinueButton(state: TvEnterPhoneNumberState, clickAction: () -> Unit) {
    TvButton(
        { if (!state.isLoading) clickAction() },
        Modifier.testTag("continueButton"),
        stringResource(TvStrings.continueButton),
    )
}

/**
 * A null errorText draws nothing at all rather than an empty line.
 */
@Composable
private fun ErrorText(errorText: String?, modifier: Modifier = Modifier) {
    if (errorText != null) {
        VkText(
            text = errorText,
            modifier = modifier,
            color = VkTvTheme.colors.text.negative,
            maxLines = 1,
            style = VkTvTheme.typography.caption,
        )
    }
}

/**
 * Error code 9 uses a fixed localized string; any other code shows the server's errorText, or an
 * empty string when it is null.
 */
@Composable
private fun getFullScreenErrorText(state: TvEnterPhoneNumberState): String {
    return when {
        state.errorCode == 9 -> stringResource(TvStrings.fullScreenErrorCode9)
        else -> state.errorText.orEmpty()
    }
}

/**
 * This offset is raw pixels and is not scaled by density, unlike the cursor's 1.5dp stroke.
 */
private const val PHONE_INPUT_CURSOR_HORIZONTAL_OFFSET_PX = 3f
/**
 * Both input paths check this same limit before appending a digit.
 */
private const val MAX_PHONE_DIGITS = 22
/**
 * Strings longer than this bypass VkPhoneFormatUtils and are shown unformatted.
 */
private const val MAX_PHONE_FORMAT_LENGTH = 22
/**
 * This is the number of FocusRequesters created for TvNumberKeyboard.
 */
private const val FOCUS_REQUESTER_COUNT = 10
