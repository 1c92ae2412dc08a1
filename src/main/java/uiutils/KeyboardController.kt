package uiutils

import app.keyboard.KeyboardHeightCache

/**
 * The soft keyboard's showing and hiding, as KeyboardHeightCache sees them, for listeners that
 * register here.
 */
object KeyboardController {

    interface Listener {
        fun onKeyboardShown(height: Int)
        fun onKeyboardHidden()
    }

    // KeyboardHeightCache holds its listeners weakly; this map keeps each adapter alive while its
    // listener is registered.
    private val adapters = HashMap<Listener, KeyboardHeightCache.KeyboardHeightListener>()

    fun addKeyboardListener(listener: Listener) {
        val adapter = object : KeyboardHeightCache.KeyboardHeightListener {
            override fun onShown(height: Int) = listener.onKeyboardShown(height)
            override fun onHidden() = listener.onKeyboardHidden()
        }
        adapters[listener]?.let(KeyboardHeightCache::removeListener)
        adapters[listener] = adapter
        KeyboardHeightCache.addListener(adapter)
    }

    fun removeKeyboardListener(listener: Listener) {
        adapters.remove(listener)?.let(KeyboardHeightCache::removeListener)
    }
}
