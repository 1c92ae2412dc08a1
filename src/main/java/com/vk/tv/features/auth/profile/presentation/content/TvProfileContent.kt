/*
 * Renders the TV profile-selection screen from a feature's state and sends user input back to that
 * feature as actions. TvProfileContent remembers the feature and collects its state. From that
 * state it draws the kid-mode overlay, and then either the error screen or the main layout of
 * header, title, account row, optional create-child button and side sheets. Each private
 * composable gets the same state snapshot plus the feature's dispatch function, so clicks and
 * focus changes return as TvProfileAction values that the feature turns into new state. Navigation
 * events from the feature are forwarded to the caller, and lifecycle resume and pause are reported
 * as actions.
 */
package com.vk.tv.features.auth.profile.presentation.content

import accounts.toUiAccount
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.LocalContentAlpha
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.vk.core.compose.component.Text
import com.vk.core.compose.theme.DefaultFontFamily
import com.vk.mvi.compose.common.rememberFeature
import com.vk.tv.TvStrings
import com.vk.tv.features.auth.profile.kids.enable.ui.TvKidModeEnableOrCreateSource
import com.vk.tv.features.auth.profile.kids.enable.ui.TvKidModeToggleOrCreateContent
import com.vk.tv.features.auth.profile.pincode.presentation.PincodeMode
import com.vk.tv.features.auth.profile.pincode.presentation.TvPincodeSideSheet
import com.vk.tv.features.auth.profile.presentation.TvProfileAction
import com.vk.tv.features.auth.profile.presentation.TvProfileFeature
import com.vk.tv.features.auth.profile.presentation.TvProfileNavigationEvent
import com.vk.tv.features.auth.profile.presentation.TvProfileState
import com.vk.tv.features.auth.profile.presentation.TvProfileState.ProfileSelectOption
import com.vk.tv.features.auth.profile.presentation.TvProfileState.RequestFocusOnState
import com.vk.tv.features.auth.profile.presentation.content.components.accountActions
import com.vk.tv.features.auth.profile.presentation.content.components.accountItem
import com.vk.tv.features.player.presentation.components.icon.BackIcon
import com.vk.tv.presentation.common.compose.components.TvButton
import com.vk.tv.presentation.common.compose.components.TvButtonDefaults
import com.vk.tv.presentation.common.compose.components.TvIconButton
import com.vk.tv.presentation.common.compose.components.TvLoader
import com.vk.tv.presentation.common.compose.mvi.TvMvi
import com.vk.tv.presentation.common.compose.screens.TvErrorScreen
import com.vk.tv.presentation.common.compose.theme.VkTvTheme
import icons.TvPainters

