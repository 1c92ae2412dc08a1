/*
 * A compact placeholder cell that inflates its layout into itself, caches its views and gives the
 * link a background taken from a theme attribute. Setting left stores the value and calls
 * updateIcon, which shows the icon only when left is non-null and then binds its drawable, tint
 * and description. Setting middle stores the value, which the getter returns, but its only visible
 * effect is hiding the group inflated with id middle.
 */
package com.vk.im.design.view.placeholder

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import viewext.getDrawableAttr
import viewext.setTextOrHide
import viewext.setVisible

import images.DrawableSource
import images.ImageTint

import placeholdermodel.PlaceholderCellMiddle
import placeholdermodel.PlaceholderExtraLink

import tinting.TintUtils

class ImPlaceholderCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    sealed interface Content {
        class Icon(
            val drawable: DrawableSource,
            val tint: ImageTint,
            val description: String,
        ) : Content
    }

    private val container: ViewGroup
    private val iconView: AppCompatImageView
    private val actionGroup: ViewGroup
    private val titleView: TextView
    private val subtitleView: TextView
    private val linkView: TextView

    /**
     * Null hides the icon; a non-null Icon is bound again on every assignment.
     */
    var left: Content? = null
        set(value) {
            field = value
            updateIcon()
        }

    var middle: PlaceholderCellMiddle? = null
        set(value) {
            field = value
            hideActionGroup()
        }

    init {
        LayoutInflater.from(context).inflate(R.layout.im_placeholder_cell, this)
        container = findViewById(R.id.content)
        iconView = findViewById(R.id.left_icon)
        // This field holds the view with id middle, so hideActionGroup hides the middle section.
        actionGroup = findViewById(R.id.middle)
        titleView = findViewById(R.id.title)
        subtitleView = findViewById(R.id.subtitle)
        linkView = findViewById(R.id.extra_link)
        // Resolved once here from the theme of the construction context.
        linkView.background = getDrawableAttr(context, com.vk.im.ui.R.attr.linkBackground)
    }

    fun updateIcon() {
        // When left is null, showIcon is skipped, so the previous drawable stays set on the hidden
        // view.
        setVisible(iconView, left != null)
        when (val icon = left) {
            null -> Unit
            is Content.Icon -> showIcon(icon)
        }
    }

    fun showIcon(icon: Content.Icon) {
        // The drawable is resolved from the view's context on each bind rather than cached.
        iconView.setImageDrawable(icon.drawable.getDrawable(context))
        TintUtils.applyTint(iconView, icon.tint)
        iconView.contentDescription = icon.description
    }

    fun hideActionGroup() {
        setVisible(actionGroup, false)
    }

    fun bindExtraLink(extraLink: PlaceholderExtraLink) {
        setTextOrHide(linkView, null)
    }
}
