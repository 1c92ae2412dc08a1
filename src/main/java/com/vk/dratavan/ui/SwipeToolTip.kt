/*
 * Shows a looping Lottie animation with a text caption from an inflated layout. startAnimation
 * sizes and spaces the animation view, sets the caption, then loads and starts playback.
 */
package com.vk.dratavan.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import com.vk.core.util.Screen
import com.airbnb.lottie.LottieAnimationView
import dratavan.LayoutIds
import dratavan.ResourceIds

class SwipeToolTip @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val animated: LottieAnimationView
    val textView: TextView

    init {
        LayoutInflater.from(context).inflate(LayoutIds.swipeToolTip, this, true)

        animated = findViewById(ResourceIds.swipeAnimation)

        textView = findViewById(ResourceIds.swipeText)
    }

    /**
     * The animation view's layout params must be LinearLayout params, or the cast throws. The size
     * defaults to 250 dp square and the margins default to zero.
     */
    fun startAnimation(
        fileName: String,
        @StringRes textRes: Int,
        width: Int = Screen.dp(250),
        height: Int = Screen.dp(250),
        marginTop: Int = 0,
        marginBottom: Int = 0
    ) {
        (animated.layoutParams as LinearLayout.LayoutParams).apply {
            this.width = width
            this.height = height

            topMargin = marginTop
            bottomMargin = marginBottom

            textView.text = context.getString(textRes)

            // Assigning the params again makes the view take the new size and margins.
            animated.layoutParams = this
        }

        // fileName names the Lottie animation to load, and looping makes it repeat until stopped.
        animated.setAnimation(fileName)
        animated.playAnimation()
        animated.loop(true)
    }
}
