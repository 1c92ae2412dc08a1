/*
 * Shows a TV side sheet for entering a four-digit pincode, either to set one up or to check it, or
 * it shows a QR code when the state says restoring is in progress. TvPincodeSideSheet gets a
 * feature from rememberFeature, collects its state and sends PincodeAction values to it. These
 * come from the on-screen keys, hardware digit keys, the action button, error retries and the
 * too-many-attempts dialog. Focus effects that the feature puts into the state are replayed onto
 * shared FocusRequesters: ten for the digit keys, indexed by digit value, and one for the close
 * icon. The top content reacts to pincodeOperationResult, and the keyboard grid holds 1 to 9, a
 * wide 0, a gap and the action button.
 */
package com.vk.tv.features.auth.profile.pincode.presentation

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.nativeKeyCode
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import collections.StableList
import com.vk.core.compose.component.TvText
import androidx.compose.ui.unit.times
import com.vk.mvi.compose.common.rememberFeature
import com.vk.tv.TvStrings
import com.vk.tv.features.auth.profile.data.RelatedUserUrls
import com.vk.tv.features.auth.profile.pincode.data.PincodeOperationResult
import com.vk.tv.presentation.common.compose.components.TvButton
import com.vk.tv.presentation.common.compose.components.keyboard.number.TvKeyboradButton
import com.vk.tv.presentation.common.compose.components.sidesheet.QrCodeSideSheetContent
import com.vk.tv.presentation.common.compose.components.sidesheet.SideSheetCloseIcon
import com.vk.tv.presentation.common.compose.components.sidesheet.TvSideSheet
import com.vk.tv.presentation.common.compose.screens.TvErrorContent
import com.vk.tv.presentation.common.compose.theme.VkTvTheme
import icons.AppIcons

private val smallGap = 4.5.dp
private val cellWidth = 87.5.dp
private val buttonSize = 57.dp
/**
 * Two cells plus the gap between them is 2 × 87.5 + 4.5 = 179.5dp, so the 0 key, which spans two
 * grid columns, lines up with the two single keys above it.
 */
private val doubleCellWidth = 2 * cellWidth + smallGap
/**
 * Three cells plus two gaps is 3 × 87.5 + 2 × 4.5 = 271.5dp, the full width of one grid row, used
 * by the action button.
 */
private val tripleCellWidth = 3 * cellWidth + 2 * smallGap

