package com.vk.dratavan.ui

import android.view.View
import com.vk.core.extensions.fadeIn
import com.vk.core.extensions.fadeOut
import com.vk.extensions.setVisible

class ViewBlockerSet(val view: View) {
    /**
     * Views that block showing some additional info (like subs)
     */
    val blockers = mutableSetOf<SubsShowBlocker>()

    /**
     * Adds blocker for showing itself and hides view for that reason if it was shown
     */
    fun addBlocker(blocker: SubsShowBlocker, animateFade: Boolean = true) {
        // Set semantics mean a blocker added twice needs only one removal.
        blockers.add(blocker)
        updateVisibility(animateFade)
    }

    /**
     * Removes blocker of showing itself and shows view for that reason if it can be shown
     */
    fun removeBlocker(blocker: SubsShowBlocker, animateFade: Boolean = true) {
        // Removing an absent blocker is harmless but still reapplies visibility.
        blockers.remove(blocker)
        updateVisibility(animateFade)
    }

    private fun updateVisibility(animateFade: Boolean) {
        // The view is shown only while no blocker remains, and this is checked on every add and
        // remove.
        if (blockers.isEmpty()) {
            if (animateFade) {
                view.fadeIn()
            } else {
                view.setVisible(true)
            }
        } else {
            if (animateFade) {
                view.fadeOut()
            } else {
                view.setVisible(false)
            }
        }
    }
}
