package app.superapp.ui

import android.content.Context

/** This context under the superapp's theme (itself when it already has it). */
fun Context.asContext(): Context = ThemeContextHelper.createThemedContext(this)
