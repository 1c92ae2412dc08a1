package com.vk.superapp.browser.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.vk.superapp.browser.internal.delegates.presenters.BrowserPresenter

/**
 * Ends a browser screen opened for a result: hands the chosen uri back to the activity that opened
 * it, or shows the page's screen why there is none. [browser] is read on each call.
 */
class Router(private val browser: () -> BrowserPresenter) {

    fun close(fragment: BrowserFragment) {
        fragment.closeScreen()
    }

    fun onResult(activity: Activity, uri: Uri?) {
        activity.setResult(Activity.RESULT_OK, Intent().setData(uri))
        activity.finish()
    }

    fun onError(message: String) {
        browser().view.showMessage(message)
    }
}
