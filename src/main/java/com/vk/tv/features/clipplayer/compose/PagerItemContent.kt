/*
 * Renders one pager page for a clip and keeps page-related state in line with the pager.
 * renderPage looks up the paging item for the index and, when it exists, draws it with ClipPage,
 * unwrapping several inputs through TvClipPlayerView helpers. It then sends OnCurrentPageChanged
 * when the pager's u() value matches this index. When that value differs from the stored current
 * page index, it closes the text and stores the new value.
 */
package com.vk.tv.features.clipplayer.compose

import androidx.compose.foundation.pager.a0_2
import androidx.compose.foundation.pager.u_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.e1_2
import androidx.compose.runtime.g3_2
import androidx.compose.ui.focus.FocusRequester
import androidx.paging.compose.a_2
import app.tv.clip.TvClipPageModel
import app.tv.clip.TvClipPlayerState
import app.tv.clip.TvClipTextState
import com.vk.tv.domain.model.media.TvProfile
import com.vk.tv.features.clipplayer.ClipPlayerAction
import com.vk.tv.features.clipplayer.CloseTextAction
import playerholder.PlayerHolder

/**
 * isClipEnded is a plain Boolean fixed when the object is built, unlike isClipHaveFocus, which is
 * a MutableState.
 */
internal class PagerItemContent(
    private val pageItems: a_2<TvClipPageModel>,
    private val view: TvClipPlayerView,
    private val playerHolder: PlayerHolder,
    private val isClipHaveFocus: MutableState<Boolean>,
    private val isClipEnded: Boolean,
    private val newProfile: g3_2<TvProfile>,
    private val borderFocusRequester: FocusRequester,
    private val onAction: (ClipPlayerAction) -> Unit,
    private val pagerState: a0_2,
    private val clipToVideoMode: g3_2<TvClipPlayerState>,
    private val currentPageIndex: e1_2,
    private val textState: g3_2<TvClipTextState>
) {
    @Composable
    internal fun renderPage(pagerScope: u_2, index: Int) {
        // A null item draws nothing for this index and skips both updates below.
        val item = pageItems.f(index)
        if (item != null) {

              TvClipPlayerView.ClipPage(
                  view,
                  TvClipPlayerView.clipToVideoMode(clipToVideoMode),
                  item,
                  TvClipPlayerView.currentPageIndex(
                      currentPageIndex
                  ),
                  playerHolder,
                  isClipHaveFocus,
                  isClipEnded,
                  newProfile,
                  TvClipPlayerView.textState(textState),
                  borderFocusRequester,
                  onAction,
              )
               // This check runs in the composable body on every recomposition of the page, so the
               // same item can be reported more than once.
               if (pagerState.u() == index) {
                    onAction(
                        ClipPlayerAction.OnCurrentPageChanged(item)
                    )
               }

               // Example: the stored index is 2 and u() returns 3. The text is closed and the
               // stored index becomes 3, so the next render sees the two values as equal and does
               // nothing.
               if (pagerState.u() != TvClipPlayerView.currentPageIndex(
                      currentPageIndex
                  )
              ) {
                   onAction(CloseTextAction)
                   TvClipPlayerView.setCurrentPageIndex(currentPageIndex, pagerState.u())
              }
        }
    }

}
