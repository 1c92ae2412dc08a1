/*
 * A Toolbar whose title, subtitle and text-appearance setters catch the typeface crash recognized
 * by TypefaceHacks, patch the typeface cache, and retry the same call once. Any other throwable is
 * rethrown unchanged. A failure during the retry is not caught and reaches the caller.
 */
package com.vk.core.ui

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.Toolbar

/**
 * When no explicit style attribute is given, defStyleAttr defaults to AppCompat's toolbarStyle, so
 * the theme's toolbar style still applies.
 */
class TypefaceSafeToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.toolbarStyle
) : Toolbar(context, attrs, defStyleAttr) {
    /**
     * The helper is not built until an exception needs checking. The delegate below reads it
     * through this lazy.
     */
    private val typefaceHacks: Lazy<TypefaceHacks> = lazy(::TypefaceHacks)
    private val typefacesHacks: TypefaceHacks by typefaceHacks

    override fun setTitleTextAppearance(context: Context, resId: Int) {
        try {
            super.setTitleTextAppearance(context, resId)
        } catch (t: Throwable) {
            if (typefacesHacks.isKnownTypefaceCrash(t)) {
                typefacesHacks.fixTypefaceCache()
                super.setTitleTextAppearance(context, resId)
            } else {
                throw t
            }
        }
    }

    override fun setSubtitleTextAppearance(context: Context, resId: Int) {
        try {
            super.setSubtitleTextAppearance(context, resId)
        } catch (t: Throwable) {
            if (typefacesHacks.isKnownTypefaceCrash(t)) {
                typefacesHacks.fixTypefaceCache()
                super.setSubtitleTextAppearance(context, resId)
            } else {
                throw t
            }
        }
    }

    override fun setSubtitle(subtitle: CharSequence?) {
        try {
            super.setSubtitle(subtitle)
        } catch (t: Throwable) {
            if (typefacesHacks.isKnownTypefaceCrash(t)) {
                typefacesHacks.fixTypefaceCache()
                super.setSubtitle(subtitle)
            } else {
                throw t
            }
        }
    }

    override fun setTitle(title: CharSequence?) {
        try {
            super.setTitle(title)
        } catch (t: Throwable) {
            if (typefacesHacks.isKnownTypefaceCrash(t)) {
                typefacesHacks.fixTypefaceCache()
                super.setTitle(title)
            } else {
                throw t
            }
        }
    }
}
