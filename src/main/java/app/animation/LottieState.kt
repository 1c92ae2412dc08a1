/*
 * Bundles an animation owner and tag with a drawable that can only be set through the constructor
 * and then read.
 */
package app.animation

import anim.AnimMarker
import com.vk.rlottie.RLottieDrawable

class LottieState(
    var owner: AnimMarker? = null,
    var tag: String? = null,
    private var drawable: RLottieDrawable? = null
) {
    fun getDrawable() = drawable
}
