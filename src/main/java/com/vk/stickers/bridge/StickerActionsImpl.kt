/*
 * Implements StickerActions as a singleton that forwards calls to the shared StickerAnimationCache
 * object and wraps loaded results in StickerPreview through three mapper objects. prepareSticker
 * first loads through loadPreview; on failure, fetchStockItem requests the sticker's pack by id,
 * stores it in StickersComponent.packsCache(), reports its background URL through bgContent and
 * yields a copy of the sticker with the pack's current-style animation. prepareAndSubscribe then
 * runs loadPreview for that copy and delivers into the original observer, so the caller keeps a
 * single stream.
 */
package com.vk.stickers.bridge

import com.vk.api.request.rx.toObservable
import com.vk.api.sdk.exceptions.VKApiIllegalResponseException
import com.vk.core.concurrent.VkExecutors
import com.vk.core.ui.themes.ThemeUtils
import com.vk.core.util.ErrorHandlers
import com.vk.dto.stickers.StickerAnimation
import com.vk.dto.stickers.StickerItem
import com.vk.dto.stickers.StickerStockItem
import com.vk.rlottie.RLottieDrawable
import com.vk.stickers.views.animation.StickerAnimationCache
import stickerpreview.StickerPreview
import stickerrequests.GetPackByStickerRequest
import stickerstore.StickersComponent

/**
 * Every method maps a null vkTheme to ThemeUtils.isDarkTheme(), read at call time, before
 * delegating to StickerAnimationCache.
 */
object StickerActionsImpl : StickerActions {

    override fun sendSticker(
        sticker: StickerItem,
        sendingNum: Int,
        forceSmall: Boolean,
        baseDownloadUrl: Boolean,
        vkTheme: Boolean?
    ) {
        StickerAnimationCache.acquireSticker(
            sticker, sendingNum, forceSmall, baseDownloadUrl, vkTheme ?: ThemeUtils.isDarkTheme()
        )
    }

    override fun loadStickerDrawable(
        sticker: StickerItem,
        sendingNum: Int,
        forceSmall: Boolean,
        throwErrorIfFailed: Boolean,
        vkTheme: Boolean?
    ): eh0.n_2<StickerPreview> {
        // The loaded RLottieDrawable becomes a StickerPreview through DrawableToPreviewMapper.
        return StickerAnimationCache.loadDrawable(
            sticker, sendingNum, forceSmall, throwErrorIfFailed, vkTheme ?: ThemeUtils.isDarkTheme()
        ).q0(DrawableToPreviewMapper)
    }

    override fun prepareSticker(
        sticker: StickerItem,
        sendingNum: Boolean,
        forceSmall: Boolean?,
        bgContent: (String) -> Unit
    ): eh0.n_2<StickerPreview> {
        // Errors from the pack request go straight to observer.onError; on success the refreshed
        // sticker is loaded by prepareAndSubscribe into the same observer, which applies the same
        // VkExecutors.logScheduler() and dh0.b_2.e() pair as this outer stream.
        val observable: eh0.n_2<StickerPreview> = loadPreview(sticker, sendingNum, forceSmall)
        // On failure, reload the pack and retry with the refreshed sticker
        return observable.z0 { observer ->
            fetchStockItem(sticker, bgContent)
                .R0({ prepareAndSubscribe(sendingNum, forceSmall, bgContent, observer, it) }, { observer.onError(it) })
        }.U0(VkExecutors.logScheduler()).u0(dh0.b_2.e())
    }

