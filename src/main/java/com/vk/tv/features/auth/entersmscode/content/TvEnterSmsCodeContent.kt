/*
 * Shows the screen where a verification code is typed, using digits from an on-screen number
 * keyboard or from hardware digit keys, with a resend button behind a countdown and a snackbar
 * after a resend. TvEnterSmsCodeContent builds the feature from the navigation model and collects
 * its state. Each digit edit is kept in KeyboardColumn's local string and dispatched as
 * ChangeInputtedCode, and new state comes back through feature.state. Once state carries a
 * tvAccount, the screen switches for good to TvConfirmContent. The lifecycle argument must be a
 * LifecycleOwner, because CodeContent casts it to one.
 */
package com.vk.tv.features.auth.entersmscode.content

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarDuration
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle

import collections.StableList

import com.vk.auth.utils.VkPhoneFormatUtils
import com.vk.core.compose.component.Text
import com.vk.tv.presentation.common.compose.theme.VkTvTheme
import com.vk.mvi.compose.common.rememberFeature
import com.vk.superapp.api.dto.auth.VkAuthValidatePhoneResult
import com.vk.tv.R
import com.vk.tv.TvStrings
import com.vk.tv.domain.model.TvUrl
import com.vk.tv.features.auth.entersmscode.TvEnterSmsCodeUiEvent
import com.vk.tv.features.auth.entersmscode.TvEnterSmsCodeNavigationEvent
import com.vk.tv.features.auth.entersmscode.TvEnterSmsCodeScenario
import com.vk.tv.features.auth.entersmscode.TvEnterSmsCodeFeature
import com.vk.tv.features.auth.entersmscode.TvEnterSmsCodeState
import com.vk.tv.features.auth.entersmscode.model.TvEnterSmsCodeNavigationModel
import com.vk.tv.domain.model.TvSize
import com.vk.tv.features.auth.login.presentation.TvLoginAction
import com.vk.tv.features.auth.login.presentation.content.TvConfirmContent
import com.vk.tv.features.player.presentation.components.icon.TvBackIcon
import com.vk.tv.presentation.common.compose.components.TvButton
import com.vk.tv.presentation.common.compose.components.focus.TvFocusMap
import com.vk.tv.presentation.common.compose.components.focus.LocalFocusMap
import com.vk.tv.presentation.common.compose.components.keyboard.number.TvNumberKeyboard
import com.vk.tv.presentation.common.compose.lifecycle.LifecycleEventEffect
import com.vk.tv.utils.requestFocusWithDelay

import kotlin.time.DurationUnit
import kotlin.time.toDuration

import kotlinx.coroutines.delay

import androidx.lifecycle.LifecycleOwner

/**
 * Either shows the account confirmation or the code entry, decided by needShowLogin. Sign-in
 * completion, going back and closing the auth scenario are reported through navigationAction or as
 * feature events.
 */
