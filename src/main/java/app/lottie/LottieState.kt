package app.lottie

import attachments.Attachment
import com.vk.rlottie.RLottieDrawable

/**
 * Mutable holder; every field starts null until assigned.
 */
internal class LottieState(
    var attachment: Attachment? = null,
    var title: String? = null,
    var animation: RLottieDrawable? = null
)