    private fun loadPreview(
        sticker: StickerItem,
        sendingNum: Boolean,
        forceSmall: Boolean?
    ): eh0.n_2<StickerPreview> {
        // sendingNum picks the source: true loads the animation URL and wraps it with
        // UrlToPreviewMapper, false loads a composition and wraps it with ImageToPreviewMapper. A
        // null forceSmall becomes ThemeUtils.isDarkTheme(), and that value selects both
        // animationUrl and the cache key; for example sticker id 42 with forceSmall null on a dark
        // theme uses cacheKey("42", true).
        return if (sendingNum) {
            StickerAnimationCache.loadAnimationUrl(
                sticker.animationUrl(forceSmall ?: ThemeUtils.isDarkTheme())
            ).q0(UrlToPreviewMapper)
        } else {
            StickerAnimationCache.loadComposition(
                sticker.animationUrl(forceSmall ?: ThemeUtils.isDarkTheme()),
                StickerAnimationCache
                    .cacheKey(
                        sticker.id.toString(),
                        forceSmall ?: ThemeUtils.isDarkTheme()
                    )
            ).q0(ImageToPreviewMapper)
        }
    }

    override fun canSendSticker(
        sticker: StickerItem,
        sendingNum: Int,
        forceSmall: Boolean,
        baseDownloadUrl: Boolean,
        vkTheme: Boolean?
    ): Boolean {
        return StickerAnimationCache.hasSticker(
            sticker, sendingNum, forceSmall, baseDownloadUrl, vkTheme ?: ThemeUtils.isDarkTheme()
        )
    }

    override fun isStickerAllowed(
        sticker: StickerItem,
        sendingNum: Int,
        forceSmall: Boolean,
        baseDownloadUrl: Boolean,
        vkTheme: Boolean?
    ): Boolean {
        return StickerAnimationCache.isStickerReady(
            sticker, sendingNum, forceSmall, baseDownloadUrl, vkTheme ?: ThemeUtils.isDarkTheme()
        )
    }

    /**
     * Arguments are forwarded to loadPreview in the order received. The new stream delivers
     * into the given observer.
     */
    private fun prepareAndSubscribe(
        forceSmall: Boolean,
        vkTheme: Boolean?,
        bgContent: (String) -> Unit,
        observer: eh0.s_2<in StickerPreview>,
        sticker: StickerItem
    ) {
        // Here forceSmall carries prepareSticker's sendingNum and vkTheme carries its forceSmall,
        // so loadPreview receives them in their original roles.
        loadPreview(
            sticker,
            forceSmall,
            vkTheme
        ).U0(VkExecutors.logScheduler()).u0(dh0.b_2.e()).b(observer)
    }

    private fun fetchStockItem(sticker: StickerItem, updateBgContentUrl: (String) -> Unit): eh0.n_2<StickerItem> {
        return GetPackByStickerRequest(sticker.id)
            .toObservable()
            .x0(StickerStockItem::class.java)
            .P {
                // The pack is cached before the sticker is rebuilt, and the background URL for the
                // current style and current theme is reported only when it is non-null.
                StickersComponent.packsCache().putPack(it)
                val bgContentUrl = it.backgroundContentUrl(it.currentStyleId(), ThemeUtils.isDarkTheme())
                if (bgContentUrl != null) {
                    updateBgContentUrl(bgContentUrl)
                }
            }.q0 {
                val animationIcon = it.styleSticker(it.currentStyleId())
                // A missing style sticker or animation falls back to a default StickerAnimation,
                // which must still pass isValid or the VKApiIllegalResponseException is thrown.
                val animation = animationIcon?.animation ?: StickerAnimation()
                if (!animation.isValid()) {
                    throw VKApiIllegalResponseException("Unexpected item - $animation")
                }

                // Only the animation changes; every other field comes from the sticker passed in.
                sticker.copy(animation = animation)
            }
    }

    /**
     * Each of the three mappers sets exactly one StickerPreview argument: url, image or drawable.
     */
    private object UrlToPreviewMapper : (String) -> StickerPreview {
        override operator fun invoke(it: String): StickerPreview {
            return StickerPreview(url = it)
        }
    }

    private object ImageToPreviewMapper : (x6.h_2) -> StickerPreview {
        override operator fun invoke(it: x6.h_2): StickerPreview {
            return StickerPreview(image = it)
        }
    }

    private object DrawableToPreviewMapper : (RLottieDrawable) -> StickerPreview {
        override operator fun invoke(it: RLottieDrawable): StickerPreview {
            return StickerPreview(drawable = it)
        }
    }
}