@Composable
internal fun TvEnterSmsCodeContent(
    lifecycle: Any,
    navigationModel: TvEnterSmsCodeNavigationModel,
    navigationAction: (TvEnterSmsCodeNavigationEvent) -> Unit,
) {
    // CodeContent reads LocalFocusMap.current inside this block and passes it to
    // requestFocusWithDelay, so the code view has to stay nested here.
    TvFocusMap {
        // Every factory argument is copied unchanged from navigationModel, so the feature starts
        // from the sid, phone, code length, delay and validation type given by navigation.
        val featureArgs = TvEnterSmsCodeFeature.Factory(
            sid = navigationModel.sid,
            phoneNumber = navigationModel.phoneNumber,
            codeLength = navigationModel.codeLength,
            delaySeconds = navigationModel.delaySeconds,
            validationType = navigationModel.validationType,
        )
        val feature = rememberFeature(featureArgs)

        val state by feature.state.collectAsState()
        // The flag is only ever set to true, so once an account has appeared the screen stays on
        // the confirmation branch. If tvAccount then turns null, the inner check below renders
        // nothing.
        var needShowLogin by remember { mutableStateOf(false) }
        // Keyed on the whole state value, so both checks run again for each new state emitted by
        // the feature.
        LaunchedEffect(state) {
            if (state.tvAccount != null) {
                needShowLogin = true
            }
            if (TvEnterSmsCodeScenario.CloseAuthScenario in state.effects) navigationAction(TvEnterSmsCodeNavigationEvent.CloseAuthScenario)
        }

        if (needShowLogin) {
            // Copied into a local val so the null check smart-casts; state is a delegated property
            // and cannot be smart-cast directly.
            val bridgeAccount = state.tvAccount
            if (bridgeAccount != null) {
                TvConfirmContent(
                    bridgeAccount.image.urlFor(TvSize.of(200, 200)).url,
                    "${bridgeAccount.firstName} ${bridgeAccount.lastName}",
                    bridgeAccount.mobilePhone,
                    { action ->
                        // Confirming the shown account completes the sign-in.
                        if (action == TvLoginAction.ConfirmAction) return@TvConfirmContent feature.dispatch(TvEnterSmsCodeUiEvent.LoginConfirmed)
                        // Any action other than ConfirmAction counts as going back: the feature is
                        // told first, then navigation moves back.
                        feature.dispatch(TvEnterSmsCodeUiEvent.OnBackClick)
                        navigationAction(TvEnterSmsCodeNavigationEvent.Back)
                    },
                )
            }
        } else {
            // sendEventAction only dispatches OnBackClick for the back icon, while onAction
            // forwards every keyboard and retry event unchanged.
            CodeContent(
                state = state,
                lifecycle = lifecycle,
                sendEventAction = { feature.dispatch(TvEnterSmsCodeUiEvent.OnBackClick) },
                onAction = feature::dispatch,
                navigationAction = navigationAction,
            )
        }
    }
}

/**
 * Lays out the snackbar host, the back icon and the keyboard column in one full-screen Box. It
 * also restores focus to the keyboard on ON_RESUME. lifecycle is cast to LifecycleOwner here, so
 * passing any other object throws ClassCastException.
 */
@Composable
private fun CodeContent(
    state: TvEnterSmsCodeState,
    lifecycle: Any,
    sendEventAction: () -> Unit,
    onAction: (TvEnterSmsCodeUiEvent) -> Unit,
    navigationAction: (TvEnterSmsCodeNavigationEvent) -> Unit,
) {
    val focusMap = LocalFocusMap.current
    // A fixed identity object kept for the whole composition, handed to requestFocusWithDelay
    // together with the keyboard focus key.
    val requestFocusToken = remember { Any() }
    // Ten requesters shared with TvNumberKeyboard; the resend button's click moves focus to index
    // 1 of this list.
    val numbersFocusRequesters = remember { StableList(List(10) { FocusRequester() }) }

    // Moves the focus back to the keyboard when the screen comes back
    LifecycleEventEffect(
        { it == Lifecycle.Event.ON_RESUME },
        { requestFocusWithDelay(TvEnterSmsCodeFocusKeys.keyboard, focusMap, requestFocusToken, 200L) },
        lifecycle as LifecycleOwner,
    )

    val backButtonFocusRequester = remember { FocusRequester() }
    val backButtonInteractionSource = remember { MutableInteractionSource() }
    // The same interaction source is given to clickable below, so TvBackIcon receives the focus
    // state of its own clickable area.
    val isBackButtonFocused by backButtonInteractionSource.collectIsFocusedAsState()
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(VkTvTheme.colors.background.primary),
    ) {
        // Placed first in the Box, so the later children are drawn over the snackbar host.
        CodeResendSnackBar(state = state)

        Box(
            modifier = Modifier
                .align(Alignment.TopStart)
                .padding(start = 75.dp, top = 15.dp),
        ) {
            // Clicking dispatches OnBackClick before navigating Back, the same order as the
            // confirmation screen's back path.
            TvBackIcon(
                isBackButtonFocused,
                Modifier
                    .focusRequester(backButtonFocusRequester)
                    .clickable(
                        interactionSource = backButtonInteractionSource,
                        indication = null,
                        onClick = {
                            sendEventAction.invoke()
                            navigationAction.invoke(TvEnterSmsCodeNavigationEvent.Back)
                        },
                    ),
            )
        }

        KeyboardColumn(
            state = state,
            numbersFocusRequesters = numbersFocusRequesters,
            onAction = onAction,
        )
    }
}

