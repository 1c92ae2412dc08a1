/*
 * A plain container that creates one MusicMixAnimationGLView on setup, stretches it over its whole
 * area and forwards pause, resume and swipe calls to it. Mood lives in a state flow owned here.
 * Because a state flow keeps its latest value, a mood set before setup still reaches the GL view
 * once it starts collecting.
 */
package com.vk.music.view.vkmix.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import com.vk.core.apps.BuildInfo
import com.vk.music.view.vkmix.models.MusicMixMood
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Container view for [MusicMixAnimationGLView]
 */
class MusicMixAnimationView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    /**
     * Stays null until setup, so the forwarding methods do nothing before that.
     */
    private var glView: MusicMixAnimationGLView? = null

    private val moodFlow = MutableStateFlow<MusicMixMood>(MusicMixMood.Idle)

    init {
        fitsSystemWindows = true
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Places the child at the container's full size in its own local coordinates.
        glView?.layout(0, 0, r - l, b - t)
    }

    fun pauseAnimation() {
        glView?.pauseAnimation()
    }

    fun resumeAnimation() {
        glView?.resumeAnimation()
    }

    fun setup(lifecycleOwner: LifecycleOwner, enableTilt: Boolean) {
        // A second call is ignored in release builds and throws in debug builds.
        if (glView == null) {
            val theGLView = MusicMixAnimationGLView(context)
            addView(theGLView, LayoutParams(-1, -1))

            glView = theGLView
            theGLView.setup(lifecycleOwner, moodFlow, enableTilt, Dispatchers.Default)
        } else if (BuildInfo.isDebugBuild()) error("MusicMixAnimationView has already been initialized.")
    }

    fun setMood(mood: MusicMixMood) {
        moodFlow.value = mood
    }

    fun swipe(toRight: Boolean) {
        glView?.swipe(toRight)
    }

}
