/*
 * Mutable holder pairing an attachment and title with its RLottie animation; all three start null.
 */
package app.lottie

import com.vk.dto.common.Attachment
import com.vk.rlottie.RLottieDrawable

class LottieState(
    var attachment: Attachment? = null,
    var title: String? = null,
    var animation: RLottieDrawable? = null
)
