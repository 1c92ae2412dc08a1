/*
 * Reads status-bar and navigation-bar insets together, passing both type masks OR-ed into a single
 * getInsets call.
 */
package com.vk.core.extensions

import androidx.core.graphics.Insets
import androidx.core.view.WindowInsetsCompat

val WindowInsetsCompat.systemBarsTopInset: Int get() = systemBarsInsets.top

val WindowInsetsCompat.systemBarsInsets: Insets
    get() = getInsets(WindowInsetsCompat.Type.statusBars() or WindowInsetsCompat.Type.navigationBars())
