package com.vk.core.extensions

import android.graphics.Rect
import android.view.View

/** The view's bounds on the screen. */
fun View.screenRect(): Rect = ViewExtensions.getScreenRect(this)
