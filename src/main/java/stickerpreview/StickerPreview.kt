package stickerpreview

import com.airbnb.lottie.LottieComposition
import com.vk.rlottie.RLottieDrawable

/** A loaded sticker to show: its animation url, a Lottie composition or an RLottie drawable. */
data class StickerPreview(
    val url: String? = null,
    val image: LottieComposition? = null,
    val drawable: RLottieDrawable? = null,
)
