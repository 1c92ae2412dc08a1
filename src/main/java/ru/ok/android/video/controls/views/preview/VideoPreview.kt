/*
 * Shows a seek preview made of a thumbnail image above a time label. Loader and thumbnail data are
 * forwarded to the inner image view, and each position change updates the label and the frame
 * together. The view slides horizontally to follow the seek bar's thumb and refuses to become
 * visible while it has no thumbnail data.
 */
package ru.ok.android.video.controls.views.preview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import ru.ok.android.video.controls.R
import ru.ok.android.video.controls.extensions.VideoUtils
import ru.ok.android.video.controls.models.TimelineThumbs
import ru.ok.android.video.controls.views.VideoSeekView
import app.ui.common.BitmapLoader

class VideoPreview @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0) :
    LinearLayout(context, attributeSet, defStyle) {

    private val image: VideoSeekPreviewImage
    private val time: TextView

    init {
        orientation = VERTICAL
        LayoutInflater.from(getContext()).inflate(R.layout.one_video_seek_preview, this)
        image = findViewById(R.id.preview_image)
        time = findViewById(R.id.preview_time)

        if (isInEditMode) {
            setBackgroundResource(R.color.one_video_gray)
        }
    }

    var imageLoader: BitmapLoader
        get() = image.imageLoader
        set(value) {
            image.imageLoader = value
        }
    var timelineThumbs: TimelineThumbs?
        get() = image.timelineThumbs
        set(timelineThumbs) {
            image.timelineThumbs = timelineThumbs
        }

    fun setPosition(timeSeconds: Long, videoDuration: Long) {
        time.text = VideoUtils.formatDuration(timeSeconds)
        image.setPosition(timeSeconds, videoDuration)
    }

    fun changeTranslation(seekView: VideoSeekView) {
        val bounds = seekView.seekBar.thumb.bounds
        val halfWidth = (width / 2)

        // Centers the preview over the thumb, clamped between 0 and the space left before the
        // first time label. E.g. seek bar left 20, thumb center 100 and width 160 give 20 + 100 -
        // 80 = 40. If the upper bound is below zero, min picks it and x goes negative.
        val x = Math.min(
            Math.max(seekView.seekBar.left.toFloat() + bounds.centerX() - halfWidth, 0f),
            ((seekView.seekBar.right - seekView.time1.left).toFloat() - width)
        )
        translationX = x
    }

    /**
     * A request to become visible is dropped while the image has no thumbnail data, so callers can
     * show the preview without checking; hiding always goes through.
     */
    override fun setVisibility(visibility: Int) {
        when (visibility) {
            View.VISIBLE -> {
                if (image.timelineThumbs != null) {
                    super.setVisibility(visibility)
                }
            }
            else -> {
                super.setVisibility(visibility)
            }
        }
    }
}
