/*
 * Toolbar whose title and subtitle setters, and their text-appearance setters, retry once when
 * TypefacesHacks recognises the thrown error and applies its hack. An error it does not recognise
 * is rethrown unchanged. An error thrown by the retry reaches the caller.
 */
package com.vk.core.ui

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.Toolbar
import typefaces.TypefacesHacks

class VKToolbar
@JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.toolbarStyle
) : Toolbar(
    context!!, attrs, defStyleAttr
) {
    // Lazy, so TypefacesHacks is created only when a setter first throws, and that one instance
    // serves every later failure.
    private val typefacesHacksLazy: Lazy<TypefacesHacks> = lazy {
        createTypefacesHacks()
    }

    private val typefacesHacks by typefacesHacksLazy

    private fun createTypefacesHacks(): TypefacesHacks {
        return TypefacesHacks()
    }

    override fun setSubtitle(subtitle: CharSequence?) {
        try {
            super.setSubtitle(subtitle)
        } catch (throwable: Throwable) {

            // Only errors that TypefacesHacks claims get a retry; all four setters follow this
            // same pattern.
            if (typefacesHacks.handles(throwable)) {
                typefacesHacks.applyHack()
                // The single retry runs inside the catch block with no further handling, so a
                // second failure propagates.
                super.setSubtitle(subtitle)
            } else {
                throw throwable
            }
        }
    }

    override fun setSubtitleTextAppearance(context: Context?, resId: Int) {
        try {
            super.setSubtitleTextAppearance(context, resId)
        } catch (throwable: Throwable) {

            if (typefacesHacks.handles(throwable)) {
                typefacesHacks.applyHack()
                super.setSubtitleTextAppearance(context, resId)
            } else {
                throw throwable
            }
        }
    }

    override fun setTitle(title: CharSequence?) {
        try {
            super.setTitle(title)
        } catch (throwable: Throwable) {

            if (typefacesHacks.handles(throwable)) {
                typefacesHacks.applyHack()
                super.setTitle(title)
            } else {
                throw throwable
            }
        }
    }

    override fun setTitleTextAppearance(context: Context?, resId: Int) {
        try {
            super.setTitleTextAppearance(context, resId)
        } catch (throwable: Throwable) {

            if (typefacesHacks.handles(throwable)) {
                typefacesHacks.applyHack()
                super.setTitleTextAppearance(context, resId)
            } else {
                throw throwable
            }
        }
    }
}
