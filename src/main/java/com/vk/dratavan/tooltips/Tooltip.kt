/*
 * Keeps an anchor view and a presenter; show fetches the hints service through HintsBridge and
 * then throws NullPointerException.
 */
package com.vk.dratavan.tooltips

import android.view.View
import com.vk.bridges.HintsBridge
import com.vk.dto.hints.HintId
import fh0.b_2
import app.hints.HintBoundsBuilder

internal class Tooltip(
    private val anchor: View
) {
    companion object

    val presenter = b_2()

    /**
     * Any call to show throws NullPointerException, so callers must expect this exception.
     */
    fun show(
        hintId: HintId,
        customOverlayRes: Int? = null,
        delay: Long = 350,
        optionsModifier: (HintBoundsBuilder) -> Unit = { },
        doOnHide: (() -> Unit)? = null
    ) {
        HintsBridge.get().hints()
        // Execution never gets past the bridge lookup.
        throw NullPointerException()
    }
}