@Composable
fun TvPincodeSideSheet(
    onSheetClosed: () -> Unit,
    onPincodeOperationCompleted: () -> Unit,
    mode: PincodeMode,
    relatedUserUrls: RelatedUserUrls?,
    modifier: Modifier = Modifier,
) {
    // The factory receives the completion callback, the mode and the user urls, and the feature it
    // builds owns the pincode, the loading and error flags, the operation result and the focus
    // effects read below.
    val feature = rememberFeature(
        TvPincodeSheetFeature.Factory(
            onCompleted = onPincodeOperationCompleted,
            mode = mode,
            urls = relatedUserUrls,
        )
    )
    val state by feature.state.collectAsState()
    // The list index equals the digit value: index 0 is the 0 key and index 1 is the 1 key. The
    // list is remembered so the same requesters stay attached to the keys across recompositions,
    // and both the grid and the hardware key handler address keys through it.
    val numbersFocusRequesters = remember { StableList(List(10) { FocusRequester() }) }
    val closeIconFocusRequester = remember { FocusRequester() }
    val onNumberEntered = { number: Int -> feature.dispatch(PincodeAction.DigitEntered(number)) }

    // The effect restarts whenever the state object changes and requests focus for each pending
    // effect in list order, so when several are present the last one decides where focus ends up.
    LaunchedEffect(state) {
        for (event in state.effects) {
            when (event) {
                PincodeFocusRequest.MoveFocusToCloseIcon -> closeIconFocusRequester.requestFocus()
                // Index 1 is the 1 key, the top-left cell of the grid, so this puts focus at the
                // start of the keypad.
                PincodeFocusRequest.MoveFocusToFirstNumber -> numbersFocusRequesters[1].requestFocus()
            }
        }
    }
    // The restore screen takes priority over the mode, so its title is shown in both SETUP and
    // CHECK mode.
    val headerTitle = if (state.restorePincodeState.isShown) {
        TvStrings.pincodeRestoreTitle
    } else if (mode == PincodeMode.SETUP) {
        TvStrings.pincodeSetupTitle
    } else {
        TvStrings.pincodeCheckTitle
    }
    // Close is always dispatched to the feature, but the host is told through onSheetClosed only
    // when the restore QR screen is not shown. While restoring, back or the close icon only
    // informs the feature. The lambda is rebuilt on each recomposition, so it reads the current
    // state.
    val closeSheet = {
        feature.dispatch(PincodeAction.Close)

        if (!state.restorePincodeState.isShown) {
            onSheetClosed()
        }
    }
    // Back presses are always taken by the sheet and routed through the same close logic as the
    // close icon.
    BackHandler(enabled = true, onBack = closeSheet)
    TvSideSheet(
        title = stringResource(headerTitle),
        closeIcon = {
            SideSheetCloseIcon(
                isBack = state.restorePincodeState.isShown,
                onClick = closeSheet,
                modifier = Modifier.withFocusRestriction(state.restorePincodeState.isShown),
                focusRequester = closeIconFocusRequester
            )
        },
        content = {
            if (state.restorePincodeState.isShown) {
                // The restore screen replaces the whole keypad area, so no digit keys exist while
                // it is shown.
                RestorePincodeQrCodeContent(state = state, dispatchAction = feature::dispatch)
            } else {
                Column {
                    // The 22dp spacer puts fixed space above the pincode cells.
                    Spacer(Modifier.height(22.dp))
                    EnterPincodeSheetTopContent(state = state, dispatchAction = feature::dispatch)
                    PincodeKeyboard(
                        state = state,
                        mode = mode,
                        numbersFocusRequesters = numbersFocusRequesters,
                        dispatchAction = feature::dispatch,
                        onNumberEntered = onNumberEntered
                    )
                }
            }
        },
        isLoading = state.isLoading,
        onKeyEvent = { event: KeyEvent ->
            val number = if (event.type == KeyEventType.KeyDown) event.numberFromKey() else null
            if (number != null) {
                // A hardware digit is entered like an on-screen press, and focus then jumps to the
                // matching key. For example, pressing the 5 key (native code 12) dispatches
                // DigitEntered(5) and focuses numbersFocusRequesters[5].
                onNumberEntered(number)
                numbersFocusRequesters[number].requestFocus()
                true
            } else {
                // Returning false leaves non-digit keys and key-up events unconsumed, so D-pad
                // navigation and other keys keep working.
                false
            }
        }
    )
}

// While the predicate holds, focus cannot leave downwards
@OptIn(ExperimentalComposeUiApi::class)
private fun Modifier.withFocusRestriction(predicate: Boolean): Modifier = this
    .focusProperties { down = if (predicate) FocusRequester.Cancel else FocusRequester.Default }

/**
 * Builds the full-width button under the keypad. Its label and action depend on the mode: SETUP
 * sends Setup with the pincode captured when it composes, and CHECK sends Check(true).
 */
@Composable
private fun PincodeActionButton(
    state: TvPincodeSheetState,
    mode: PincodeMode,
    dispatchAction: (PincodeAction) -> Unit,
    isEnabled: Boolean,
    modifier: Modifier = Modifier
) {
    val buttonTextRes: Int
    val buttonPressAction: PincodeAction
    if (mode == PincodeMode.SETUP) {
        buttonTextRes = TvStrings.pincodeSetupAction
        buttonPressAction = PincodeAction.Setup(state.pincode)
    } else {
        buttonTextRes = TvStrings.pincodeCheckAction
        buttonPressAction = PincodeAction.Check(true)
    }
    TvKeyboradButton(
        onButtonPressed = { dispatchAction(buttonPressAction) },
        modifier = modifier.width(tripleCellWidth),
        isEnabled = isEnabled,
    ) { contentColor ->
        TvText(
            text = stringResource(buttonTextRes),
            color = contentColor,
            typography = VkTvTheme.typography.button
        )
    }
}

