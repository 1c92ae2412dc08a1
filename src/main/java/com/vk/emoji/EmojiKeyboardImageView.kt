/*
 * Builds one emoji key as a frame holding a centered emoji image and a variants badge pinned to
 * the bottom-right corner. setEmoji shows or hides the badge and fills the center image through
 * loadDrawable. loadDrawable reads from a map kept in the companion object, so every key view
 * shares it. onMeasure ignores the parent's constraints and forces both sides from dimension
 * resources.
 */
package com.vk.emoji

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.vk.core.ui.EmojiInvalidatable
import com.vk.emoji.DensityUtils
import com.vk.emoji.EmojiManager

class EmojiKeyboardImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), EmojiInvalidatable {

    /**
     * This initializer is declared above the init block, so it runs first and the margin is ready
     * when initViews reads it.
     */
    private val badgeMargin: Int = DensityUtils.dpToPx(4f, context).toInt()

    /**
     * Assigned only in initViews, which runs from init, so both views exist before any public
     * method runs.
     */
    private lateinit var centerImage: AppCompatImageView
    private lateinit var badgeImage: AppCompatImageView

    init {
        initViews(context)
    }

    /**
     * Once an emoji's drawable has loaded, every later call for that emoji gets the same cached
     * Drawable instance. A null result is not stored, so a failed load is tried again on the next
     * call.
     */
    private fun loadDrawable(emoji: String): Drawable? {
        var drawable = drawableCache[emoji]
        if (drawable == null) {
            drawable = EmojiManager.drawableLoader.emojiDrawable(emoji)
            if (drawable != null) {
                drawableCache[emoji] = drawable
            }
        }
        return drawable
    }

    private fun initViews(context: Context) {
        val centerImage = AppCompatImageView(context)
        // CENTER scaling draws the drawable at its own size without scaling it to the view.
        centerImage.scaleType = ImageView.ScaleType.CENTER
        centerImage.isFocusable = false
        centerImage.isFocusableInTouchMode = false
        this.centerImage = centerImage

        val centerParams = LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        centerParams.gravity = Gravity.CENTER
        addView(centerImage, centerParams)

        val badgeImage = AppCompatImageView(context).apply {
            setImageResource(EmojiDrawableIds.emojiVariantsBadge)
        }
        this.badgeImage = badgeImage

        val badgeParams = LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        badgeParams.rightMargin = badgeMargin
        badgeParams.bottomMargin = badgeMargin
        badgeParams.gravity = Gravity.BOTTOM or Gravity.RIGHT
        addView(badgeImage, badgeParams)

        // The key's background is set once here and never changed by setEmoji.
        setBackgroundResource(EmojiDrawableIds.drawableLast)

        isFocusable = false
        isFocusableInTouchMode = false

        contentDescription = context.getString(EmojiStyleIds.emojiKeyDescription)
    }

    /**
     * Only the center image is redrawn, since the badge is a fixed resource.
     */
    override fun invalidateEmoji() {
        centerImage.invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Both specs are EXACTLY, so the key's size is the same whatever space the parent offers.
        // Width comes from rowsRes and height from columnsRes, exactly as named.
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(
                resources.getDimension(DimensionIds.rowsRes).toInt(),
                MeasureSpec.EXACTLY
            ),
            MeasureSpec.makeMeasureSpec(
                resources.getDimension(DimensionIds.columnsRes).toInt(),
                MeasureSpec.EXACTLY
            )
        )
    }

    fun setEmoji(unicodeEmoji: String, hasVariant: Boolean) {
        // GONE hides the badge without leaving empty space in the frame.
        badgeImage.visibility = if (hasVariant) View.VISIBLE else View.GONE
        centerImage.setImageDrawable(loadDrawable(unicodeEmoji))
    }

    companion object {
        /**
         * This map is never cleared, so it keeps every drawable that loaded for as long as the
         * class is loaded.
         */
        private val drawableCache: HashMap<String, Drawable> = HashMap()
    }
}
