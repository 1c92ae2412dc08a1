package com.vk.extensions

import android.graphics.Rect
import android.view.View

/** The part of the view that is visible on screen, in screen coordinates (empty when none is). */
fun View.getVisibleRect(): Rect = Rect().also { if (!getGlobalVisibleRect(it)) it.setEmpty() }
