/*
 * Stacks four text views vertically: the title, the scopes, and the terms and policy links.
 * setConsentData fills the title and links at once and subscribes to the scopes request. The
 * subscription is kept so that a later call, or detaching from the window, disposes it. Link taps
 * go to the LegalInfoOpener set by setLegalInfoOpenerDelegate, and they do nothing until one is
 * set.
 */
package com.vk.auth.ui.consent

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.vk.auth.main.LegalInfoOpener
import io.reactivex.rxjava3.disposables.Disposable

/**
 * The consent sheet's content: the app's title, the scopes it asks for, one a line, and its terms
 * and policy links.
 */
internal class VkConsentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private val titleView = TextView(context)
    private val scopesView = TextView(context)
    private val termsView = TextView(context)
    private val policyView = TextView(context)
    private var avatarUrl: String? = null
    private var legalInfoOpener: LegalInfoOpener? = null
    private var scopesRequest: Disposable? = null

    init {
        orientation = VERTICAL
        addView(titleView)
        addView(scopesView)
        addView(termsView)
        addView(policyView)
        // The listeners read legalInfoOpener at tap time, so the opener may be set after
        // construction; both pass null to it.
        termsView.setOnClickListener { legalInfoOpener?.openAppTerms(null) }
        policyView.setOnClickListener { legalInfoOpener?.openAppPolicy(null) }
    }

    /** The signed-in user's photo, shown beside the app's icon. */
    fun setAvatarUrl(url: String?) {
        avatarUrl = url
    }

    fun setConsentData(data: ConsentData) {
        titleView.text = data.title
        termsView.text = data.serviceTermsLink()
        policyView.text = data.policyLink()
        // Disposing the earlier request first keeps a slow earlier answer from overwriting the
        // scopes of the new data.
        scopesRequest?.dispose()
        // Scopes are joined one per line, e.g. ["friends", "photos"] shows as two lines; a failed
        // request clears the scopes text.
        scopesRequest = data.scopesSingle().subscribe({ scopes -> scopesView.text = scopes.joinToString("\n") }, { scopesView.text = "" })
    }

    fun setLegalInfoOpenerDelegate(opener: LegalInfoOpener) {
        legalInfoOpener = opener
    }

    override fun onDetachedFromWindow() {
        // Disposed before super, so no scopes answer reaches the view after it leaves the window.
        // A view attached again shows no new scopes until setConsentData is called again.
        scopesRequest?.dispose()
        super.onDetachedFromWindow()
    }
}
