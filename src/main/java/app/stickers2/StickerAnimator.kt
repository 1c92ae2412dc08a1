/*
 * Contract for sticker animation: all four methods take the same sticker, pixel size, preview,
 * premium color key and optional dark-theme arguments, so callers can load, retain, release or
 * check one animation.
 */
package app.stickers2

import app.animation.LottieState
import com.vk.dto.stickers.StickerItem
import io.reactivex.rxjava3.core.Observable

internal interface StickerAnimator {
    fun loadAnimation(item: StickerItem, sizePx: Int, preview: Boolean, usePremiumColorKey: Boolean, isDarkTheme: Boolean?): Observable<LottieState>
    fun play(item: StickerItem, sizePx: Int, preview: Boolean, usePremiumColorKey: Boolean, isDarkTheme: Boolean?)
    fun shouldPlay(item: StickerItem, sizePx: Int, preview: Boolean, usePremiumColorKey: Boolean, isDarkTheme: Boolean?): Boolean
    fun isPlayable(item: StickerItem, sizePx: Int, preview: Boolean, usePremiumColorKey: Boolean, isDarkTheme: Boolean?): Boolean
}
