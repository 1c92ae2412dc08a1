/*
 * Registers a lifecycle callback on construction that hands the shared TranslateComponents to each
 * created fragment implementing TranslateHost, until unregister is called.
 */
package ui.translate

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

class FragmentCallbackBinder(components: TranslateComponents, private val fragmentManager: FragmentManager) {
    private val callback = FragmentCallback(components)

    init {
        // Passing true makes the callback also fire for fragments in child fragment managers.
        fragmentManager.registerFragmentLifecycleCallbacks(callback, true)
    }

    fun unregister() {
        fragmentManager.unregisterFragmentLifecycleCallbacks(callback)
    }

    private class FragmentCallback(private val owner: TranslateComponents) : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentCreated(fm: FragmentManager, f: Fragment, bundle: Bundle?) {
            if (f is TranslateHost) {
                f.attachTranslate(owner)
            }
        }
    }
}