@Composable
private fun PincodeKeyboard(
    state: TvPincodeSheetState,
    mode: PincodeMode,
    numbersFocusRequesters: StableList<FocusRequester>,
    dispatchAction: (PincodeAction) -> Unit,
    onNumberEntered: (Int) -> Unit
) {
    val arrangement = Arrangement.spacedBy(smallGap)
    // In CHECK mode the button is always enabled. In SETUP mode it is enabled only once exactly
    // four digits are entered, so with three digits it stays disabled.
    val isActionButtonEnabled = mode == PincodeMode.CHECK || state.pincode.length == 4
    LazyVerticalGrid(
        columns = GridCells.Fixed(3),
        verticalArrangement = arrangement,
        horizontalArrangement = arrangement
    ) {
        // Digits 1..9, then a wide 0, an empty cell and the full-width action button
        items(
            count = 12,
            span = { index ->
                when (index) {
                    // Index 9 is the 0 key and spans two columns, which with the spacer at index
                    // 10 fills row four (2 + 1 = 3 columns).
                    9 -> GridItemSpan(2)
                    // Index 11 spans all three columns, so the action button sits alone on the
                    // last row.
                    11 -> GridItemSpan(3)
                    else -> GridItemSpan(1)
                }
            }
        ) { index ->
            when {
                index < 10 -> {
                    // Indices 0 to 8 map to digits 1 to 9 (index 4 gives 5), and index 9 maps to
                    // 0, which matches the phone-style layout.
                    val number = if (index == 9) 0 else index + 1
                    TvKeyboradButton(
                        onButtonPressed = { onNumberEntered(number) },
                        modifier = Modifier
                            .width(if (number == 0) doubleCellWidth else cellWidth)
                            .height(buttonSize)
                            .focusRequester(numbersFocusRequesters[number]),
                    ) { contentColor ->
                        TvText(
                            text = number.toString(),
                            color = contentColor,
                            typography = VkTvTheme.typography.button
                        )
                    }
                }

                // The empty cell keeps row four the same width as the rows above, next to the
                // double-width 0.
                index == 10 -> Spacer(Modifier.width(cellWidth).height(buttonSize))

                else -> PincodeActionButton(
                    state = state,
                    mode = mode,
                    dispatchAction = dispatchAction,
                    isEnabled = isActionButtonEnabled
                )
            }
        }
    }
}

/**
 * Draws four cells with a dot in each. A dot is filled with the accent color while index + 1 <=
 * enteredNumbersCount. With two digits, cells 0 and 1 are accented. A count above four fills all
 * four. In error mode every dot uses the negative color, whatever the count.
 */
@Composable
private fun EnteredPincodeItems(
    enteredNumbersCount: Int,
    isError: Boolean = false
) {
    val cellColor: Color
    val dotColor: Color
    if (isError) {
        cellColor = VkTvTheme.colors.background.negative.copy(alpha = 0.15f)
        dotColor = VkTvTheme.colors.icon.negative
    } else {
        cellColor = VkTvTheme.colors.background.secondary
        dotColor = VkTvTheme.colors.icon.secondary
    }
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        repeat(4) { index ->
            val isEntered = index + 1 <= enteredNumbersCount
            Box(
                modifier = Modifier
                    .width(64.5.dp)
                    .height(70.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .background(cellColor),
                contentAlignment = Alignment.Center
            ) {
                Box(
                    modifier = Modifier
                        .size(10.5.dp)
                        .clip(CircleShape)
                        .background(if (isEntered && !isError) VkTvTheme.colors.background.accent else dotColor)
                )
            }
        }
    }
}

@Composable
private fun EnterPincodeSheetTopContent(
    state: TvPincodeSheetState,
    dispatchAction: (PincodeAction) -> Unit
) {
    Column(
        verticalArrangement = Arrangement.Top,
        modifier = Modifier
    ) {
        EnteredPincodeItems(
            enteredNumbersCount = state.pincode.length,
            isError = state.isError
        )

        // Each branch that is shown adds 60dp below the cells. A null result gets a plain 60dp
        // spacer, so the keypad does not shift when a result appears.
        state.pincodeOperationResult?.let { result ->
            when (result) {
                PincodeOperationResult.Success -> {
                    // Keyed on the result, so Finished is dispatched once when Success first
                    // composes, not on every recomposition.
                    LaunchedEffect(result) {
                        dispatchAction(PincodeAction.Finished)
                    }
                    Spacer(Modifier.height(60.dp))
                }

                // 16 + 20 + 24 = 60dp, the same height as the other branches, so showing the
                // message does not move the keypad.
                PincodeOperationResult.WrongPincodeOperation -> {
                    Spacer(Modifier.height(16.dp))
                    Box(
                        modifier = Modifier.height(20.dp)
                    ) {
                        TvText(
                            modifier = Modifier.fillMaxWidth(),
                            text = stringResource(TvStrings.pincodeWrong),
                            typography = VkTvTheme.typography.body,
                            color = VkTvTheme.colors.text.negative,
                            textAlign = TextAlign.Center
                        )
                    }
                    Spacer(Modifier.height(24.dp))
                }

                PincodeOperationResult.TooManyAttempts -> {
                    // This runs directly during composition, so focus is cleared on every
                    // recomposition of this branch while the result stays TooManyAttempts. No
                    // keypad key keeps focus behind the dialog.
                    LocalFocusManager.current.clearFocus()
                    TooManyAttemptsDialog(dispatchAction)
                    Spacer(Modifier.height(60.dp))
                }

                // Failed shows the generic error below the spacer, and the user can retry with the
                // current pincode or close.
                PincodeOperationResult.Failed -> {
                    Spacer(Modifier.height(60.dp))
                    DefaultError(state, dispatchAction)
                }

                else -> Unit
            }
        } ?: Spacer(Modifier.height(60.dp))
    }
}

