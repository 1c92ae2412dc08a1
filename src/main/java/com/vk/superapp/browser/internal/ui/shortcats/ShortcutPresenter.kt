package com.vk.superapp.browser.internal.ui.shortcats

import app.connect.MiniAppApps
import app.connect.SuperappBridgeRegistry
import com.vk.core.util.AppContextHolder
import com.vk.superapp.api.dto.app.WebApiApplication
import com.vk.superapp.core.utils.AppLogger2
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import shortcuts.ShortcutLaunch

/**
 * Opens the mini app [appId] of a home screen shortcut: a signed-out user is asked to sign in
 * first; once the app is loaded its browser is shown, with the "add shortcut" container while the
 * app has no pinned shortcut.
 */
class ShortcutPresenter(private val view: ShortcutView, private val appId: Long) {

    private val disposables = CompositeDisposable()
    private var application: WebApiApplication? = null

    fun start() {
        view.hideContainer()
        val auth = SuperappBridgeRegistry.auth()
        if (!auth.isLoggedIn()) {
            view.requestAuth(auth.getAuth().userId.value)
            return
        }
        disposables.add(
            MiniAppApps.getApp(appId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ app ->
                    application = app
                    view.showBrowserFragment(ShortcutLaunch(app, ShortcutLaunch.Source.HOME_SCREEN))
                    if (!ShortcutHelper.hasPinnedShortcut(AppContextHolder.context, appId)) view.showContainer()
                }, { AppLogger2.log(it) })
        )
    }

    /** Pins a shortcut of the loaded app; nothing happens before the app is loaded. */
    fun addShortcut() {
        val app = application ?: return
        ShortcutHelper.createShortcut(AppContextHolder.context, ConfirmationProps(app), null)
        view.hideContainer()
    }

    fun release() {
        disposables.dispose()
    }
}
