/*
 * Holds up to three DI contexts for one ViewModelStore owner plus one callback that onCleared
 * runs, if set.
 */
package com.vk.di.context

import androidx.lifecycle.ViewModel

class DiViewModel : ViewModel() {
    var primaryContext: ScopedDiContext? = null
    var fragmentContext: ScopedDiContext? = null
    var activityContext: ScopedDiContext? = null
    var onClearedCallback: (() -> Unit)? = null

    override fun onCleared() {
        onClearedCallback?.invoke()
    }
}
