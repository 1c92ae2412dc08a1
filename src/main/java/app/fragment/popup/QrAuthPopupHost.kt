/*
 * Declares a host that may open a QR auth popup, queued by default, and returns a Boolean result.
 */
package app.fragment.popup

import androidx.fragment.app.FragmentManager

interface QrAuthPopupHost {
    fun openQrAuthPopupIfPossible(fm: FragmentManager, useQueue: Boolean = true): Boolean
}
