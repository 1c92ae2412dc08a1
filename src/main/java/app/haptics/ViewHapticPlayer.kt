/*
 * Plays Haptics on a View by mapping the two known values to platform feedback constants.
 */
package app.haptics

import android.view.HapticFeedbackConstants
import android.view.View

class ViewHapticPlayer(
    private val view: View
) : HapticPlayer {

    override fun play(haptic: Haptics) {
        // Any other Haptics value matches no branch and does nothing, and the result of
        // performHapticFeedback is ignored.
        when {
            haptic == Haptics.weakFeedback ->
                view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
            haptic == Haptics.strongFeedback ->
                view.performHapticFeedback(HapticFeedbackConstants.TEXT_HANDLE_MOVE)
        }
    }
}
