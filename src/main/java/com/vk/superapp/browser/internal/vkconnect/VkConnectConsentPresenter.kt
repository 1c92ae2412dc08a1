/*
 * Drives a mini app's consent screen inside an existing root view, with a title, a continue
 * button, terms text and a button that opens a bottom sheet listing the requested scopes. Continue
 * asks the router bridge to grant access. On success it marks consent as given, notifies the event
 * sink and the command controller, and tells the web app host that consent is no longer required.
 * Terms, policy links and scopes come from a permissions object that is fetched once and then
 * cached for later clicks. Every subscription goes into one CompositeDisposable, and unbind must
 * be called at teardown to clear it, detach the time listener and release the terms helper.
 */
package com.vk.superapp.browser.internal.vkconnect

import analytics.MethodEventSink
import android.net.Uri
import android.view.View
import android.widget.TextView
import app.connect.SuperappBridgeRegistry
import com.vk.auth.main.LegalInfoOpener
import com.vk.auth.terms.TermsActionListener
import com.vk.auth.terms.TermsTextHelper
import com.vk.auth.ui.VkAuthToolbar
import com.vk.auth.ui.VkLoadingButton
import com.vk.auth.ui.consent.ConsentAppInfo
import com.vk.auth.ui.consent.ConsentData
import com.vk.auth.ui.consent.VkConsentView
import com.vk.core.extensions.addTo
import com.vk.core.extensions.inflater
import com.vk.core.extensions.isVisible
import com.vk.core.extensions.resolveColor
import com.vk.core.extensions.setGone
import com.vk.core.extensions.setOnClick
import com.vk.core.ui.bottomsheet.BottomSheetDialog
import com.vk.core.ui.bottomsheet.internal.ViewContentBehavior
import com.vk.core.util.Screen
import com.vk.superapp.browser.internal.commands.controller.CommandController
import com.vk.superapp.browser.ui.WebAppHost
import app.drawable.ThemedDrawables
import icons.LogoProvider
import app.miniapp.view.MiniAppScreen
import io.reactivex.rxjava3.core.Observable
import permissions.AppPermissions
import res.AttrRes
import res.IdRes
import res.LayoutRes
import res.StringRes
import ui.theme2.BottomSheetThemeHelper
import app.webview2.TimeListener
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable

