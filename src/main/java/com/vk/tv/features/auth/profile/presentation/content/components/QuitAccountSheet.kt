/*
 * Shows a TV side sheet that asks the user to confirm quitting either one account or all accounts.
 * QuitAccountSheet uses showAll to pick the title, message and spacing. It lists accounts as
 * QuitAccount rows and connects the Quit button to onQuit, and the Cancel button, close icon and
 * back key to onCancel. QuitAccount draws one row with an avatar and a name. When the sheet
 * content first composes, focus moves to the Quit button.
 */
package com.vk.tv.features.auth.profile.presentation.content.components

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.vk.core.compose.component.Avatar
import com.vk.core.compose.component.Text
import com.vk.tv.domain.model.account.TvAccount
import com.vk.tv.presentation.common.compose.components.TvButton
import com.vk.tv.presentation.common.compose.components.sidesheet.SideSheetCloseIcon
import com.vk.tv.presentation.common.compose.components.sidesheet.TvSideSheet
import kotlinx.collections.immutable.ImmutableList
import strings.TvStrings
import com.vk.tv.presentation.common.compose.theme.VkTvTheme

@Composable
internal fun QuitAccount(
    account: TvAccount,
    modifier: Modifier = Modifier,
) {
    // First and last name joined by one space; the same string is the visible label and the
    // avatar's accessibility description, so both read the same name.
    val accountTitle = "${account.firstName} ${account.lastName}"

    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier,
    ) {
        // The avatar is requested at the same 27.dp size that is passed to Avatar below, so the
        // image and its slot match.
        val avatar = accountAvatar(account, 27.dp)
        Avatar(
            avatar,
            27.dp,
            modifier = Modifier.semantics { contentDescription = accountTitle },
        )
        // Horizontal gap between the avatar and the name.
        Spacer(Modifier.size(8.dp))
        Text(
            text = accountTitle,
            color = VkTvTheme.colors.text.primary,
            overflow = TextOverflow.Ellipsis,
            style = VkTvTheme.typography.title,
        )
    }
}

@Composable
fun QuitAccountSheet(
    accounts: ImmutableList<TvAccount>,
    showAll: Boolean,
    onQuit: () -> Unit,
    onCancel: () -> Unit,
) {
    // While the sheet is composed, the back key always calls onCancel, so pressing back acts the
    // same as the Cancel button and the close icon.
    BackHandler(enabled = true) {
        onCancel()
    }

    // When showAll is true the sheet uses the all-accounts title; when false it uses the
    // single-account title.
    val title = stringResource(
        if (showAll) {
            TvStrings.quitAllAccountsTitle
        } else {
            TvStrings.quitAccountTitle
        },
    )

    TvSideSheet(
        title = title,
        closeIcon = {
            SideSheetCloseIcon(
                onClick = onCancel,
                showBackTransponder = true,
            )
        },
        content = {
            // Created on every composition; the effect below focuses the first instance
            val quitButtonFocusRequester = FocusRequester()
            Column(
                verticalArrangement = Arrangement.SpaceBetween,
                modifier = Modifier.fillMaxSize(),
            ) {
                Column {
                    // The message follows the same showAll choice as the title.
                    val message =
                        stringResource(
                            if (showAll) TvStrings.quitAllAccountsMessage else TvStrings.quitAccountMessage,
                        )

                    Text(
                        text = message,
                        color = VkTvTheme.colors.text.secondary,
                        style = VkTvTheme.typography.text,
                    )

                    // The gap below the message is 23.dp when showAll is true and 14.dp otherwise.
                    Spacer(
                        modifier = Modifier.height(
                            if (showAll) {
                                23.dp
                            } else {
                                14.dp
                            },
                        ),
                    )
                }

                // weight(1f) gives the list whatever height is left between the message block and
                // the buttons, so the buttons stay at the bottom and a long list scrolls.
                LazyColumn(
                    verticalArrangement = Arrangement.spacedBy(15.dp),
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth(),
                ) {
                    // Only accounts with no parent get a row, so a list that holds only child
                    // accounts, or an empty list, shows no rows.
                    items(accounts) { account ->
                        if (account.parent == null) {
                            QuitAccount(account = account)
                        }
                    }
                }

                Column {
                    val quitText = stringResource(TvStrings.quitButton)
                    // This button shares quitButtonFocusRequester with the effect at the end of
                    // the content, which makes it the initial focus target.
                    TvButton(
                        onClick = onQuit,
                        modifier = Modifier.testTag("tv_auth_quit_account_quit_button"),
                        text = quitText,
                        focusRequester = quitButtonFocusRequester,
                    )
                    Spacer(modifier = Modifier.height(9.dp))
                    TvButton(
                        onClick = onCancel,
                        text = stringResource(TvStrings.cancelButton),
                    )

                    // Space between the Cancel button and the bottom edge of the sheet.
                    Spacer(modifier = Modifier.height(21.dp))
                }
            }

            LaunchedEffect(Unit) {
                // The Unit key starts the effect once, when the content enters composition;
                // recomposition does not run it again or move focus back.
                quitButtonFocusRequester.requestFocus()
            }
        },
        modifier = Modifier.testTag("tv_auth_quit_account_side_sheet"),
        visible = true,
    )
}