@Composable
private fun CodeResendSnackBar(
    state: TvEnterSmsCodeState,
) {
    // Remembered so a snackbar being shown or queued survives recomposition.
    val snackbarHostState = remember { SnackbarHostState() }
    SnackbarHost(
        hostState = snackbarHostState,
        modifier = Modifier.fillMaxWidth(),
        snackbar = {
            Snackbar(it)
        },
    )

    // The text is resolved during composition because stringResource is composable and cannot be
    // called inside the LaunchedEffect coroutine below.
    val snackbarText = when (state.validationType) {
        VkAuthValidatePhoneResult.ValidationType.VALIDATION_TYPE_CALL_RESET ->
            stringResource(TvStrings.CALL_RESET_SNACKBAR_MESSAGE)
        else ->
            stringResource(TvStrings.SNACKBAR_MESSAGE)
    }

    // Runs when showSnackBar changes, and shows a message only when it becomes true; staying true
    // does not show it again. A change of key cancels the suspended showSnackbar call, which
    // dismisses the current snackbar.
    LaunchedEffect(state.showSnackBar) {
        if (state.showSnackBar) {
            snackbarHostState.showSnackbar(
                message = snackbarText,
                duration = SnackbarDuration.Short,
            )
        }
    }
}

@Composable
private fun KeyboardColumn(
    state: TvEnterSmsCodeState,
    numbersFocusRequesters: StableList<FocusRequester>,
    onAction: (TvEnterSmsCodeUiEvent) -> Unit,
) {
    // The typed code lives only here and is never read back from state. The feature sees it solely
    // through ChangeInputtedCode after every edit.
    var codeNumber by remember { mutableStateOf("") }
    val resendButtonFocusRequester = remember { FocusRequester() }
    // Seeded once from state; the effect below resets it whenever state.delaySeconds changes.
    var currentDelay by remember { mutableIntStateOf(state.delaySeconds) }

    // Counts the delay down once per second until a new code may be requested
    LaunchedEffect(state.delaySeconds) {
        // A new delaySeconds restarts the countdown. For example, 30 gives a disabled button
        // showing 30, 29 and so on, reaching 0 after 30 ticks. The loop keeps ticking at 0 without
        // changes until the effect is cancelled.
        currentDelay = state.delaySeconds
        while (true) {
            delay(1.toDuration(DurationUnit.SECONDS))
            if (currentDelay > 0) {
                currentDelay--
            }
        }
    }

    // Each new non-null error clears the typed digits. A repeat of the same error text does not
    // change the key, so it does not clear them again.
    LaunchedEffect(state.errorText) {
        if (state.errorText != null) {
            codeNumber = ""
        }
    }

    // Guard for hardware digits: with codeLength 4, input "123" plus "4" becomes "1234" and is
    // dispatched, and a fifth digit is ignored. Nothing is accepted while isLoading.
    val digitTypeablePressed = { digit: String ->
        if (codeNumber.length < state.codeLength && !state.isLoading) {
            codeNumber += digit
            onAction(TvEnterSmsCodeUiEvent.ChangeInputtedCode(codeNumber))
        }
    }
    // onKeyEvent on this ancestor receives key events that focused descendants such as the
    // keyboard keys did not consume, so hardware digits work wherever focus sits inside the
    // column.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .onDigitKeyInput(digitTypeablePressed)
            .padding(top = 45.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        TitleColumn(
            phoneNumber = VkPhoneFormatUtils.formatPhone(LocalContext.current, "+${state.phoneNumber}"),
            codeLength = state.codeLength,
            validationType = state.validationType,
            errorText = state.errorText,
        )

        Spacer(modifier = Modifier.height(10.dp))

        Column(
            modifier = Modifier.width(301.dp),
        ) {
            InputRow(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .height(63.dp),
                input = codeNumber,
                length = state.codeLength,
            )

            Spacer(modifier = Modifier.height(15.dp))

            TvNumberKeyboard(
                numbersFocusRequesters,
                TvEnterSmsCodeFocusKeys.keyboard,
                {
                    if (!state.isLoading) {
                        // dropLast on an empty string returns an empty string, so deleting with
                        // nothing typed still dispatches ChangeInputtedCode("").
                        codeNumber = codeNumber.dropLast(1)
                        onAction(TvEnterSmsCodeUiEvent.ChangeInputtedCode(codeNumber))
                    }
                },
                { digit: Int ->
                    if (codeNumber.length < state.codeLength && !state.isLoading) {
                        // String plus Int appends the decimal digit, for example "12" + 3 gives
                        // "123". The length and loading guard matches the hardware-key path.
                        codeNumber += digit
                        onAction(TvEnterSmsCodeUiEvent.ChangeInputtedCode(codeNumber))
                    }
                },
            )

            Spacer(modifier = Modifier.height(15.dp))

            // While counting, the hint resource is formatted with the remaining seconds; at 0 the
            // plain title resource is used.
            val buttonText = if (currentDelay != 0) {
                stringResource(validationTypeHintRes(validationType = state.validationType), currentDelay)
            } else {
                stringResource(validationTypeTitleRes(validationType = state.validationType))
            }

            // Enabled only after the countdown reaches 0 and while not loading. The click first
            // moves focus to keyboard key 1, then dispatches OnRetryClick, so focus does not stay
            // on this button.
            TvButton(
                text = buttonText,
                enabled = currentDelay == 0 && !state.isLoading,
                onClick = {
                    numbersFocusRequesters[1].requestFocus()
                    onAction(TvEnterSmsCodeUiEvent.OnRetryClick)
                },
                focusRequester = resendButtonFocusRequester,
            )
        }
    }
}

