/*
 * Base activity that passes activity results on to registered listeners, sets up emoji and the
 * keyboard popup once EmojiManager is ready, and builds a navigation delegate whose enabled flag
 * can come from an intent extra.
 */
package com.vk.im.ui

import android.content.Intent
import android.os.Bundle
import com.vk.core.apps.BuildInfo
import com.vk.emoji.EmojiManager
import com.vk.navigation.ImNavigationDelegate
import com.vk.navigation.ImNavigationDelegateActivity
import io.reactivex.rxjava3.disposables.CompositeDisposable
import com.vk.navigation.ActivityResulterProvider
import com.vk.navigation.ActivityResultListener
import app.navigation3.BaseDialogNavigator
import ui.popup.KeyboardPopup

open class ImActivity : ImNavigationDelegateActivity(), ActivityResulterProvider {

    /**
     * Kept in registration order; a listener added twice is called twice, and remove drops only
     * its first copy.
     */
    private val resultListeners: MutableList<ActivityResultListener> = mutableListOf()
    override fun removeActivityResultListener(result: ActivityResultListener) {
        resultListeners.remove(result)
    }

    override fun addActivityResultListener(result: ActivityResultListener) {
        resultListeners.add(result)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Runs after super. Listeners must not add or remove listeners from inside this callback,
        // because the list is iterated directly.
        for (listener in resultListeners) {
            listener.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Holds the emoji-readiness subscription so onDestroy can dispose it; if the activity is
     * destroyed first, setup never runs.
     */
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        disposables.add(
            EmojiManager.instance.ready().subscribe {
                EmojiManager.setup(this)
                KeyboardPopup.install(this)
            }
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
    }

    override fun createNavigationDelegate(
        act: ImNavigationDelegateActivity
    ): BaseDialogNavigator<ImNavigationDelegateActivity> {
        // The last argument is true only in non-debug builds.
        return ImNavigationDelegate(this, isDelegateEnabled(), !BuildInfo.isDebug())
    }

    override fun isDelegateEnabled(): Boolean {
        // The extra overrides the parent's value; without it, the parent's default is used.
        return intent.getBooleanExtra("key_top_level", super.isDelegateEnabled())
    }
}