@Composable
private fun TooManyAttemptsDialog(dispatchAction: (PincodeAction) -> Unit) {
    // Dismissing with back sends Close. Clicks outside the dialog do not dismiss it, so the user
    // has to choose one of its two buttons or press back.
    Dialog(
        onDismissRequest = { dispatchAction(PincodeAction.Close) },
        properties = DialogProperties(dismissOnClickOutside = false)
    ) {
        Column(
            modifier = Modifier
                .background(VkTvTheme.colors.background.modal)
                .border(1.dp, VkTvTheme.colors.border.secondary, RoundedCornerShape(12.dp))
                .padding(
                    horizontal = 60.dp, vertical = 16.dp
                ),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Icon(
                painter = AppIcons.warning,
                contentDescription = null,
                modifier = Modifier.padding(3.dp).size(36.dp),
                tint = VkTvTheme.colors.background.accent
            )
            Spacer(Modifier.height(18.dp))
            TvText(
                text = stringResource(TvStrings.pincodeTooManyAttemptsTitle),
                typography = VkTvTheme.typography.title,
                color = VkTvTheme.colors.icon.primary,
                textAlign = TextAlign.Center
            )

            Spacer(Modifier.height(18.dp))

            TvText(
                text = stringResource(TvStrings.pincodeTooManyAttemptsDescription),
                typography = VkTvTheme.typography.body,
                modifier = Modifier.width(300.dp),
                color = VkTvTheme.colors.text.secondary,
                textAlign = TextAlign.Center
            )

            Spacer(Modifier.height(24.dp))
            val focusRequester = FocusRequester()
            // Keyed on Unit, so focus is requested once when the dialog enters composition, and
            // the primary button gets initial focus on the TV.
            LaunchedEffect(Unit) {
                focusRequester.requestFocus()
            }

            // The primary action sends the same Check(true) as the keypad action button in CHECK
            // mode.
            TvButton(
                onClick = { dispatchAction(PincodeAction.Check(true)) },
                modifier = Modifier.width(300.dp).height(36.dp),
                text = stringResource(TvStrings.pincodeTooManyAttemptsPrimaryAction),
                focusRequester = focusRequester
            )
            Spacer(Modifier.height(12.dp))
            TvButton(
                onClick = { dispatchAction(PincodeAction.Close) },
                modifier = Modifier.width(300.dp).height(36.dp),
                text = stringResource(TvStrings.pincodeTooManyAttemptsSecondaryAction)
            )
        }
    }
}

@Composable
private fun RestorePincodeQrCodeContent(
    state: TvPincodeSheetState,
    dispatchAction: (PincodeAction) -> Unit
) {
    // Without related user urls no QR code can be built, so the generic error is shown instead.
    // Its retry and close actions still go to the feature.
    val urls = state.restorePincodeState.relatedUserUrls ?: return DefaultError(state, dispatchAction)
    // isForgotten picks the forgotPincode url, and otherwise the recoverPincode url is encoded.
    QrCodeSideSheetContent(
        url = if (state.restorePincodeState.isForgotten) urls.forgotPincode else urls.recoverPincode,
        descRes = TvStrings.pincodeRestoreQrHeader,
    )
}

@Composable
private fun DefaultError(state: TvPincodeSheetState, dispatchAction: (PincodeAction) -> Unit) {
    // The primary button sends Retry with the pincode entered so far, and the secondary button
    // sends Close.
    TvErrorContent(
        { isPrimaryButton: Boolean ->
            if (isPrimaryButton) {
                dispatchAction(PincodeAction.Retry(state.pincode))
            } else {
                dispatchAction(PincodeAction.Close)
            }
        },
        title = TvStrings.errorTitle,
        description = TvStrings.errorSubtitle,
    )
}

/**
 * Returns a digit only for the native key codes 7 to 16. For example, code 7 gives 0 and code 16
 * gives 9. Any other key gives null, which the sheet's key handler leaves unconsumed.
 */
private fun KeyEvent.numberFromKey(): Int? {
    // Android key codes 7..16 are the digits 0..9
    return key.nativeKeyCode.takeIf { it in 7 until 17 }?.let { code ->
        code - 7
    }
}