class VkConnectConsentPresenter(
    private val rootView: View,
    private val hostCallbacks: MiniAppScreen.MiniAppData,
    private val appView: WebAppHost
) {

    companion object {
        /**
         * Size in dp of the app icon requested for the consent sheet; Screen.dp converts it before
         * asking the icon for a matching image.
         */
        private const val TERMS_AND_POLICY_ICON_SIZE_DP = 56
    }

    private val context = rootView.context
    private val disposables = CompositeDisposable()

    /**
     * Set only by a successful grant; the time listener reads it to decide whether to report the
     * screen as skipped.
     */
    private var consentLoaded = false

    /**
     * Written in doOnNext on whatever thread the permission source emits on, and read on the
     * calling thread, hence volatile.
     */
    @Volatile
    private var cachedPermissions: AppPermissions? = null

    private val termsListener = object : TermsActionListener {

        // Loads permissions, from the cache after the first success, then opens the app terms link
        // and reports the click; failures show the generic error toast.
        override fun onServiceTermsClick() {
            getPermissionsSingle()
                .subscribe({ permissions ->
                    openUrl(permissions.termsUrl.orEmpty())
                    listener?.onAppTermsClick()
                }, ::showError)
                .addTo(disposables)
        }

        override fun onPolicyClick() {
            getPermissionsSingle()
                .subscribe({ permissions ->
                    openUrl(permissions.policyUrl.orEmpty())
                    listener?.onAppPolicyClick()
                }, ::showError)
                .addTo(disposables)
        }

        private val enabled = true
    }

    /**
     * Each override keeps the base opener's behaviour and only adds the matching event on the sink
     * afterwards.
     */
    private val legalInfoDelegate = object : LegalInfoOpener(rootView.context) {

        override fun openTerms(uri: Uri?) {
            super.openTerms(uri)
            listener?.onTermsClick()
        }

        override fun openPolicy(uri: Uri?) {
            super.openPolicy(uri)
            listener?.onPolicyClick()
        }

        override fun openAppPolicy(uri: Uri?) {
            super.openAppPolicy(uri)
            listener?.onAppPolicyClick()
        }

        override fun openAppTerms(uri: Uri?) {
            super.openAppTerms(uri)
            listener?.onAppTermsClick()
        }
    }

    // Reports the screen while it is still shown and consent has not been given
    private val backPressListener = object : TimeListener {
        override fun onPosition(time: Long) = Unit

        // Reports a skip only when the screen is still visible and no grant has succeeded;
        // onPosition is ignored.
        override fun onDuration(time: Long) {
            if (rootView.isVisible()) {
                if (!isConsentLoaded()) {
                    listener?.onConsentSkipped()
                }
            }
        }
    }

    private val continueButton: VkLoadingButton = rootView.findViewById(IdRes.continue_button)
    private val termsView: TermsTextHelper

    /**
     * The view lookups require the layout to contain these ids, or findViewById fails at
     * construction.
     */
    init {
        val titleView: TextView = rootView.findViewById(IdRes.title)
        val openSheetButton: View = rootView.findViewById(IdRes.scopes_button)

        titleView.text = context.getString(StringRes.consent_title, hostCallbacks.app.title)
        rootView.background = ThemedDrawables.createTintedIcon(context)

        continueButton.setOnClick {
            loadConsentData()
        }

        // The continue button shows the loading state while the consent data loads, even though it
        // is the scopes button that was tapped.
        openSheetButton.setOnClick {
            getConsentDataSingle()
                .doOnSubscribe { setLoading(true) }
                .doFinally { setLoading(false) }
                .subscribe(::showConsentSheet, ::showError)
                .addTo(disposables)
        }

        val termsTextView: TextView = rootView.findViewById(IdRes.terms)
        // The terms text is built from the continue button's label, so it must be read after that
        // button is found.
        termsView = TermsTextHelper(
            listener = termsListener,
            view = termsTextView,
            text = continueButton.text?.toString().orEmpty(),
            underline = false,
            color = context.resolveColor(AttrRes.link_text_color)
        )

        // Inserted at index 0 so this listener sits first in the list; unbind removes the same
        // instance.
        hostCallbacks.timeListeners.add(0, backPressListener)
    }

    fun unbind() {
        hostCallbacks.timeListeners.remove(backPressListener)
        // Clearing disposes pending grant or permission requests, so their success callbacks no
        // longer fire after unbind.
        disposables.clear()
        termsView.release()
    }

    /**
     * Read from the host on every access; when the sink is null, all events are dropped silently.
     */
    private val listener: MethodEventSink?
        get() = hostCallbacks.eventSink

    private fun getCommandController(): CommandController? {
        return hostCallbacks.commandController
    }

    fun isConsentLoaded(): Boolean {
        return consentLoaded
    }

    private fun loadConsentData() {
        val id = hostCallbacks.appId
        SuperappBridgeRegistry.routerBridge.apps.grantAccess(id)
            .doOnSubscribe {
                setLoading(true)
            }
            .doFinally {
                setLoading(false)
            }
            .subscribe({
                // The flag is set before the callbacks, so a later duration event no longer
                // reports a skip.
                consentLoaded = true
                listener?.onAllowClick()
                getCommandController()?.onConsentGranted()

                appView.setConsentRequired(false)
            }, ::showError)
            .addTo(disposables)
    }

    /**
     * Example: the first click has no cache, so it asks the command controller, or the static
     * request if there is no controller, and stores the result in doOnNext. A second click then
     * gets Observable.just of that value on the main thread. Two calls made before the first
     * result arrives both issue a request.
     */
    private fun getPermissionsSingle(): Observable<AppPermissions> {
        val cached = cachedPermissions
        return if (cached != null) {
            Observable.just(cached)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
        } else {
            val permissionsSingle = hostCallbacks.commandController?.loadPermissions()
                ?: CommandController.requestPermissions(hostCallbacks.appId)
            permissionsSingle
                .doOnNext { cachedPermissions = it }
        }
    }

    private fun getConsentDataSingle(): Observable<ConsentData> {
        val app = hostCallbacks.app

        // Maps every permission emission to one ConsentData; null scopes or links become empty
        // values.
        return getPermissionsSingle()
            .map { permissions ->

                return@map ConsentData.create(
                    title = app.title,
                    appInfo = ConsentAppInfo.Url(app.icon?.getImageSize(Screen.dp(TERMS_AND_POLICY_ICON_SIZE_DP))?.url.orEmpty(), showName = true),
                    scopesSingle = {
                        Observable.just(permissions.scopes.orEmpty())
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .observeOn(AndroidSchedulers.mainThread())
                    },
                    serviceTermsLink = { permissions.termsUrl.orEmpty() },
                    policyLink = { permissions.policyUrl.orEmpty() },
                    isMiniApp = true,
                )
            }
    }

    private fun openUrl(url: String) {
        // A parse failure returns without opening anything; with no deep link bridge, the call is
        // also skipped.
        val webLink = runCatching {
            Uri.parse(url)
        }.getOrNull() ?: return
        SuperappBridgeRegistry.deepLinkBridge?.openDeepLink(context, webLink)
    }

    private fun setLoading(isLoading: Boolean) {
        continueButton.setLoading(isLoading)
    }

    fun hide() {
        rootView.setGone()
        listener?.onHide()
    }

    private fun showConsentSheet(consentData: ConsentData) {
        // Inflated without a parent, because the bottom sheet becomes its container through
        // setView.
        val sheetContent = context.inflater().inflate(LayoutRes.consent_sheet, null)

        val consentView: VkConsentView = sheetContent.findViewById(IdRes.consent_view)
        val avatarUrl = SuperappBridgeRegistry.authBridge?.avatarUrl
        consentView.setAvatarUrl(avatarUrl)
        consentView.setConsentData(consentData)

        // The sheet's app links reuse the lambdas built in ConsentData, so they point to the same
        // URLs as the terms text.
        legalInfoDelegate.setAppLinks(consentData.serviceTermsLink, consentData.policyLink)
        consentView.setLegalInfoOpenerDelegate(legalInfoDelegate)

        val toolbar: VkAuthToolbar = sheetContent.findViewById(IdRes.toolbar)
        toolbar.setPicture(LogoProvider.getLogo(context))

        // Both paddings are zeroed and the sheet opens expanded, tagged so the dialog can be
        // identified.
        BottomSheetThemeHelper.withThemeDefaults(BottomSheetDialog.Builder(context))
            .setView(sheetContent)
            .setPaddingTop(0)
            .setPaddingBottom(0)
            .setExpanded(true)
            .setBackgroundAttr(AttrRes.sheet_background)
            .setContentBehavior(ViewContentBehavior(sheetContent))
            .show("vkMiniAppsScopes")

        // Reported right after show is called, not when the user closes the sheet.
        listener?.onScopesShown()
    }

    /**
     * The throwable's content is not used; every failure shows the same localized message through
     * the router bridge.
     */
    fun showError(error: Throwable) {
        SuperappBridgeRegistry.routerBridge.showToast(
            context.getString(StringRes.error_message)
        )
    }

}
