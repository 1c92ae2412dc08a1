/*
 * A private View callback whose invoke ignores its argument and returns Unit.
 */
package com.vk.core.view.components.cell

import android.view.View

private object VkCellEmptyViewAction : Function1<View, Unit> {
    override fun invoke(view: View) {
        // Do nothing
    }
}
