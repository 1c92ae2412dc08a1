/*
 * Draws the author screen's error state in Compose. A header row runs along the top, an optional
 * subscribe control sits at the top end, and a centred error message has a back button below it.
 * User actions leave only through the onAction callback, and the back button sends
 * TvAuthorAction.Back. The back button requests focus when it first appears.
 */
package com.vk.tv.features.author.presentation.content

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.vk.core.compose.component.VkText
import com.vk.tv.R
import com.vk.tv.features.author.presentation.TvAuthorAction
import com.vk.tv.features.author.presentation.TvAuthorTopHeader
import com.vk.tv.presentation.common.compose.components.TvButton
import com.vk.tv.presentation.common.compose.theme.VkTvTheme
import com.vk.tv.domain.model.TvSize
import size.isEmptySize

@Composable
fun TvAuthorErrorView(
  topHeader: TvAuthorTopHeader,
  onAction: (TvAuthorAction) -> Unit,
) {
  // The Box lets the header row, the top-end subscribe control and the centred message overlap,
  // with each one placed by its own align.
  Box(Modifier.fillMaxSize()) {
    Row(
      Modifier
        .padding(start = 72.dp, top = 15.dp, end = 72.dp)
        .fillMaxWidth(),
    ) {
      ExitButtonView(onAction)
      val avatarSize = TvSize.of(200, 200)
      // Falls back to a smaller image size when the requested one is empty
      val avatarUrl = topHeader.avatarUrl.urlFor(if (avatarSize.isEmptySize()) TvSize.of(100, 100) else avatarSize)
      // When no avatar URL is resolved, the avatar is left out and the title column follows the
      // exit button directly.
      if (avatarUrl.isNotEmpty) {
        AvatarView(avatarUrl.url)
      }
      Column(Modifier.padding(start = 9.dp)) {
        AuthorTitleView(topHeader.title)
        AuthorSubtitleView(topHeader.subtitle)
      }
    }
    // The subscribe control is drawn only when the header asks for it, and isSubscribed is passed
    // through unchanged.
    if (topHeader.isShowSubscribe) {
      AuthorSubscribeView(onAction, topHeader.isSubscribed, Modifier.align(Alignment.TopEnd))
    }
    // The fixed 384 dp width wraps the message into a narrow centred block.
    Column(
      Modifier
        .width(384.dp)
        .align(Alignment.Center),
    ) {
      VkText(
        text = stringResource(R.string.tv_author_screen_cant_load_items_error),
        modifier = Modifier.align(Alignment.CenterHorizontally),
        color = VkTvTheme.colors.text.primary,
        textAlign = TextAlign.Center,
        style = VkTvTheme.typography.message,
      )
      CancelButtonView(
        onAction = { onAction(TvAuthorAction.Back) },
      )
    }
  }
}

/**
 * Declared on ColumnScope so the button can use align(CenterHorizontally) inside the caller's
 * column.
 */
@Composable
private fun ColumnScope.CancelButtonView(
  onAction: () -> Unit,
) {
  // remember keeps one FocusRequester across recompositions, so the effect below requests focus on
  // the same requester that the button was given.
  val focusRequester = remember { FocusRequester() }
  TvButton(
    onClick = onAction,
    modifier = Modifier
      .padding(top = 24.dp)
      .align(Alignment.CenterHorizontally),
    text = stringResource(R.string.tv_author_screen_cant_load_items_error_back),
    focusRequester = focusRequester,
  )
  // Move focus to the button once it is shown
  LaunchedEffect(Unit) {
    // Because the effect is keyed on Unit, the request runs once when the button enters
    // composition and not on every recomposition.
    focusRequester.requestFocus()
  }
}
