/*
 * Applies image actions to PlayerState3: ImageClear sets preview to false, ImageRemove sets it to
 * true, and ImageUpdate swaps in the action's TvImage.
 */
package player.reducer

import app.mvi.delegates.Reducer
import com.vk.tv.domain.model.TvImage
import com.vk.tv.features.player.presentation.PlayerAction2
import com.vk.tv.features.player.presentation.PlayerState3

class ImageReducer : Reducer<PlayerState3, PlayerAction2.Image2>() {

    override fun reduce(
        state: PlayerState3,
        action: PlayerAction2.Image2,
    ): PlayerState3 = when (action) {
        is PlayerAction2.Image2.ImageClear -> {
            state.withImageHidden()
        }

        is PlayerAction2.Image2.ImageRemove -> {
            state.withImageShown()
        }

        is PlayerAction2.Image2.ImageUpdate -> {
            state.withImage(action.image)
        }
    }

    /**
     * Returns the receiver unchanged when preview is already false, so a repeated clear yields the
     * same instance; the helper that sets preview to true follows the same rule.
     */
    fun PlayerState3.withImageHidden(): PlayerState3 {
        if (!preview) return this

        return copy(preview = false)
    }

    fun PlayerState3.withImageShown(): PlayerState3 {
        if (preview) return this

        return copy(preview = true)
    }

    /**
     * Replaces the image unconditionally, even when it equals the current one, so each update
     * yields a new state copy.
     */
    fun PlayerState3.withImage(image: TvImage): PlayerState3 = copy(image = image)
}
