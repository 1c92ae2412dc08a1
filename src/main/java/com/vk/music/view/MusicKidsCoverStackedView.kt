/*
 * Shows a kids' music cover as one thumbnail or two stacked thumbnails, with no placeholder and no
 * size or radius changes. setImage and setImages wrap Image values in Thumb and pass them to
 * setThumbs. setThumbs only toggles the secondary view's visibility and assigns the thumbs,
 * keeping the sizes and colors set in init.
 */
package com.vk.music.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.vk.core.extensions.hide
import com.vk.core.extensions.show
import com.vk.core.ui.themes.ThemeUtils
import com.vk.dto.common.Image
import com.vk.dto.music.Thumb
import musicres.BannerItem
import musicres.Ids
import resources.ThemeAttrs

class MusicKidsCoverStackedView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    private val backgroundColorRes = ThemeAttrs.coverBackground
    private val emptyColorRes = ThemeAttrs.coverEmpty
    private val primaryThumb: ThumbsImageView
    private val secondaryThumb: ThumbsImageView

    init {
        // Attaching the layout must come before the lookups below.
        LayoutInflater.from(context).inflate(BannerItem.musicKidsCoverStackedView, this, true)
        primaryThumb = findViewById<ThumbsImageView>(Ids.coverThumb).apply {
            setBackground(ThemeUtils.resolveColor(backgroundColorRes))
            emptyColor = ThemeUtils.resolveColor(emptyColorRes)
        }
        secondaryThumb = findViewById<ThumbsImageView>(Ids.coverThumbSecondary).apply {
            setBackground(ThemeUtils.resolveColor(backgroundColorRes))
            emptyColor = ThemeUtils.resolveColor(emptyColorRes)
        }
    }

    private fun showSecondaryThumb() {
        secondaryThumb.show()
    }

    /**
     * Despite its name, this only hides the secondary view. The primary view is never hidden.
     */
    private fun showPrimaryThumb() {
        secondaryThumb.hide()
    }

    fun setImage(image: Image?) {
        setThumbs(Thumb(image), null)
    }

    fun setImages(primary: Image?, secondary: Image? = null) {
        // A null secondary stays null, which selects the single-thumb branch.
        setThumbs(Thumb(primary), secondary?.let { Thumb(it) })
    }

    fun setThumbs(
        primary: Thumb?,
        secondary: Thumb? = null
    ) {
        if (secondary != null) {
            showSecondaryThumb()
            // As in the stacked view, the primary Thumb goes to the secondary view and the
            // secondary Thumb to the primary view.
            secondaryThumb.setThumb(primary)
            primaryThumb.setThumb(secondary)
        } else {
            showPrimaryThumb()
            primaryThumb.setThumb(primary)
        }
    }
}
