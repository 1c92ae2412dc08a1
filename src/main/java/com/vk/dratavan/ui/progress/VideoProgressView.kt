/*
 * A progress overlay that shows a circular progress ring with an icon on top and maps each
 * PlaybackState to what is visible, which drawable the icon shows and what a click does. Callers
 * register cancel and retry callbacks with the setters and push states through bindState. The
 * click handlers read the stored callbacks only when clicked, so the setters may be called before
 * or after a bind. Completed and loading hide the whole view, error shows only the retry icon, and
 * idle and progress show the ring with a cancel icon.
 */
package com.vk.dratavan.ui.progress

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.content.res.AppCompatResources
import com.vk.core.ui.CircularProgressView
import com.vk.extensions.ViewFinderExtensions.findClickableView
import com.vk.extensions.setOnClick
import com.vk.extensions.setVisible
import com.vk.dratavan.IdResources
import com.vk.dratavan.LayoutIds
import com.vk.dratavan.api.ui.PlaybackState
import iconres.IconResources
import videores.DrawableResources

class VideoProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val progressView: CircularProgressView
    private val iconView: ImageView

    /**
     * Read at click time, not bind time, so replacing a callback takes effect without binding the
     * state again.
     */
    private var onCancelClickListener: (() -> Unit)? = null
    private var onRetryClickListener: (() -> Unit)? = null

    init {
        LayoutInflater.from(context).inflate(LayoutIds.videoProgress, this, true)

        // The inflated layout must contain both ids, because the non-null assertion throws during
        // construction if either view is missing.
        progressView = findClickableView(IdResources.progress)!!
        iconView = findClickableView(IdResources.icon)!!
    }

    fun bindState(state: PlaybackState) {
        when (state) {
            PlaybackState.CompletedState, PlaybackState.LoadingState -> {
                setVisible(false)
            }

            PlaybackState.ErrorState -> {
                setVisible(true)
                progressView.setVisible(false)
                iconView.setVisible(true)
                // Each bind loads the drawable again and replaces the icon's click handler, so the
                // icon only triggers the action of the latest state.
                iconView.setImageDrawable(loadDrawable(IconResources.retryIcon, context))
                iconView.setOnClick {
                    onRetryClickListener?.invoke()
                }
            }

            PlaybackState.IdleState -> {
                setVisible(true)
                progressView.setVisible(true)
                iconView.setVisible(true)
                iconView.setImageDrawable(loadDrawable(DrawableResources.cancelIcon, context))
                // Idle has no known amount, so the ring spins until a Progress state turns
                // indeterminate mode off.
                progressView.setIndeterminate(true)
                iconView.setOnClick {
                    onCancelClickListener?.invoke()
                }
            }

            is PlaybackState.Progress -> {
                setVisible(true)
                progressView.setVisible(true)
                iconView.setVisible(true)
                iconView.setImageDrawable(loadDrawable(DrawableResources.cancelIcon, context))
                progressView.setIndeterminate(false)
                // The percent is scaled to a fraction, so 45 becomes 0.45.
                progressView.setProgress(state.percent / 100f)
                iconView.setOnClick {
                    onCancelClickListener?.invoke()
                }
            }
        }
    }

    fun setOnCancelClickListener(listener: (() -> Unit)?) {
        onCancelClickListener = listener
    }

    fun setOnRetryClickListener(listener: (() -> Unit)?) {
        onRetryClickListener = listener
    }

    companion object {

        /**
         * Resolves the id through AppCompatResources, and the nullable result goes to
         * setImageDrawable as it is.
         */
        fun loadDrawable(id: Int, context: Context): Drawable? {
            return AppCompatResources.getDrawable(context, id)
        }
    }
}
