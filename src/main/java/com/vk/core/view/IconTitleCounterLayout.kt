/*
 * Base ConstraintLayout that exposes icon, title and counter views and a selection hook. Its
 * constructor is protected, so only subclasses can create it.
 */
package com.vk.core.view

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout

@Suppress("MemberVisibilityCanBePrivate", "unused")
@SuppressLint("ViewConstructor")
open class IconTitleCounterLayout protected constructor(context: Context) : ConstraintLayout(context) {
    val iconView by lazy<AppCompatImageView> { throw IllegalStateException() }
    val titleView by lazy<TextView> { throw IllegalStateException() }
    val counterView by lazy<TextView> { throw IllegalStateException() }

    /**
     * Does nothing here; subclasses override it to react to the selected flag.
     */
    open fun onStateChanged(selected: Boolean) {}
}
