/*
 * Abstract frame layout for a chest-points button: subclasses start the animation and take a
 * no-argument click handler. The helper extension runs code when an Animation ends.
 */
package live.sollevel.commonui.views.base

import android.content.Context
import android.util.AttributeSet
import android.view.animation.Animation
import android.widget.FrameLayout

abstract class BaseButtonChestPoints @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    abstract fun startAnimation()
    abstract fun setOnClickListener(block: () -> Unit)

    /**
     * Replaces any listener already set on the animation; only the end callback acts.
     */
    fun Animation.setOnAnimationEnd(block: (Animation) -> Unit) {
        setAnimationListener(
            object : Animation.AnimationListener {
                override fun onAnimationStart(p0: Animation) = Unit
                override fun onAnimationRepeat(p0: Animation) = Unit
                override fun onAnimationEnd(p0: Animation) = block(p0)
            },
        )
    }
}
