package com.vk.movika.sdk.android.defaultplayer.layout

import android.content.Context
import java.util.Locale

/**
 * Dummy implementation of [ControlLayoutFactory]
 *
 * Provides layout for [RelativeControlLayout] only.
 */
public class DefaultControlLayoutFactory(val context: Context, private val strictLayout: Boolean = false) :
    ControlLayoutFactory {

    override fun create(layoutType: String): ControlLayout {
        // Locale.US keeps lowercasing independent of the device locale, so " Relative " matches.
        val type = layoutType.trim().lowercase(Locale.US)
        return when {
            type == "relative" -> RelativeControlLayout(context)
            // Without strictLayout set, any unrecognised type also gets a RelativeControlLayout
            // instead of throwing.
            !strictLayout -> RelativeControlLayout(context)
            else -> throw IllegalArgumentException("Unsupported layout type $layoutType")
        }
    }
}
