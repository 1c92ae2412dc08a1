package ui

import android.content.res.ColorStateList
import android.widget.ImageView
import androidx.core.widget.ImageViewCompat
import app.source.ColorSource

/** Helpers for image views. */
object ImageViews {
    /** Tints the image of [view] with [tint], or clears the tint when it is null. */
    @JvmStatic
    fun setTint(view: ImageView, tint: ColorSource?) {
        ImageViewCompat.setImageTintList(view, tint?.let { ColorStateList.valueOf(it.resolve(view.context)) })
    }
}
