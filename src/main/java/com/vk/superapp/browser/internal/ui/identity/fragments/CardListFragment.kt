package com.vk.superapp.browser.internal.ui.identity.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.connect.MiniAppIdentity
import com.vk.api.sdk.exceptions.VKApiException
import com.vk.superapp.browser.internal.ui.identity.FragmentIdentityRouter
import com.vk.superapp.browser.internal.ui.identity.WebIdentityContext
import com.vk.superapp.browser.internal.ui.identity.adapters.IdentityAdapter
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * The user's identity card: all phones, emails and addresses, loaded from the server and shown by
 * [WebIdentityCardDelegate]; a card or an add row opens the card editor. Back returns the card
 * data (and the identity context it was opened with) to the caller.
 */
internal class CardListFragment : Fragment(), IdentityCardLoader {

    private val disposables = CompositeDisposable()
    private val router by lazy { FragmentIdentityRouter(this) }

    private val adapter = IdentityAdapter(
        onTextSelected = { type -> openEditor(type) },
        onCardSelected = { card -> openEditor(card.type) },
    )

    private val delegate = WebIdentityCardDelegate(this, this, adapter) { result ->
        activity?.run {
            setResult(Activity.RESULT_OK, result)
            finish()
        }
    }

    private val identityContext: WebIdentityContext?
        get() = delegate.getIdentityContext() ?: arguments?.getParcelable(ARG_IDENTITY_CONTEXT)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        delegate.restoreState(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        delegate.createView(inflater, container)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        delegate.onViewCreated(view, savedInstanceState)
        reload()
    }

    override fun reload() {
        disposables.add(
            MiniAppIdentity.getCard()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ delegate.showCard(it) }, { delegate.showError(it as? VKApiException ?: VKApiException(it.message)) })
        )
    }

    /** The editor of [type] for the card data shown (with the identity context it was opened with). */
    private fun openEditor(type: String) {
        val context = identityContext ?: return
        val data = delegate.getCardData() ?: return
        router.openCardEditor(WebIdentityContext(context.cardTypes, data, context.application, context.sourceType, context.scope), type)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        delegate.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroyView() {
        disposables.clear()
        delegate.clearViews()
        super.onDestroyView()
    }

    /** The list's arguments: the source it was opened from and the identity context. */
    class CardListFragmentBuilder(source: String) {
        private val args = Bundle().apply { putString(ARG_SOURCE, source) }

        fun withIdentityContext(context: WebIdentityContext) = apply { args.putParcelable(ARG_IDENTITY_CONTEXT, context) }

        fun build(): Bundle = args
    }

    companion object {
        private const val ARG_SOURCE = "source"
        private const val ARG_IDENTITY_CONTEXT = "arg_identity_context"
    }
}
