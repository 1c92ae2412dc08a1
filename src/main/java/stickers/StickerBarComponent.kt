package stickers

import android.view.View

/**
 * The bar of suggested stickers over a chat's input; destroyView drops its view.
 */
class StickerBarComponent {
    var view: View? = null

    fun destroyView() {
        view = null
    }
}
