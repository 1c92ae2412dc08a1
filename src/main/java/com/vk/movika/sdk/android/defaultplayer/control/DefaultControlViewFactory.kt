/*
 * Builds the view for one control from its type, compared without case after trimming. Button and
 * Text controls get a RestoreController, Area controls get a DefaultControlView, and any other
 * type throws IllegalArgumentException. All views made by one factory instance share a single Json
 * parser.
 */
package com.vk.movika.sdk.android.defaultplayer.control

import android.content.Context
import com.vk.movika.sdk.android.defaultplayer.control.DefaultControlView
import com.vk.movika.sdk.android.defaultplayer.control.RestoreController
import com.vk.movika.sdk.base.model.Control
import kotlinx.serialization.json.Json

class DefaultControlViewFactory(
    val context: Context,
    val typefaceFactory: TypefaceFactory? = null,
    val enableFocus: Boolean = false,
) : ControlViewFactory {

    /**
     * Unknown keys are ignored, so control payloads that carry extra fields still parse instead of
     * failing.
     */
    private val json = Json {
        ignoreUnknownKeys = true
    }

    override fun create(control: Control): ControlView {
        val type = control.type.trim()
        return when {
            // Button and Text use the same view class, and their typeface comes from
            // typefaceFactory, or is null when none was given.
            type.equals("Button", ignoreCase = true) ||
                type.equals("Text", ignoreCase = true)
            -> RestoreController(
                json,
                context,
                control,
                typefaceFactory?.create(control),
                enableFocus,
            )
            type.equals("Area", ignoreCase = true)
            -> DefaultControlView(
                json,
                context,
                control,
                enableFocus,
            )
            else -> {
                throw IllegalArgumentException("Unsupported type of control $type")
            }
        }
    }
}
