/*
 * Opens the debug menu after a view has been clicked the given number of times, five by default.
 */
package com.vk.auth

import android.view.View
import app.connect.SuperappBridgeRegistry

class RepeatClickListener {

    fun attachClickListener(view: View?, clicks: Int = 5) {
        var count = 0
        view?.setOnClickListener {
            // The count is never reset, so every click from the threshold on opens the menu again.
            count++
            if (count >= clicks) {
                SuperappBridgeRegistry.routerBridge.showDebugMenu(context = it.context)
            }
        }
    }
}
