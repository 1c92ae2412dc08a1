package com.vk.im.ui.fragments

import app.dispatch2.BaseFragment2

/**
 * Ends a child screen that a host fragment drives by hand (ImFragment): it disposes everything the
 * child holds, as the child's own destruction does.
 */
fun BaseFragment2.destroy() {
    untilPause.clear()
    untilDestroyView.clear()
    onDestroy()
}
