package com.vk.tv.features.author.presentation.content

import androidx.compose.runtime.MutableState
import com.vk.tv.domain.model.media.TvMedia
import com.vk.tv.features.author.presentation.TvAuthorAction
import com.vk.tv.features.author.presentation.TvAuthorUpMediaContent
import com.vk.tv.presentation.common.compose.components.focus.FocusKey

class MediaClickLambda(
    private val media: TvMedia,
    private val focusKeyState: MutableState<FocusKey?>,
    private val onUpAction: () -> Unit,
    private val onAction: (TvAuthorAction) -> Unit,
) : () -> Unit {
    override fun invoke() {
        onClick()
    }

    /**
     * For the up item, the stored focus key is cleared and onUpAction runs first; OpenMedia
     * is still sent for every media, the up item included.
     */
    fun onClick() {
        if (media is TvAuthorUpMediaContent) {
            focusKeyState.value = null
            onUpAction()
        }
        onAction(TvAuthorAction.OpenMedia(media))
    }
}
