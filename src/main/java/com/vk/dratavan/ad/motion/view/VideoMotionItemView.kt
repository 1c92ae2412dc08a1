/*
 * Inflates one motion-ad item card and binds an ItemModel (item data, motion mode, two drawables)
 * into an image, badge, title, struck-through old price, subtitle and button. Margins, paddings
 * and text sizes all switch on isExpanded. bind reports the item through onItemShown, binds each
 * view, then sets a root click that forwards the item key through the companion's onItemClick.
 * Null callbacks only skip the reporting and click forwarding; views are still bound. In compact
 * mode the title and subtitle visibility rules show only one of them when a title exists.
 */
package com.vk.dratavan.ad.motion.view

import android.content.Context
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import com.vk.core.util.Screen
import com.vk.core.view.components.button.VkSimpleButton
import com.vk.imageloader.view.VKImageView
import extensions.setClickAction
import extensions.setVerticalPadding
import motioncallbacks.MotionCallbacks
import motiondata.ItemData
import motionmode.MotionMode
import palette.Colors
import videoresources.Ids
import videoresources.Layouts

internal class VideoMotionItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : ConstraintLayout(context, attrs, defStyle) {

    private val imageView: VKImageView
    private val badgeView: TextView
    private val titleView: TextView
    private val oldPriceView: TextView
    private val subtitleView: TextView
    private val actionButton: VkSimpleButton

    init {
        LayoutInflater.from(context).inflate(Layouts.videoMotionItem, this, true)
        setBackgroundColor(context.getColor(Colors.motionBackground))
        imageView = findViewById(Ids.motionItemImage)
        badgeView = findViewById(Ids.motionItemBadge)
        titleView = findViewById(Ids.motionItemTitle)
        oldPriceView = findViewById(Ids.motionItemOldPrice)
        subtitleView = findViewById(Ids.motionItemSubtitle)
        actionButton = findViewById(Ids.motionItemButton)
    }

    fun bind(
        callbacks: MotionCallbacks?,
        model: ItemModel,
    ) {
        // Fires on every bind, so rebinding the same model reports it as shown again.
        callbacks?.onItemShown(model.item.key())
        bindImage(model)
        bindSubtitle(model)
        bindTitle(model)
        bindOldPrice(model)
        bindBadge(model)
        bindButton(model)
        // The lambda captures this bind's model and callbacks, replacing any click action set by
        // an earlier bind.
        setClickAction { v ->
            Companion.onItemClick(callbacks, model, v)
        }
    }

    private fun bindButton(model: ItemModel) {
        actionButton.text = model.item.buttonText()
        // The button is only shown in expanded mode.
        actionButton.visibility = if (model.state.isExpanded()) View.VISIBLE else View.GONE
    }

    private fun bindBadge(model: ItemModel) {
        badgeView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            // The negative start margin pulls the badge past its start anchor by 8 dp expanded or
            // 4 dp compact.
            marginStart = -Screen.dp(if (model.state.isExpanded()) 8 else 4)
            topMargin = Screen.dp(if (model.state.isExpanded()) 12 else 6)
        }
        val horizontalPadding = Screen.dp(if (model.state.isExpanded()) 6 else 3)
        // toInt truncates the pixel value; for example, 1.5 dp at density 1.5 is 2.25 px and
        // becomes 2.
        val verticalPadding = Screen.dpFloat(if (model.state.isExpanded()) 4f else 1.5f).toInt()
        badgeView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
        // The badge draws the model's placeholder drawable behind its text, while the image uses
        // the background drawable.
        badgeView.background = model.backgrounds.placeholder
        badgeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, if (model.state.isExpanded()) 14f else 10f)
        badgeView.text = model.item.badge()
        // A null badge hides the view, even though its size and padding were already set.
        badgeView.visibility = if (model.item.badge() != null) View.VISIBLE else View.GONE
    }

    private fun bindOldPrice(model: ItemModel) {
        oldPriceView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, if (model.state.isExpanded()) 17f else 11f)
        oldPriceView.text = model.item.oldPrice()
        oldPriceView.visibility = if (model.item.oldPrice() != null) View.VISIBLE else View.GONE
        // The strike-through flag is OR-ed into the existing flags, so repeated binds keep it set
        // without toggling it off.
        oldPriceView.paintFlags = oldPriceView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
    }

    private fun bindTitle(model: ItemModel) {
        titleView.setVerticalPadding(0, Screen.dp(if (model.state.isExpanded()) 4 else 6), 0, 0)
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, if (model.state.isExpanded()) 17f else 11f)
        titleView.text = model.item.title()
        // Without a title the expanded layout keeps the space reserved
        titleView.visibility = when {
            model.item.title() != null -> View.VISIBLE
            model.state.isExpanded() -> View.INVISIBLE
            else -> View.GONE
        }
        // The title is centred when there is no old price and aligned to the end when one is
        // shown.
        titleView.gravity = if (model.item.oldPrice() == null) Gravity.CENTER else Gravity.END
    }

    private fun bindSubtitle(model: ItemModel) {
        subtitleView.setVerticalPadding(0, Screen.dp(if (model.state.isExpanded()) 12 else 6), 0, 0)
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, if (model.state.isExpanded()) 14f else 11f)
        subtitleView.text = model.item.subtitle()
        // The subtitle is hidden only in compact mode with a title. Compact with a null title
        // shows it, and expanded mode always shows it.
        subtitleView.visibility = if (model.item.title() != null && !model.state.isExpanded()) View.GONE else View.VISIBLE
    }

    private fun bindImage(model: ItemModel) {
        imageView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            val margin = Screen.dp(if (model.state.isExpanded()) 8 else 6)
            marginStart = margin
            marginEnd = margin
        }
        // The corner radius is 20 dp expanded and 16 dp compact, set on each bind.
        imageView.setCornerRadius(Screen.dpFloat(if (model.state.isExpanded()) 20f else 16f))
        imageView.setPlaceholderImage(model.backgrounds.background)
        imageView.load(model.item.imageUrl())
    }

    companion object {
        private fun onItemClick(
            callbacks: MotionCallbacks?,
            model: ItemModel,
            view: View,
        ) {
            callbacks?.onItemClick(model.item.key())
        }
    }

    /**
     * background is shown as the image placeholder and placeholder is the badge background.
     */
    class Backgrounds(val background: Drawable, val placeholder: Drawable)

    /**
     * Bundles everything one bind needs; state decides expanded versus compact layout.
     */
    class ItemModel(val item: ItemData, val state: MotionMode, val backgrounds: Backgrounds)
}
