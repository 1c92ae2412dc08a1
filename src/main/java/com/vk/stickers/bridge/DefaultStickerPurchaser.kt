/*
 * Implements StickerPurchaser by passing each call to StickerAnimationUtils, with a null
 * dark-theme flag replaced by ThemeUtils.isDarkTheme(). Only the preview path does more.
 * loadStickerPreview builds a load of the sticker's current animation, and the lambda given to v0
 * forwards its Observer to loadAndSendSticker. That method fetches the sticker's pack through
 * loadStockItem. loadStockItem stores the pack in the sticker repository, reports the selected
 * style's URL through onUrlUpdate and yields a copy of the sticker with that style's animation.
 * sendStickerAfterLoad then loads that copy and delivers the result to the same observer.
 */
package com.vk.stickers.bridge

import com.vk.api.sdk.exceptions.VKApiIllegalResponseException
import com.vk.core.concurrent.VkExecutors
import com.vk.core.ui.themes.ThemeUtils
import com.vk.core.util.RxUtil
import com.vk.dto.stickers.StickerAnimation
import com.vk.dto.stickers.StickerItem
import com.vk.dto.stickers.StickerStockItem
import com.vk.stickers.views.animation.StickerAnimationUtils
import app.lottie.LottieState
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import app.di.providers.ComponentRegistry
import requests.StickerPackRequest

/**
 * A singleton with no fields, so every value moves through parameters and lambdas.
 */
object DefaultStickerPurchaser : StickerPurchaser {

    override fun loadStickerPreview(
        sticker: StickerItem,
        withAnimation: Boolean,
        isDarkThemeEnabled: Boolean?,
        onUrlUpdate: (String) -> Unit
    ): Observable<LottieState> {
        // When withAnimation is true, the JSON goes in as LottieState's second argument. Otherwise
        // a composition, cached under a key built from the sticker id and the theme, goes in as
        // the first argument.
        val loadObservable = if (withAnimation) {
            StickerAnimationUtils.loadJson(sticker.animationUrl(isDarkThemeEnabled ?: ThemeUtils.isDarkTheme()))
                .m0 { LottieState(null, it) }
        } else {
            // Here the null fallback is evaluated twice, once for the URL and once for the cache
            // key. sendStickerAfterLoad instead resolves it once.
            StickerAnimationUtils.loadComposition(
                sticker.animationUrl(isDarkThemeEnabled ?: ThemeUtils.isDarkTheme()),
                StickerAnimationUtils.cacheKey(sticker.id.toString(), isDarkThemeEnabled ?: ThemeUtils.isDarkTheme())
            ).m0 { LottieState(it) }
        }
        // VkExecutors.ioScheduler() and me0.b_2.e() are applied in the same order as in
        // sendStickerAfterLoad, so both loads are scheduled alike.
        return loadObservable
            .v0 { loadAndSendSticker(sticker, onUrlUpdate, withAnimation, isDarkThemeEnabled, it) }
            .S0(VkExecutors.ioScheduler())
            .q0(me0.b_2.e())
    }

    override fun applySticker(
        sticker: StickerItem,
        index: Int,
        withAnimation: Boolean,
        forGift: Boolean,
        isDarkThemeEnabled: Boolean?
    ) {
        // Only the theme flag is resolved here, and all other work is done by
        // StickerAnimationUtils.
        StickerAnimationUtils.applySticker(sticker, index, withAnimation, forGift, isDarkThemeEnabled ?: ThemeUtils.isDarkTheme())
    }

    override fun loadStickerAnimation(
        sticker: StickerItem,
        index: Int,
        withAnimation: Boolean,
        forGift: Boolean,
        isDarkThemeEnabled: Boolean?
    ): Observable<LottieState> {
        // Each emitted value becomes LottieState's third argument, and the first two stay null.
        return StickerAnimationUtils.loadStickerAnimation(sticker, index, withAnimation, forGift, isDarkThemeEnabled ?: ThemeUtils.isDarkTheme())
            .m0 { LottieState(null, null, it) }
    }

