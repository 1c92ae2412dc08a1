package util

import android.content.res.Resources

/** This many dp in pixels at the system display density. */
val Float.dpFloat: Float
    get() = this * Resources.getSystem().displayMetrics.density
