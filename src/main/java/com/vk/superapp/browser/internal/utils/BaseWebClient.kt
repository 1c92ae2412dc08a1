package com.vk.superapp.browser.internal.utils

import android.view.View
import android.webkit.WebChromeClient
import java.lang.ref.WeakReference

/**
 * The mini app's WebChromeClient: it knows the view that owns the page, whose context asks for
 * runtime permissions.
 */
internal open class BaseWebClient : WebChromeClient() {

    private var owner: WeakReference<View>? = null

    fun setOwnerView(view: View?) {
        owner = view?.let { WeakReference(it) }
    }

    fun ownerView(): View? = owner?.get()
}
