package com.vk.core.ui

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.Toolbar

class TypefaceSafeToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = d.a_2.S
) : Toolbar(context, attrs, defStyleAttr) {
    /**
     * TypefaceHacks is created only when a crash is first caught.
     */
    private val typefaceHacks: Lazy<TypefaceHacks> = lazy(::TypefaceHacks)
    private val typefacesHacks: TypefaceHacks by typefaceHacks

    /**
     * Each override here retries once after filling the typeface cache, only for the known API
     * 26/27 crash; a second failure propagates and other errors are rethrown unchanged.
     */
    override fun M(context: Context, resId: Int) {
        try {
            super.M(context, resId)
        } catch (t: Throwable) {
            if (typefacesHacks.isKnownTypefaceCrash(t)) {
                typefacesHacks.fixTypefaceCache()
                super.M(context, resId)
            } else {
                throw t
            }
        }
    }

    override fun N(context: Context, resId: Int) {
        try {
            super.N(context, resId)
        } catch (t: Throwable) {
            if (typefacesHacks.isKnownTypefaceCrash(t)) {
                typefacesHacks.fixTypefaceCache()
                super.N(context, resId)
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
