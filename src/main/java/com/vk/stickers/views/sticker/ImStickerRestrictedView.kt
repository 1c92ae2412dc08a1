/*
 * Builds a rounded card that stacks a 28 dp icon above a centered label of up to four lines, with
 * colors taken from theme attributes. Init creates, styles and adds both children and sets the
 * background once. setRestrictionState then swaps the icon and text to match a UgcStatus value,
 * and can be called again to change them.
 */
package com.vk.stickers.views.sticker

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import com.vk.core.util.Screen
import com.vk.dto.stickers.ugc.UgcStatus

import design.TextStyles
import design.ThemeAttrs

import drawables.RoundedColorDrawable

import app.dimens2.dpToPx
import com.vk.core.extensions.spToPx

import icons.DrawableResIds

import images.ImageResIds

import stickers.ResourceIds
import stickers.StringResIds

import app.state.AppContextProvider

import views.ViewUtils
import com.vk.core.ui.TextStyleApplier

class ImStickerRestrictedView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    
    @JvmField
    val imageView = AppCompatImageView(context)

    @JvmField
    val textView = TextView(context)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER

        // Each child is configured before it is added, so it joins the layout with its id, tint
        // and text style already set.
        initImageView()
        addView(imageView, imageViewLayoutParams)
        initTextView()
        addView(textView, textViewLayoutParams)

        // The background drawable gets 18 dp as a float and the resolved theme background color.
        background = RoundedColorDrawable(Screen.dpFloat(18f), AppContextProvider.resolveColor(ThemeAttrs.backgroundColor))

        requestLayout()
    }

    /**
     * These are getters without backing fields, so init can read them even though they are
     * declared after it. Each access builds a new LayoutParams.
     */
    private val imageViewLayoutParams get() = LayoutParams(dpToPx(28), dpToPx(28))
    private val textViewLayoutParams get() = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
        leftMargin = dpToPx(18)
        rightMargin = dpToPx(18)
        topMargin = dpToPx(4)
    }
    
    fun initImageView() {
        imageView.id = ResourceIds.restrictedImage
        ViewUtils.setTint(imageView, AppContextProvider.resolveColor(ThemeAttrs.iconColor))
    }

    fun initTextView() {
        textView.apply {
            gravity = Gravity.CENTER
            id = ResourceIds.restrictedText
            maxLines = 4
            lineHeight = spToPx(18)
            TextStyleApplier.applyTextStyle(this, context, TextStyles.label)
            setTextColor(AppContextProvider.resolveColor(ThemeAttrs.textColor))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        }
    }
    
    /**
     * DELETED, CLAIMED and BANNED each get their own string and image. Any other status falls to
     * the generic restricted text and icon.
     */
    fun setRestrictionState(state: UgcStatus) {
        val text: Int
        val image: Int
        when(state) {
            UgcStatus.DELETED -> {
                text = StringResIds.deleted
                image = ImageResIds.deletedImage
            }
            UgcStatus.CLAIMED -> {
                text = StringResIds.claimed
                image = DrawableResIds.claimedIcon
            }
            UgcStatus.BANNED -> {
                text = StringResIds.banned
                image = DrawableResIds.bannedIcon
            }
            else -> {
                text = StringResIds.restricted
                image = DrawableResIds.restrictedIcon
            }
        }
        imageView.setImageResource(image)
        textView.setText(text)
    }
}
