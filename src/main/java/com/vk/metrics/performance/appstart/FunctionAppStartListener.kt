/*
 * Adapts a plain function to AppStartListener and passes every reported start type straight to it.
 */
package com.vk.metrics.performance.appstart

import com.vk.metrics.performance.appstart.IdleStateHandler.AppStartListener

class FunctionAppStartListener(private val function: (AppStartListener.StartType) -> Unit) : AppStartListener {
    override fun onStartType(type: AppStartListener.StartType) {
        function(type)
    }
}
