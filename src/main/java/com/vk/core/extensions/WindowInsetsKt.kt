package com.vk.core.extensions

import androidx.core.graphics.Insets
import androidx.core.view.WindowInsetsCompat

val WindowInsetsCompat.systemBarsTopInset: Int get() = systemBarsInsets.b

val WindowInsetsCompat.systemBarsInsets: Insets
    get() = f(WindowInsetsCompat.Type.b() or WindowInsetsCompat.Type.f())
