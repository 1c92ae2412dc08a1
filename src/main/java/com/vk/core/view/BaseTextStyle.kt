/*
 * Base for text spans that paint text in a theme colour and an optional typeface, and carry a tag
 * and a result callback for subclasses. resolveColour must run before the span is drawn, because
 * drawing reads the colour.
 */
package com.vk.core.view

import android.content.Context
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.CharacterStyle
import com.vk.core.ui.themes.ThemeUtils

abstract class BaseTextStyle(private val tag: String, private val listener: Callback?) : CharacterStyle(), Cloneable {
    interface Callback {
        fun onResult(result: String)
    }

    private var colour: Int? = null
    private var enabled = true
    private var typeface: Typeface? = null

    abstract fun onAttach(context: Context)
    abstract fun onDetach(context: Context)

    public override fun clone(): Any {
        return super.clone()
    }

    /**
     * Throws if resolveColour has not been called yet, since colour starts as null.
     */
    public fun getColour(): Int {
        return colour!!
    }

    public fun getTag(): String {
        return tag
    }

    public fun getListener(): Callback? {
        return listener
    }

    public fun isEnabled(): Boolean {
        return enabled
    }

    public fun resolveColour(context: Context, attr: Int) {
        colour = ThemeUtils.resolveColor(context, attr)
    }

    public fun setTypeface(typeface: Typeface?) {
        this.typeface = typeface
    }

    fun shouldApplyColour() = true

    /**
     * Colour is always applied here because shouldApplyColour returns true; the typeface replaces
     * the paint's only when one was set.
     */
    override fun updateDrawState(ds: TextPaint) {
        if (shouldApplyColour()) {
            ds.color = getColour()
        }

        typeface?.let {
            ds.typeface = it
        }
    }

    companion object {
    }
}
