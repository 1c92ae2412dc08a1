package send

import android.content.Intent
import android.os.Bundle
import app.state.AppContextProvider

/**
 * The input bar of a chat. It keeps the text being typed across state saves and follows the
 * chat screen's lifecycle.
 */
class SendController {
    var text: String = ""
    var isStarted = false
        private set
    var isResumed = false
        private set
    var isViewCreated = false
        private set
    var themeRes = 0
        private set

    fun onViewCreated(savedInstanceState: Bundle?) {
        isViewCreated = true
    }

    fun onViewStateRestored(savedInstanceState: Bundle?) {
        savedInstanceState?.getString(KEY_TEXT)?.let { text = it }
    }

    fun onSaveInstanceState(outState: Bundle) {
        outState.putString(KEY_TEXT, text)
    }

    fun onStart() {
        isStarted = true
    }

    fun onResume() {
        isResumed = true
    }

    fun onPause() {
        isResumed = false
    }

    fun onStop() {
        isStarted = false
    }

    /** The chat is being closed: what was typed is dropped. */
    fun onClosing() {
        text = ""
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) = Unit

    fun onThemeChanged(provider: AppContextProvider) {
        themeRes = provider.getThemeRes()
    }

    fun onDestroyView() {
        isViewCreated = false
    }

    fun onDestroy() {
        text = ""
    }

    private companion object {
        const val KEY_TEXT = "send_controller_text"
    }
}
