/*
 * Builds an error panel for video as a centred vertical stack with a title text above an action
 * text. onLoad creates both children in code and gives them the ids that the lazy lookups search
 * for, so onBind only works once onLoad has added them. onBind copies a Data value into the two
 * views: the title, the button text and click listener, one of two button styles, and whether the
 * button is shown. The retry tag is put on the action view when it is created and again on every
 * bind.
 */
package com.vk.dratavan.ui

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatTextView

import com.vk.core.extensions.getDrawableCompat
import com.vk.core.util.Screen
import com.vk.core.util.LazyUtils.lazyNone
import com.vk.extensions.ViewFinderExtensions.findClickableView
import com.vk.extensions.setLockedOnClickListener
import com.vk.dratavan.IdResources
import com.vk.dratavan.StringResources
import com.vk.dratavan.ui.lazy.LazyLinearLayout

import app.ui.theme.ThemeResolver

import resources.BannerItem
import resources.ColorResourceIds
import resources.StyleResources

class VideoErrorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LazyLinearLayout<VideoErrorView.Data>(context, attrs, defStyle) {

    /**
     * Resolved through actionViewLazy by id, so it only finds a view after onLoad has added the
     * child with IdResources.errorAction.
     */
    private val actionView: AppCompatTextView
        get() = actionViewLazy.value
    /**
     * onLoad reads this value, and init may call onLoad. Declaring it above the init block means
     * it is already set by then.
     */
    val defaultActionText = context.getString(StringResources.errorRetry)

    private val titleView: AppCompatTextView
        get() = titleViewLazy.value
    private val titleViewLazy = lazyNone { findClickableView<AppCompatTextView>(this, IdResources.errorTitle) }
    private val actionViewLazy = lazyNone { findClickableView<AppCompatTextView>(this, IdResources.errorAction) }

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        // The children are built here only when isLoaded is already true.
        if (isLoaded) {
            onLoad()
        }
    }

    override fun onLoad() {
        // Title: 16dp side padding, white 14sp text, at most 480dp wide.
        val textView = AppCompatTextView(ContextThemeWrapper(context, StyleResources.titleStyle))
        textView.id = IdResources.errorTitle
        textView.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        textView.setPadding(Screen.dp(16), 0, Screen.dp(16), 0)
        textView.setTextColor(Color.WHITE)
        textView.textSize = 14f
        textView.gravity = Gravity.CENTER
        textView.maxWidth = Screen.dp(480)
        addView(textView)
        // The action button is themed from the provider's context when one is available
        val textView2 = AppCompatTextView(
                ContextThemeWrapper(
                        ThemeResolver.instance.provider?.darkContext ?: context,
                        StyleResources.actionStyle
                )
        )
        // These ids must match the ones findClickableView looks up in the lazy properties.
        textView2.id = IdResources.errorAction
        val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        lp.topMargin = Screen.dp(8)
        textView2.layoutParams = lp
        textView2.gravity = Gravity.CENTER
        textView2.text = defaultActionText
        textView2.tag = RETRY_TAG
        addView(textView2)
    }

    override fun onBind(to: Data) {
        titleView.text = to.title

        // A null customButtonText falls back to defaultActionText, so text from an earlier bind
        // never lingers. An empty string is not null, so it gives an empty label rather than the
        // default.
        to.customButtonText?.toString()?.let {
            actionView.text = it
        } ?: run {
            actionView.text = defaultActionText
        }
        actionView.tag = RETRY_TAG

        // withLock picks setLockedOnClickListener. Otherwise a plain listener is set, and a null
        // listener leaves no handler.
        if (to.withLock) {
            actionView.setLockedOnClickListener(to.listener)
        } else {
            actionView.setOnClickListener(to.listener)
        }

        // Each branch sets the background, the text colour and the title size. Rebinding with the
        // other style therefore overwrites all three. Outline gives a white-tinted outline and a
        // 16sp title; the other style uses the dark-context button background and a 14sp title.
        if (to.isOutlineStyle) {
            val wd = getDrawableCompat(context, BannerItem.outlineBackground)
            wd?.setTint(Color.WHITE)
            actionView.background = wd
            actionView.setTextColor(Color.WHITE)
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        } else {
            val resolvedContext = ThemeResolver.instance.provider?.darkContext ?: context
            val wd = getDrawableCompat(resolvedContext, BannerItem.buttonBackground)
            actionView.background = wd
            actionView.setTextColor(resolvedContext.getColor(ColorResourceIds.buttonText))
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        }

        // GONE also drops the button's space, leaving only the title centred.
        actionView.visibility = if (to.isButtonGone) View.GONE else View.VISIBLE
    }

    /**
     * With every default, onBind shows an empty title and the default retry label in the filled
     * style, with no click handler.
     */
    data class Data(
            val title: String? = null,
            val listener: View.OnClickListener? = null,
            val withLock: Boolean = false,
            val isOutlineStyle: Boolean = false,
            val isButtonGone: Boolean = false,
            val customButtonText: String? = null
    )

    companion object {
        const val RETRY_TAG = "retry"
    }

}
