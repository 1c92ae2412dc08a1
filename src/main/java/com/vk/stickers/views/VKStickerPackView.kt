/*
 * Shows a sticker pack preview image with a badge, and loads the image only once both a width and
 * a height are known. When the layout params give a positive width and height, those sizes are
 * used. Otherwise the view is square: it takes its height from the width spec and reloads from
 * onSizeChanged. In exact-size mode the only load happens in setPack, so setSticker must come
 * first for the single sticker's image to be used.
 */
package com.vk.stickers.views

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import com.vk.core.extensions.dpToPx
import com.vk.core.extensions.inflater
import com.vk.core.ui.themes.ThemeUtils
import com.vk.dto.stickers.StickerStockItem
import com.vk.dto.stickers.StickerStockItemWithStickerId
import com.vk.extensions.findViewByIdWithClick
import com.vk.extensions.setVisible
import com.vk.imageloader.view.VKImageView
import app.di3.AppDependencies
import stickers.R

class VKStickerPackView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToRoot false and added in init, so the child lookups below work on it
     * before it is attached.
     */
    protected val contentView = context.inflater().inflate(R.layout.sticker_pack_view, this, false)

    /**
     * When set, loadPreview uses this sticker's own image if the pack contains it.
     */
    private var stickerId: Int? = null
    private var pack: StickerStockItem? = null
    private var hasExactSize = false
    /**
     * A value of -1 means the size is unknown, and loadPreview returns without loading.
     */
    private var measuredHeight = -1
    private var measuredWidth = -1

    protected val imageView = contentView.findViewByIdWithClick(R.id.sticker_pack_image) as VKImageView
    protected val badgeView = contentView.findViewByIdWithClick<View>(R.id.sticker_pack_badge)

    init {
        addView(contentView)
        imageView.hierarchy.topLevelDrawable.setVisible(true, true)
        imageView.hierarchy.setPlaceholderImage(ColorDrawable(ThemeUtils.resolveColor(context, R.color.sticker_pack_placeholder)))
        imageView.hierarchy.setFadeDuration(100)
        imageView.clipToOutline = true
    }

    private fun loadPreview(pack: StickerStockItem) {
        val measuredHeight = measuredHeight
        if (measuredHeight < 0) return
        val measuredWidth = measuredWidth
        if (measuredWidth < 0) return

        // For example, a 200x100 size with no stickerId gives previewUrl(100, true), because the
        // width exceeds the height.
        var url: String?
        if (stickerId != null) {
            val sticker = pack.stickers.firstOrNull { it.id == stickerId }
            // A stickerId that is not in the pack falls back to the pack preview.
            if (sticker == null) {
                url = pack.previewUrl(measuredHeight, measuredWidth > measuredHeight)
            } else {
                url = AppDependencies.getStickerRepository().keyFor(
                    sticker,
                    measuredHeight,
                    ThemeUtils.isDarkTheme(context)
                )
            }
        } else {
            url = pack.previewUrl(measuredHeight, measuredWidth > measuredHeight)
        }
        imageView.load(url)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (hasExactSize) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            // The stored size comes from the layout params rather than the specs, and
            // setMeasuredDimension replaces what super measured.
            measuredWidth = layoutParams?.width ?: 0
            measuredHeight = layoutParams?.height ?: 0
            setMeasuredDimension(measuredWidth, measuredHeight)
        } else {
            // Only the height is forced: a width spec of 120 px gives an EXACTLY 120 height spec.
            measuredHeight = MeasureSpec.getSize(widthMeasureSpec)
            measuredWidth = measuredHeight
            val newHeight = MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY)
            super.onMeasure(widthMeasureSpec, newHeight)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (!hasExactSize) {
            measuredWidth = getMeasuredWidth()
            measuredHeight = getMeasuredHeight()
            // Reloads the preview with the real measured size, for example after a requestLayout
            // reset.
            pack?.let { loadPreview(pack = it) }
        }
    }

    /**
     * In square mode, clears the stored size so that loads wait until the next measure pass.
     */
    override fun requestLayout() {
        super.requestLayout()
        if (!hasExactSize) {
            measuredWidth = -1
            measuredHeight = -1
        }
    }

    override fun setLayoutParams(params: ViewGroup.LayoutParams) {
        super.setLayoutParams(params)
        // MATCH_PARENT and WRAP_CONTENT are negative, so they select square mode and leave loads
        // waiting for measurement.
        measuredWidth = layoutParams?.width ?: 0
        measuredHeight = layoutParams?.height ?: 0
        hasExactSize = measuredWidth > 0 && measuredHeight > 0
    }

    fun setPack(pack: StickerStockItem) {
        this.pack = pack
        // Loads only if a size is already stored; in square mode a later onSizeChanged loads it
        // again.
        loadPreview(pack = pack)
        badgeView.setVisible(pack.hasBadge())
    }

    fun setPackBackground(@DrawableRes drawableId: Int) {
        imageView.setBackgroundResource(drawableId)
    }

    fun setPlaceHolder(drawable: Drawable) {
        imageView.hierarchy.setPlaceholderImage(drawable)
    }

    fun setSticker(sticker: StickerStockItemWithStickerId) {
        // Triggers no reload; only later loads see this id.
        stickerId = sticker.id
        val padding = dpToPx(11)
        imageView.setPadding(padding, padding, padding, padding)
    }
}