@Composable
private fun TitleColumn(
    phoneNumber: String,
    errorText: String?,
    validationType: VkAuthValidatePhoneResult.ValidationType,
    codeLength: Int,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        EnterCodeTitle(
            validationType = validationType,
            codeLength = codeLength,
        )
        // For CALL_RESET the description is left out; the title already states the code length.
        if (validationType != VkAuthValidatePhoneResult.ValidationType.VALIDATION_TYPE_CALL_RESET) {
            Spacer(modifier = Modifier.height(12.dp))
            EnterCodeDescription(
                phoneNumber = phoneNumber,
                validationType = validationType,
            )
        }
        Spacer(modifier = Modifier.height(12.dp))
        // Always composed, with empty text when errorText is null, so the line keeps its height
        // and the layout does not shift when an error appears.
        Text(
            text = errorText.orEmpty(),
            color = VkTvTheme.colors.text.negative,
            maxLines = 1,
            style = VkTvTheme.typography.body,
        )
    }
}

@Composable
private fun InputRow(
    input: String,
    length: Int,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Center,
    ) {
        // One cell per code position, and cell `it` shows character `it` once typed. With length 6
        // and input "12", two cells are filled and four stay empty.
        repeat(length) {
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .padding(horizontal = 2.dp)
                    .width(46.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .background(VkTvTheme.colors.background.secondary),
                contentAlignment = Alignment.Center,
            ) {
                if (it < input.length) {
                    Text(
                        text = input[it].toString(),
                        color = VkTvTheme.colors.text.primary,
                        style = VkTvTheme.typography.headline,
                    )
                }
            }
        }
    }
}

