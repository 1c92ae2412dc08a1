package com.vk.core.extensions

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.PluralsRes
import app.ui.theme.ThemeResolver

/**
 * Context helpers for callers that use them as static calls.
 */
object ContextExtensions {

    /** Starts [intent]; from a context that is no activity, in a new task. */
    fun startActivity(context: Context, intent: Intent) {
        if (context.getActivity() == null) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    @JvmStatic
    @ColorInt
    fun resolveColor(context: Context, @AttrRes attr: Int): Int = context.resolveColor(attr)

    /** The resource id that the theme attribute [attr] points at, or 0. */
    @JvmStatic
    fun resolveResourceId(context: Context, @AttrRes attr: Int): Int {
        val value = TypedValue()
        return if (context.theme.resolveAttribute(attr, value, true)) value.resourceId else 0
    }

    @JvmStatic
    fun getDrawableCompat(context: Context, @DrawableRes id: Int): Drawable? = context.getDrawableCompat(id)

    /** The drawable that the theme attribute [attr] points at, or null. */
    @JvmStatic
    fun resolveAttribute(context: Context, @AttrRes attr: Int): Drawable? =
        resolveResourceId(context, attr).takeIf { it != 0 }?.let { getDrawableCompat(context, it) }

    /** The drawable [id] tinted with the colour of the theme attribute [tintAttr]. */
    @JvmStatic
    fun getTintedDrawable(context: Context, @DrawableRes id: Int, @AttrRes tintAttr: Int): Drawable =
        ThemeResolver.getTintedDrawable(context, id, tintAttr)

    @JvmStatic
    fun quantityString(context: Context, @PluralsRes id: Int, count: Int): String = context.quantityString(id, count)

    @JvmStatic
    fun toActivity(context: Context): Activity? = context.getActivity()
}
