package com.vk.typography

import android.content.Context
import android.graphics.Typeface

/** A font of the app's typography picked for a text size (in sp): its typeface and letter spacing. */
class Font private constructor(
    private val family: String,
    val letterSpacing: Float
) {

    fun getTypeface(context: Context): Typeface = Typeface.create(family, Typeface.NORMAL)

    companion object {

        /** The font of [fontFamily] for texts of [size] sp. */
        @JvmStatic
        fun forFamily(fontFamily: FontFamily, size: Float): Font = Font(fontFamily.familyName, 0f)

        /** The font named [name] for texts of [size] sp. */
        @JvmStatic
        fun forName(name: String, size: Float): Font = Font(name, 0f)
    }
}
