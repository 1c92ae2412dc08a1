package com.vk.core.extensions

import android.content.Context
import android.content.res.Resources

/**
 * Whether the layout with [layoutId] is one of the app's own layouts (not the framework's), so
 * its inflation is worth timing.
 */
fun isTrackableLayout(context: Context, layoutId: Int): Boolean {
    return try {
        context.resources.getResourcePackageName(layoutId) == context.packageName
    } catch (e: Resources.NotFoundException) {
        false
    }
}

/**
 * The full name of the resource [resId] ("package:type/entry"), or the id itself when it has no
 * name.
 */
fun resourceName(context: Context, resId: Int): String {
    return try {
        context.resources.getResourceName(resId)
    } catch (e: Resources.NotFoundException) {
        resId.toString()
    }
}
