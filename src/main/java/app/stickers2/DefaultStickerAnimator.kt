/*
 * Implements StickerAnimator by forwarding each call, with the same sticker, size, preview and
 * premium color key arguments, to AnimatedStickerCache. loadAnimation passes the cache's
 * observable through s0 with StickerAnimationMapper, which turns each RLottieDrawable into a
 * LottieState. play calls retain, shouldPlay returns the result of release, and isPlayable returns
 * the result of isInMemory. Every method resolves a null theme in the same way before calling the
 * cache.
 */
package app.stickers2

import app.animation.LottieState
import com.vk.core.ui.themes.ThemeUtils
import com.vk.dto.stickers.StickerItem
import com.vk.rlottie.RLottieDrawable
import com.vk.stickers.views.animation.AnimatedStickerCache
import io.reactivex.rxjava3.core.Observable

// A null isDarkTheme falls back to the current theme.
internal object DefaultStickerAnimator : StickerAnimator {
    override fun loadAnimation(
        item: StickerItem,
        sizePx: Int,
        preview: Boolean,
        usePremiumColorKey: Boolean,
        isDarkTheme: Boolean?
    ): Observable<LottieState> {
        // ThemeUtils.isDark() is read on each call, so with a null theme a load and a later retain
        // or release can use different theme values if the theme changed in between.
        return AnimatedStickerCache.getAnimation(
            source = item,
            sizePx = sizePx,
            preview = preview,
            usePremiumColorKey = usePremiumColorKey,
            isDarkTheme = isDarkTheme ?: ThemeUtils.isDark()
        ).s0(StickerAnimationMapper)
    }

    override fun play(
        item: StickerItem,
        sizePx: Int,
        preview: Boolean,
        usePremiumColorKey: Boolean,
        isDarkTheme: Boolean?
    ) {
        AnimatedStickerCache.retain(
            source = item,
            sizePx = sizePx,
            preview = preview,
            usePremiumColorKey = usePremiumColorKey,
            isDarkTheme = isDarkTheme ?: ThemeUtils.isDark()
        )
    }

    override fun shouldPlay(
        item: StickerItem,
        sizePx: Int,
        preview: Boolean,
        usePremiumColorKey: Boolean,
        isDarkTheme: Boolean?
    ): Boolean {
        // This pairs with play: play retains the cache entry for these arguments and this call
        // releases it, returning the cache's boolean unchanged.
        return AnimatedStickerCache.release(
            source = item,
            sizePx = sizePx,
            preview = preview,
            usePremiumColorKey = usePremiumColorKey,
            isDarkTheme = isDarkTheme ?: ThemeUtils.isDark()
        )
    }

    override fun isPlayable(
        item: StickerItem,
        sizePx: Int,
        preview: Boolean,
        usePremiumColorKey: Boolean,
        isDarkTheme: Boolean?
    ): Boolean {
        return AnimatedStickerCache.isInMemory(
            source = item,
            sizePx = sizePx,
            preview = preview,
            usePremiumColorKey = usePremiumColorKey,
            isDarkTheme = isDarkTheme ?: ThemeUtils.isDark()
        )
    }

    // Wraps a loaded drawable into a LottieState.
    private object StickerAnimationMapper : Function1<RLottieDrawable, LottieState> {
        /**
         * Only the drawable is given to LottieState here.
         */
        override fun invoke(drawable: RLottieDrawable): LottieState {
            return LottieState(drawable = drawable)
        }
    }
}