    override fun isStickerCached(
        sticker: StickerItem,
        index: Int,
        withAnimation: Boolean,
        forGift: Boolean,
        isDarkThemeEnabled: Boolean?
    ): Boolean {
        // Passes the call straight through after resolving a null theme flag from the current app
        // theme.
        return StickerAnimationUtils.isStickerCached(sticker, index, withAnimation, forGift, isDarkThemeEnabled ?: ThemeUtils.isDarkTheme())
    }

    override fun isStickerPurchasable(
        sticker: StickerItem,
        index: Int,
        withAnimation: Boolean,
        forGift: Boolean,
        isDarkThemeEnabled: Boolean?
    ): Boolean {
        // Same delegation as isStickerCached, with the same theme fallback.
        return StickerAnimationUtils.isStickerPurchasable(sticker, index, withAnimation, forGift, isDarkThemeEnabled ?: ThemeUtils.isDarkTheme())
    }

    /**
     * Fetches the sticker's pack, then loads the preview of the resulting sticker without another
     * pack fetch and passes its result to observer. Fetch errors are passed to observer.
     */
    private fun loadAndSendSticker(
        sticker: StickerItem,
        onUrlUpdate: (String) -> Unit,
        withAnimation: Boolean,
        isDarkThemeEnabled: Boolean?,
        observer: Observer<in LottieState>
    ) {
        // The success lambda receives the StickerItem built by loadStockItem, not the original
        // sticker.
        loadStockItem(sticker, onUrlUpdate)
            .P0(
                { sendStickerAfterLoad(withAnimation, isDarkThemeEnabled, onUrlUpdate, observer, it) },
                { observer.onError(it) }
            )
    }

    /**
     * Loads the animation of the refreshed sticker and routes the result to the observer that came
     * from loadStickerPreview.
     */
    private fun sendStickerAfterLoad(
        withAnimation: Boolean,
        isDarkThemeEnabled: Boolean?,
        onUrlUpdate: (String) -> Unit,
        observer: Observer<in LottieState>,
        stickerItem: StickerItem
    ) {
        // Resolved once, so the URL and the cache key agree on the theme even if it changes during
        // the call.
        val isDark = isDarkThemeEnabled ?: ThemeUtils.isDarkTheme()
        val loadObservable = if (withAnimation) {
            StickerAnimationUtils.loadJson(stickerItem.animationUrl(isDark))
                .m0 { LottieState(null, it) }
        } else {
            StickerAnimationUtils.loadComposition(
                stickerItem.animationUrl(isDark),
                StickerAnimationUtils.cacheKey(stickerItem.id.toString(), isDark)
            ).m0 { LottieState(it) }
        }
        // The observer is attached last, after both scheduler calls.
        loadObservable
            .S0(VkExecutors.ioScheduler())
            .q0(me0.b_2.e())
            .b(observer)
    }

    // Fetches the sticker's pack, caches it and returns the sticker with the animation of the pack's selected style.
    fun loadStockItem(
        sticker: StickerItem,
        onUrlUpdate: (String) -> Unit
    ): Observable<StickerItem> {
        // Only sticker.id is used for the request. The sticker itself is used again only for the
        // final copy.
        return StickerPackRequest(sticker.id)
            .toObservable()
            .t0(StickerStockItem::class.java)
            .L { it.also { item ->
                ComponentRegistry.stickerRepository.updatePack(item)
                // The theme always comes from ThemeUtils.isDarkTheme(), because loadStockItem
                // takes no theme flag. onUrlUpdate is skipped when styleUrl returns null.
                item.styleUrl(
                    item.selectedStyleId(),
                    ThemeUtils.isDarkTheme()
                )?.let { url -> onUrlUpdate(url) }
            } }
            .m0 {
                // A missing style sticker or animation falls back to a default StickerAnimation(),
                // which still goes through the validity check.
                val animation = it.styleSticker(it.selectedStyleId())?.animation ?: StickerAnimation()
                if (!animation.isValid()) {
                    // An invalid animation is reported as an API response error instead of
                    // yielding a sticker with no usable animation.
                    throw VKApiIllegalResponseException("Unexpected item - $animation")
                }
                // The result is the caller's sticker copied with the new animation. The fetched
                // pack item itself is not returned.
                sticker.copy(animation = animation)
            }
    }
}