@Composable
private fun EnterCodeTitle(
    validationType: VkAuthValidatePhoneResult.ValidationType,
    codeLength: Int,
) {
    Text(
        text = when (validationType) {
            // The plural phrase is chosen by codeLength and also formatted with it, then placed
            // into the CALL_RESET string; for example, 4 picks the plural form for 4.
            VkAuthValidatePhoneResult.ValidationType.VALIDATION_TYPE_CALL_RESET -> stringResource(
                TvStrings.CALL_RESET_CALLING_CODE,
                pluralStringResource(
                    R.plurals.plurals_number_of_tv_code_input_symbols,
                    codeLength,
                    codeLength,
                ),
            )
            VkAuthValidatePhoneResult.ValidationType.VALIDATION_TYPE_PUSH ->
                stringResource(TvStrings.PUSH_TITLE)
            else -> stringResource(TvStrings.ENTER_CODE_TITLE)
        },
        color = VkTvTheme.colors.text.primary,
        textAlign = TextAlign.Center,
        style = VkTvTheme.typography.title,
    )
}

@Composable
private fun EnterCodeDescription(
    phoneNumber: String,
    validationType: VkAuthValidatePhoneResult.ValidationType,
) {
    // The push description may wrap to two lines; the other types show the formatted phone in a
    // single line.
    val (text, maxLines) = when (validationType) {
        VkAuthValidatePhoneResult.ValidationType.VALIDATION_TYPE_PUSH ->
            stringResource(TvStrings.PUSH_DESCRIPTION) to 2
        else ->
            stringResource(TvStrings.TV_PHONE_MESSAGE, phoneNumber) to 1
    }
    Text(
        text = text,
        modifier = Modifier.width(426.dp),
        color = VkTvTheme.colors.text.secondary,
        textAlign = TextAlign.Center,
        maxLines = maxLines,
        style = VkTvTheme.typography.body,
    )
}

// ---------------------------------------------------------------------------
// Helpers
// ---------------------------------------------------------------------------

@StringRes
private fun validationTypeTitleRes(
    validationType: VkAuthValidatePhoneResult.ValidationType,
): Int = when (validationType) {
    // Title for the resend button once the countdown has ended; CALL_RESET has its own wording,
    // and every other type shares one.
    VkAuthValidatePhoneResult.ValidationType.VALIDATION_TYPE_CALL_RESET ->
        TvStrings.CALL_RESET_BUTTON
    else ->
        TvStrings.GET_CODE_BUTTON_TITLE
}

/**
 * Resource used while the countdown runs; KeyboardColumn formats it with currentDelay, so each
 * resource returned here must take one numeric argument.
 */
@StringRes
private fun validationTypeHintRes(
    validationType: VkAuthValidatePhoneResult.ValidationType,
): Int = when (validationType) {
    VkAuthValidatePhoneResult.ValidationType.VALIDATION_TYPE_CALL_RESET ->
        TvStrings.CALL_RESET_TIMER
    else ->
        TvStrings.ENTER_CODE_TIMER
}

// ---------------------------------------------------------------------------
// Keyboard input modifier
// ---------------------------------------------------------------------------

// Passes digits typed on a hardware keyboard or remote; the event is never consumed
private fun Modifier.onDigitKeyInput(onInput: (String) -> Unit): Modifier =
    onKeyEvent { keyEvent ->
        if (keyEvent.type == KeyEventType.KeyUp) {
            // Only KeyUp is handled, so one press yields one digit and held-key repeats of KeyDown
            // add nothing. Only Key.Zero to Key.Nine are matched; other keys pass through
            // untouched.
            when (keyEvent.key) {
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
        false
    }