@Composable
fun TvProfileContent(
    onNavigationEvent: (TvProfileNavigationEvent) -> Unit,
    isResumed: Boolean,
    modifier: Modifier = Modifier,
) {
    val feature: TvProfileFeature = rememberFeature(
        saveOnDispose = false,
        factory = TvProfileFeature.Factory
    )

    val state: State<TvProfileState> = feature.state.collectAsState()
    // Back presses are always intercepted while this screen is composed and become HeaderClick,
    // the same action the on-screen back icon sends, so the feature decides what leaving means.
    BackHandler(enabled = true) {
        feature.dispatch(TvProfileAction.HeaderClick)
    }

    TvMvi.MviScaffold {
        // The kid-mode content is drawn in addition to the layout below, not instead of it; its
        // navigation events first dispatch HeaderClick and then go to the caller.
        if (state.value.isKidModeEnableVisible) {
            TvKidModeToggleOrCreateContent(
                source = TvKidModeEnableOrCreateSource.PROFILE,
                onNavigationEvent = { event ->
                    feature.dispatch(TvProfileAction.HeaderClick)
                    onNavigationEvent(event)
                },
            )
        }

        // The error state replaces the entire layout, including the header and the side sheets.
        if (state.value.isErrorVisible) {
            TvProfileErrorContent(feature::dispatch)
        } else {

            // focusGroup keeps D-pad traversal within these children; the caller's modifier is
            // applied after fillMaxSize and focusGroup.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .focusGroup()
                    .then(modifier),
            ) {
                Header(state.value, feature::dispatch)
                // The 105dp top padding keeps the content below the back icon, which sits 15dp
                // from the top.
                Column(
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .padding(
                            top = 105.dp,
                        ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    TitleAndDescription()

                    Column(
                        modifier = Modifier
                            .fillMaxWidth(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // While loading, only the account row turns into a spinner; the title and
                        // the create-child button are still laid out.
                        if (state.value.isLoading) {
                            Box(
                                modifier = Modifier.fillMaxWidth(),
                                contentAlignment = Alignment.Center
                            ) {
                                TvLoader()
                            }
                        } else {
                            MainContent(state.value, feature::dispatch)
                        }


                        // Both conditions must hold: the feature allows child creation and the
                        // related user has an avatar URL; a null relatedUserUrls hides the button.
                        if (feature.isChildCreationAllowed && state.value.relatedUserUrls?.avatarUrl != null) {
                            Spacer(38.dp)
                            CreateChildProfileButton(feature::dispatch)
                        }
                    }
                }
                // Side sheets are drawn last in the Box, so they are placed above the header and
                // the column.
                SideSheets(state.value, feature::dispatch)
            }
        }
    }

    // Keyed on Unit, this collector starts once when the screen enters composition and is
    // cancelled when it leaves, so events are forwarded only while the screen is shown.
    LaunchedEffect(Unit) {
        feature.navigationEvents.collect { event ->
            onNavigationEvent(event)
        }
    }

    // Runs on first composition and again on every change of isResumed, so an initial false
    // dispatches ScreenPaused right away, and a later true dispatches ScreenResumed.
    LaunchedEffect(isResumed) {
        if (isResumed) {
            feature.dispatch(TvProfileAction.ScreenResumed)
        } else {
            feature.dispatch(TvProfileAction.ScreenPaused)
        }
    }
}

/**
 * Focus on the retry control drives state: gaining focus sends RetryOn and losing it sends
 * HeaderClick.
 */
@Composable
private fun TvProfileErrorContent(dispatchAction: (TvProfileAction) -> Unit) {
    TvErrorScreen(
        onRetryChangeFocus = { isFocused ->
            dispatchAction(if (isFocused) TvProfileAction.RetryOn else TvProfileAction.HeaderClick)
        },
        title = TvStrings.tv_profile_error_title,
        description = TvStrings.tv_profile_error_description,
    )
}

/**
 * Title and description are separated by a 12dp gap and followed by 20dp before the account row.
 */
@Composable
private fun TitleAndDescription() {
    Text(
        text = stringResource(TvStrings.tv_profile_title),
        style = VkTvTheme.typography.headline,
        color = VkTvTheme.colors.text.primary,
    )
    Spacer(12.dp)
    Text(
        text = stringResource(TvStrings.tv_profile_description),
        style = VkTvTheme.typography.body,
        textAlign = TextAlign.Center,
        color = VkTvTheme.colors.text.primary,
        fontFamily = DefaultFontFamily,
    )
    Spacer(20.dp)
}

/**
 * Takes height first and leaves width unspecified, so Spacer(38.dp) yields a 38dp vertical gap
 * that is unconstrained in width.
 */
@Composable
private fun Spacer(height: Dp, width: Dp = Dp.Unspecified) {
    Spacer(modifier = Modifier.size(width = width, height = height))
}

/**
 * Draws nothing when isHeaderHidden is set; otherwise shows a back icon whose highlight follows
 * its focus state.
 */
@Composable
private fun BoxScope.Header(state: TvProfileState, dispatchAction: (TvProfileAction) -> Unit) {
    if (!state.isHeaderHidden) {
        Box(
            modifier = Modifier
                .align(Alignment.TopStart)
                .padding(
                    start = 75.dp,
                    top = 15.dp,
                ),
        ) {
            // The remembered source is shared by clickable and collectIsFocusedAsState, so the
            // icon highlights exactly when the clickable area holds focus; the null indication
            // leaves visual feedback to BackIcon.
            val interactionSource = remember {
                MutableInteractionSource()
            }
            val isHighlighted = interactionSource.collectIsFocusedAsState()
            BackIcon(
                isHighlighted.value,
                Modifier.clickable(interactionSource, null) {
                    dispatchAction(TvProfileAction.HeaderClick)
                },
            )
        }
    }
}

/**
 * Lays out one item per account, plus an extra child entry when there is exactly one account, and
 * moves focus when the state asks for it.
 */
@Composable
private fun MainContent(state: TvProfileState, dispatchAction: (TvProfileAction) -> Unit) {
    // Accounts without a parentalPin attach the adult requester and accounts with one attach the
    // child requester, so requestFocus targets whichever item holds that requester.
    val adultOptionFocusRequester = remember { FocusRequester() }
    val childOptionFocusRequester = remember { FocusRequester() }

    val requestFocusOn = state.requestFocusOn
    // Keyed on requestFocusOn, so focus is requested again only when that value changes; any value
    // other than ADULT or CHILD does nothing.
    LaunchedEffect(requestFocusOn) {
        when (state.requestFocusOn) {
            RequestFocusOnState.ADULT -> adultOptionFocusRequester.requestFocus()
            RequestFocusOnState.CHILD -> childOptionFocusRequester.requestFocus()
            else -> Unit
        }
    }

    Row(
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.spacedBy(36.dp),
    ) {
        // Nothing is drawn for a null list. Every account in this loop reports ADULT when it gains
        // focus, whether or not it has a pin.
        state.accounts?.forEach { account ->
            val focusModifier = if (account.parentalPin == null) {
                Modifier.focusRequester(adultOptionFocusRequester)
            } else {
                Modifier.focusRequester(childOptionFocusRequester)
            }
            accountItem(
                account = account,
                modifier = focusModifier.onFocusChanged { state ->
                    if (state.isFocused) dispatchAction(
                        TvProfileAction.SelectProfileOption(
                            ProfileSelectOption.ADULT
                        )
                    )
                },
                onClick = {
                    dispatchAction(TvProfileAction.ProfileClick(account.id))
                },
                suffixContent = {
                    if (!state.isAccountMenuHidden) {
                        // Remembered inside the suffix slot, so each account item keeps its own
                        // interaction source across recompositions, shared between focusable and
                        // the button.
                        val interactionSource = remember {
                            MutableInteractionSource()
                        }
                        // The account button's name comes from filling the localized format with
                        // the account's name and surname, in that order.
                        TvIconButton(
                            avatarPainter = TvPainters.Account,
                            onClick = { dispatchAction(TvProfileAction.ShowAccountActions) },
                            modifier = Modifier
                                .alpha(LocalContentAlpha.current)
                                .focusable(interactionSource = interactionSource),
                            interactionSource = interactionSource,
                            contentPadding = PaddingValues(7.5.dp),
                            contentBackground = RoundedCornerShape(9.dp),
                            color = Color.White,
                            name = String.format(
                                stringResource(TvStrings.tv_profile_account_format),
                                account.name,
                                account.surname
                            ),
                        )
                    }
                }
            )
        }

        // With a single account, an extra entry for the child profile is shown next to it.
        if ((state.accounts?.size ?: 0) == 1) {
            // With accounts of size 1 this adds a second item built from the same account through
            // toUiAccount, and with size 2 it adds none. The click sends the same account id as
            // the first item, while focus reports CHILD rather than ADULT.
            state.accounts?.firstOrNull()?.let { account ->
                val uiAccount = account.toUiAccount()
                accountItem(
                    account = uiAccount,
                    modifier = Modifier.focusRequester(childOptionFocusRequester)
                        .onFocusChanged { state ->
                            if (state.isFocused) dispatchAction(
                                TvProfileAction.SelectProfileOption(
                                    ProfileSelectOption.CHILD
                                )
                            )
                        },
                    onClick = {
                        dispatchAction(TvProfileAction.ProfileClick(account.id))
                    })
            }
        }
    }
}

/**
 * The two sheets are checked independently, so the pincode sheet and the account actions can both
 * be shown at once.
 */
@Composable
private fun SideSheets(state: TvProfileState, dispatchAction: (TvProfileAction) -> Unit) {
    if (state.pincodeState.isVisible) {
        // The pincode sheet always runs in CHECK mode; close maps to PincodeClose and accept maps
        // to PincodeCheck, with the result handled by the feature.
        TvPincodeSideSheet(
            onClose = { dispatchAction(TvProfileAction.PincodeClose) },
            onAccept = { dispatchAction(TvProfileAction.PincodeCheck) },
            mode = PincodeMode.CHECK,
            relatedUserUrls = state.relatedUserUrls
        )
    }
    if (state.isAccountActionsVisible) {
        // Account actions act only on the first account and show nothing when the list is null or
        // empty; change sends FirstSheetAction and delete sends SecondSheetAction.
        state.accounts?.firstOrNull()?.let { account ->
            accountActions(
                account = account,
                onClickChangePincode = { dispatchAction(TvProfileAction.FirstSheetAction) },
                onClickDeletePincode = { dispatchAction(TvProfileAction.SecondSheetAction) }
            )
        }
    }
}

/**
 * The same interaction source is passed to focusable and to TvButton, so the button's focus
 * styling follows the focus this modifier receives; its alpha follows LocalContentAlpha like the
 * account buttons.
 */
@Composable
private fun CreateChildProfileButton(dispatchAction: (TvProfileAction) -> Unit) {
    val interactionSource = remember {
        MutableInteractionSource()
    }
    TvButton(
        onClick = { dispatchAction(TvProfileAction.CreateChildProfile) },
        text = stringResource(TvStrings.tv_profile_create_child),
        modifier = Modifier
            .alpha(LocalContentAlpha.current)
            .focusable(interactionSource = interactionSource),
        backgroundColor = TvButtonDefaults.unfocusedBackgroundColor,
        textStyle = VkTvTheme.typography.body,
        padding = PaddingValues(vertical = 10.dp, horizontal = 3.dp),
        interactionSource = interactionSource,
    )
}
