/*
 * Describes a drawable icon; description, tint and size default to null, so implementers must
 * supply only icon.
 */
package com.vk.core.view.components.snackbar

import android.util.Size
import androidx.annotation.DrawableRes

public interface IconDescriptor {

    public val description: String? get() = null
    public val tint: Int? get() = null
    public val size: Size? get() = null

    @get:DrawableRes
    public val icon: Int
}
