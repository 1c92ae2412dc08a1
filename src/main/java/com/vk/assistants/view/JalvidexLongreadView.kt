/*
 * A frame view inflated from a layout that holds an image, a progress view, a playing view and an
 * icon, and tracks an idle, progress or playing state. Before default measuring, each measure pass
 * sizes three of the children against the parent's size. The state survives saving and restoring
 * through a SavedState parcel that stores only the state's mode integer.
 */
package com.vk.assistants.view

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.vk.core.util.Screen
import com.vk.extensions.setSize
import com.vk.tv.R
import kotlin.math.min

/**
 * View with idle, progress and playing states
 */
class JalvidexLongreadView constructor(
    context: Context,
    attrs: AttributeSet
) : FrameLayout(context, attrs) {

    private lateinit var imageView: ImageView
    private lateinit var progressView: View
    private lateinit var playingView: View
    private lateinit var iconView: View

    /**
     * Starts as IDLE, and onRestoreInstanceState replaces it with the saved value.
     */
    private var state = State.IDLE

    init {
        LayoutInflater.from(context).inflate(R.layout.jalvidex_longread, this, true)
        imageView = findViewById(R.id.image)
        progressView = findViewById(R.id.progress)
        playingView = findViewById(R.id.playing)
        iconView = findViewById(R.id.icon)
    }

    fun getCurrentState() = state

    enum class State(val mode: Int) {
        IDLE(0), PROGRESS(1), PLAYING(2);

        companion object {
            /**
             * Any unknown mode falls back to IDLE instead of throwing; for example, 2 gives
             * PLAYING and 5 gives IDLE.
             */
            fun fromMode(mode: Int): State {
                return when (mode) {
                    PROGRESS.mode -> PROGRESS
                    PLAYING.mode -> PLAYING
                    else -> IDLE
                }
            }
        }
    }

    override fun measureChildWithMargins(
        child: View,
        parentWidthMeasureSpec: Int,
        widthUsed: Int,
        parentHeightMeasureSpec: Int,
        heightUsed: Int
    ) {
        // Only the size part of each spec is read, and the spec mode is ignored.
        val parentHeight = MeasureSpec.getSize(parentHeightMeasureSpec)
        val parentWidth = MeasureSpec.getSize(parentWidthMeasureSpec)
        when (child.id) {
            R.id.icon -> {
                // The icon and progress views each get half the parent's width and height, so a
                // 200x120 parent gives 100x60.
                child.setSize(parentWidth / 2, parentHeight / 2)
            }
            R.id.progress -> {
                child.setSize(parentWidth / 2, parentHeight / 2)
            }
            R.id.playing -> {
                // The view takes 16dp or half the parent, whichever is smaller; at 3px per dp and
                // a 200x60 parent, this gives 48x30.
                child.setSize(
                    min(Screen.dp(DIMENSION_DP), parentWidth / 2),
                    min(Screen.dp(DIMENSION_DP), parentHeight / 2)
                )
            }
        }
        // Every child reaches this call, including those whose ids match none of the cases above.
        super.measureChildWithMargins(
            child,
            parentWidthMeasureSpec,
            widthUsed,
            parentHeightMeasureSpec,
            heightUsed
        )
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // Any other or null parcelable is ignored, so neither the superclass state nor this view's
        // state is restored.
        if (state !is SavedState) {
            return
        }
        super.onRestoreInstanceState(state.superState)
        this.state = state.getState()
    }

    override fun onSaveInstanceState(): Parcelable? {
        return SavedState(super.onSaveInstanceState()).apply {
            setState(this@JalvidexLongreadView.state)
        }
    }

    class SavedState : BaseSavedState {

        private var state = State.IDLE

        constructor(superState: Parcelable?) : super(superState)

        constructor(parcel: Parcel) : super(parcel) {
            // Reads the mode in the same order that writeToParcel wrote it, after the superclass
            // data.
            setState(State.fromMode(parcel.readInt()))
        }

        fun getState() = state

        fun setState(state: State) {
            this.state = state
        }

        override fun writeToParcel(destination: Parcel, flags: Int) {
            super.writeToParcel(destination, flags)
            destination.writeInt(state.mode)
        }

        companion object {
            @Suppress("unused")
            @JvmField val CREATOR: Parcelable.Creator<SavedState> =
                object : Parcelable.Creator<SavedState> {
                    // The parcel framework finds this static CREATOR and rebuilds the state
                    // through the Parcel constructor.
                    override fun createFromParcel(parcel: Parcel) = SavedState(parcel)
                    override fun newArray(size: Int) = arrayOfNulls<SavedState>(size)
                }
        }
    }

    companion object {
        private const val DIMENSION_DP = 16
    }
}
