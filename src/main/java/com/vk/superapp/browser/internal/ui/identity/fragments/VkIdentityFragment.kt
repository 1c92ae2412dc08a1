/*
 * Hosts the identity card editor as a fragment. It builds IdentityFragmentPresenter and passes it,
 * together with a city chooser launcher and a result callback, to IdentityCardFragmentDelegate.
 * Screen callbacks and lifecycle steps are forwarded to that delegate, so the fragment keeps no
 * card state of its own. The city chooser is started for a result, and the city picked there comes
 * back through onActivityResult. Builder packs the argument Bundle that onCreate hands to the
 * delegate.
 */
package com.vk.superapp.browser.internal.ui.identity.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.vk.api.sdk.exceptions.VKApiException
import com.vk.stat.sak.scheme.SchemeStatSak
import com.vk.superapp.api.dto.identity.WebIdentityCard
import com.vk.superapp.api.dto.identity.WebIdentityCardData
import com.vk.superapp.api.dto.identity.WebIdentityLabel
import com.vk.superapp.browser.internal.ui.identity.WebIdentityContext
import com.vk.superapp.core.ui.VkDelegatingActivity
import citychooser.CityChooserScreen
import mvp.MvpFragment

internal class VkIdentityFragment : MvpFragment<IdentityFragmentApi>(), IdentityCardScreen {

    private val delegate: IdentityCardFragmentDelegate

    init {
        // The presenter must exist before the delegate is built, because it is passed in as the
        // delegate's listener.
        presenter = IdentityFragmentPresenter(this)
        delegate = IdentityCardFragmentDelegate(
            fragment = this,
            listener = presenter,
            cityChooser = this::openCityChooser,
            resultCallback = { data ->
                activity?.run {
                    // If the fragment is detached, activity is null and the result is dropped
                    // without finishing anything.
                    setResult(Activity.RESULT_OK, data)
                    finish()
                }
            }
        )
    }

    override fun showCard(card: WebIdentityCard) {
        delegate.showCard(card)
    }

    override fun showLabels(labels: List<WebIdentityLabel>) {
        delegate.showLabels(labels)
    }

    override fun showSavedCard(card: WebIdentityCard) {
        delegate.showSavedCard(card)
    }

    override fun showProgress() {
        delegate.showProgress()
    }

    override fun reset() {
        delegate.reset()
    }

    override fun showError(e: VKApiException) {
        delegate.showError(e)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 747 must match the request code used in openCityChooser; a cancelled chooser or any
        // other code is not forwarded.
        if (requestCode == 747 && resultCode == Activity.RESULT_OK) {
            delegate.onCitySelected(data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        delegate.onCreate(arguments)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return delegate.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onBackPressed(): Boolean {
        return delegate.onBackPressed()
    }

    override fun onDestroyView() {
        delegate.onDestroyView()
        super.onDestroyView()
    }

    private fun openCityChooser(countryId: Int) {
        VkDelegatingActivity.startForResult(
            parent = this,
            delegateActivity = VkIdentityActivity::class.java,
            screen = CityChooserScreen::class.java,
            data = CityChooserScreen.Builder(countryId).build(),
            requestCode = 747
        )
    }

    class Builder(
        type: String,
        data: WebIdentityCardData?
    ) {
        private val args = Bundle()

        init {
            args.putString("arg_type", type)
            // data may be null; in that case putParcelable stores a null value under the key.
            args.putParcelable("arg_identity_card", data)
        }

        fun withScreen(screen: SchemeStatSak.EventScreen) = apply {
            args.putSerializable("screen", screen)
        }

        fun withIdentityId(id: Int) = apply {
            args.putInt("arg_identity_id", id)
        }

        fun withIdentityContext(identityContext: WebIdentityContext) = apply {
            args.putParcelable("arg_identity_context", identityContext)
        }

        fun build() = args
    }
}
