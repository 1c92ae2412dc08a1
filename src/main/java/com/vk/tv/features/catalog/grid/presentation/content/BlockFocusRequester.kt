/*
 * Gives the same focus target for every direction: the requester registered in focusMap under the
 * key for block argument.blockIndex merged with blockMergeFocusKey.
 */
package com.vk.tv.features.catalog.grid.presentation.content

import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester
import com.vk.tv.presentation.common.compose.components.focus.FocusKey
import com.vk.tv.presentation.common.compose.components.focus.FocusKeyFactory
import com.vk.tv.presentation.common.compose.components.focus.FocusRequesterLookup

class BlockFocusRequester(
    val focusMap: FocusRequesterLookup,
    val argument: MsgAttachFormatter,
    val blockMergeFocusKey: FocusKey,
) : (FocusDirection) -> FocusRequester {

    /**
     * The direction is ignored. blockIndex.value goes through toInt(). If no requester is
     * registered, FocusRequester.Default lets the normal focus search run.
     */
    override fun invoke(focusDirection: FocusDirection): FocusRequester =
        focusMap[FocusKeyFactory.merge(FocusKeyFactory.block(argument.blockIndex.value.toInt()), blockMergeFocusKey)] ?: FocusRequester.Default
}
