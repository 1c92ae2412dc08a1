/*
 * Hosts the identity screen by forwarding Android lifecycle and list-view calls to an
 * IdentityPresenter, which also receives the IdentityViewImpl, a city-chooser launcher and a
 * callback that closes the activity with a result. The init block has to stay above presenter2,
 * since Kotlin runs initializers in declaration order and presenter2 reads presenter. A chosen
 * city comes back through onActivityResult and goes to the presenter. IdentityFragmentBuilder
 * fills the arguments Bundle that onCreate hands to the presenter.
 */
package com.vk.superapp.browser.internal.ui.identity.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import citychooser.ActivityParams
import com.vk.search.R
import com.vk.stat.sak.scheme.SchemeStatSak.EventScreen
import com.vk.superapp.api.dto.identity.WebIdentityCardData
import com.vk.superapp.api.dto.identity.WebIdentityLabel
import com.vk.superapp.browser.internal.ui.identity.WebIdentityContext
import com.vk.superapp.core.ui.VkDelegatingActivity
import mvp.MvpFragment

class IdentityFragment: MvpFragment<IdentityView>(), IdentityContract {
    companion object {
        private const val EXTRA_REQUEST_CODE = 747

        private const val ARG_IDENTITY_TYPE = "arg_type"
        private const val ARG_IDENTITY_CARD = "arg_identity_card"
        private const val ARG_IDENTITY_ID = "arg_identity_id"
        private const val ARG_IDENTITY_CONTEXT = "arg_identity_context"
    }

    init {
        presenter = IdentityViewImpl(this)
    }

    /**
     * The result callback does nothing while the fragment is detached, because activity is null
     * then. Otherwise it sets RESULT_OK with the given data and finishes the activity.
     */
    private val presenter2: IdentityPresenter  = IdentityPresenter(
        this, presenter,
        ::openCityChooser,
        { resultData ->
            activity?.let { activity ->
                activity.setResult(Activity.RESULT_OK, resultData)
                activity.finish()
            }
        }
    )

    override fun isPresenterReady(): Boolean = presenter2.onBackPressed()

    private fun openCityChooser(currentCityId: Int) {
        VkDelegatingActivity.launch(
            this,
            VkIdentityActivity::class.java,
            ActivityParams::class.java,
            ActivityParams.Builder(currentCityId)
                .title(resources.getString(R.string.city_chooser_title))
                .build(),
            EXTRA_REQUEST_CODE
        )
    }

    override fun showLoading() {
        presenter2.showLoading()
    }

    override fun showLabels(labels: List<WebIdentityLabel>) {
        presenter2.showLabels(labels)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled picks and results for any other request code are ignored, so the presenter
        // only sees a completed city choice from openCityChooser.
        if (requestCode == EXTRA_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            presenter2.onCityChosen(data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter2.onCreate(arguments)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = presenter2.onCreateView(inflater, container, savedInstanceState)

    override fun onDestroyView() {
        presenter2.onDestroyView()
        super.onDestroyView()
    }

    class IdentityFragmentBuilder(identityType: String, card: WebIdentityCardData) {
        private val extras = Bundle()

        init {
            extras.putString(ARG_IDENTITY_TYPE, identityType)
            extras.putParcelable(ARG_IDENTITY_CARD, card)
        }

        /**
         * Returns the live Bundle, not a copy, so later with-calls on the same builder also change
         * a Bundle that was already returned.
         */
        fun build(): Bundle = extras

        fun withContext(identityContext: WebIdentityContext) = apply {
            extras.putParcelable(ARG_IDENTITY_CONTEXT, identityContext)
        }

        fun withIdentityId(identityId: Int) = apply {
            extras.putInt(ARG_IDENTITY_ID, identityId)
        }

        fun withScreen(screen: EventScreen) = apply { extras.putSerializable("screen", screen) }

    }
}
