package com.vk.core.drawable

import android.graphics.drawable.Drawable

/**
 * A drawable that keeps a dirty flag: a change to what it draws marks it dirty, and it is redrawn.
 */
abstract class DirtyTrackingDrawable : Drawable() {

    var isDirty: Boolean = false

    companion object {
        /** Sets [owner]'s dirty flag; a dirty drawable is invalidated so that it draws again. */
        @JvmStatic
        fun setDirty(owner: DirtyTrackingDrawable, dirty: Boolean) {
            owner.isDirty = dirty
            if (dirty) owner.invalidateSelf()
        }
    }
}
