package com.vk.core.fragments

import android.os.Bundle

/**
 * Keeps the screen that stays shown under a screen opened at the bottom of it (one opened
 * without hiding its predecessor), so the navigator can find it again after a restore.
 */
class BottomFragmentHandler(private val navigator: FragmentNavigator) {

    private var bottomId: String? = null

    /** The screen that stays shown under the current one, if any. */
    fun getBottomFragment(): FragmentImpl? = bottomId?.let(navigator::resolve)

    fun onNavigate(
        previous: FragmentImpl?,
        fragment: FragmentImpl,
        currentEntry: FragmentEntry?,
        reattach: Boolean,
        forward: Boolean
    ) {
        bottomId = if (forward && !reattach && previous != null && currentEntry != fragment.getEntry()) {
            FragmentEntry.idOf(previous)
        } else {
            null
        }
    }

    fun saveState(bundle: Bundle) {
        bundle.putString(KEY_BOTTOM_ID, bottomId)
    }

    fun restoreState(bundle: Bundle?) {
        bottomId = bundle?.getString(KEY_BOTTOM_ID)
    }

    private companion object {
        const val KEY_BOTTOM_ID = "bottom_fragment_id"
    }
}
