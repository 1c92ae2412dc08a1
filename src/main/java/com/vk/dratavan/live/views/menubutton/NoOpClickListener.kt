/*
 * A click callback that ignores the view it receives.
 */
package com.vk.dratavan.live.views.menubutton

import android.view.View

object NoOpClickListener : Function1<View, Unit> {
    override fun invoke(p1: View) {
    }
}
