/*
 * Keeps an owner listener and an unspecified measure spec, and models show or hide results with a
 * changed flag.
 */
package ui.state

import com.vk.core.utils.MeasureSpecUtils

class ToggleState(private val owner: Listener) {

    companion object

    interface Listener

    val currentDensity: Int = MeasureSpecUtils.makeUnspecifiedSpec()

    /**
     * changed is taken from each subtype's wasChanged.
     */
    sealed class ChangeResult(val changed: Boolean) {

        data class Show(val wasChanged: Boolean) : ChangeResult(wasChanged)

        data class Hide(val wasChanged: Boolean) : ChangeResult(wasChanged)

    }
}
