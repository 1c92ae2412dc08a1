package com.vk.movika.tools.controls.seekbar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.vk.movika.tools.LongPoint

/**
 * The interactive player's seek bar. Its observers (the Seek*Setter / Seek*Refresher /
 * Seek*Updater objects and SeekBarVisibilityObserver) push config changes into it: the four bar
 * colours, the enabled and disabled alphas, the playback position and a metrics refresh. Each
 * change is held here and redraws the view.
 */
class DefaultSeekBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    var fColor: Int = 0
        set(value) {
            field = value
            invalidate()
        }

    var gColor: Int = 0
        set(value) {
            field = value
            invalidate()
        }

    var hColor: Int = 0
        set(value) {
            field = value
            invalidate()
        }

    var iColor: Int = 0
        set(value) {
            field = value
            invalidate()
        }

    /** Alpha of the bar while seeking is enabled. */
    var seekIsEnabledAlpha: Int = 255
        private set

    /** Alpha of the bar while seeking is disabled. */
    var seekIsDisabledAlpha: Int = 255
        private set

    /** The playback position the bar shows. */
    var position: LongPoint? = null
        set(value) {
            field = value
            invalidate()
        }

    fun setAlphas(disabledAlpha: Int, enabledAlpha: Int) {
        seekIsDisabledAlpha = disabledAlpha
        seekIsEnabledAlpha = enabledAlpha
        invalidate()
    }

    /** Called after a size or layout change: the bar's metrics follow the view's, so redraw. */
    fun refreshMetrics() {
        invalidate()
    }

    /** The bar was hidden (SeekBarVisibilityObserver): it is no longer active. */
    fun onDeactivated() {
        isActivated = false
    }
}
