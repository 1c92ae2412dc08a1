package extensions

import android.view.HapticFeedbackConstants
import android.view.View

/**
 * Gives the short haptic tick of a virtual key press on this view.
 */
fun View.performHaptic(): Boolean = performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
