package authutils

import android.view.View
import com.vk.core.extensions.gone
import com.vk.core.extensions.show
import uiutils.KeyboardController

/** Hides [view] while the soft keyboard is shown and shows it again once the keyboard hides. */
class KeyboardWatcher(private val view: View) : KeyboardController.Listener {
    override fun onKeyboardShown(height: Int) = view.gone()
    override fun onKeyboardHidden() = view.show()
}

/** Puts keyboard watchers on the keyboard's show/hide events and takes them off again. */
object KeyboardWatcherRegistry {
    fun register(watcher: KeyboardWatcher) = KeyboardController.addKeyboardListener(watcher)
    fun unregister(watcher: KeyboardWatcher) = KeyboardController.removeKeyboardListener(watcher)
}
