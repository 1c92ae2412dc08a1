/*
 * Unregisters the binder's fragment callback when this ViewModel is cleared.
 */
package ui.translate

import androidx.lifecycle.ViewModel

class TranslateLifecycleViewModel(private val owner: FragmentCallbackBinder) : ViewModel() {
    override fun onCleared() {
        owner.unregister()
    }
}
