/*
 * A long-tap view that also takes a menu listener, a context user and autoplay settings.
 */
package com.vk.stickers.longtap

import stickerkit.AutoPlaySettings
import com.vk.stickers.ContextUser

interface StickerDetailsView : LongtapView {
    fun setMenuListener(listener: StickerMenuListener)
    fun setContextUser(user: ContextUser)
    fun setStickerChecker(autoPlaySettings: AutoPlaySettings)
}
