package com.vk.superapp.browser.links

import android.content.Context
import app.connect.SuperappBridgeRegistry
import com.vk.superapp.browser.utils.ExternalNavigator
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * Opens a link from a page's text as the host opens links (its links bridge, else a browser).
 * The link opens at once, so nothing is added to [disposables].
 */
class LinkOpener {
    fun open(context: Context, url: String, disposables: CompositeDisposable) {
        ExternalNavigator.open(context, SuperappBridgeRegistry.linksBridge(), url)
    }
}
