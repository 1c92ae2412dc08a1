package com.vk.typography

import android.graphics.Typeface

/** The font families of the app's texts, with the system typeface each one uses. */
enum class FontFamily(val familyName: String) {
    REGULAR("sans-serif"),
    MEDIUM("sans-serif-medium");

    val typeface: Typeface
        get() = Typeface.create(familyName, Typeface.NORMAL)
}
