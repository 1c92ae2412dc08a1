/*
 * Autoplay holder that bundles the preview image, video overlay and optional badge and progress
 * views; the duration view is passed up to the base class.
 */
package app.video4

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import com.vk.dratavan.ui.DurationView
import com.vk.dratavan.ui.VideoOverlayView

class AutoplayOverlayHolder(

    val imageView: ImageView,

    val overlayView: VideoOverlayView,

    val ratio: Float = 0f,

    val badge: View? = null,

    var progressBar: ProgressBar? = null,

    val enabled: Boolean = true,

    durationView: DurationView? = null,

    ) : AutoplayViewHolder(durationView)
