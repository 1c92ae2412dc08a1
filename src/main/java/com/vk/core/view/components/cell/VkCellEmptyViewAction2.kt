/*
 * A second private View callback that likewise ignores the view it receives.
 */
package com.vk.core.view.components.cell

import android.view.View

private object VkCellEmptyViewAction2 : Function1<View, Unit> {
    override fun invoke(view: View) {
        // Do nothing
    }
}
