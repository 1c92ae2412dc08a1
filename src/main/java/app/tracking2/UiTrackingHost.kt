/*
 * Lets a host expose the fragment used for UI tracking, possibly null.
 */
package app.tracking2

import androidx.fragment.app.Fragment

interface UiTrackingHost {
    fun getUiTrackingFragment(): Fragment?
}
