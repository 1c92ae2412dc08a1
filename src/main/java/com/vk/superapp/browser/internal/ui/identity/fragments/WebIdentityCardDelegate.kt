/*
 * Drives an identity card screen built on a paginated list. It inflates the layout, sets up the
 * toolbar and the list, and turns card data into editor items for the adapter. It keeps the
 * current card data and identity context, which come from screen results, saved state or showCard.
 * finishWithResult packs both into the Intent that it hands to resultCallback, and back presses
 * and the toolbar navigation both end the screen that way. Before onViewCreated the list is null,
 * so card updates reach only the adapter and cardData.
 */
package com.vk.superapp.browser.internal.ui.identity.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.vk.api.sdk.exceptions.VKApiException
import com.vk.lists.AbstractPaginatedView
import com.vk.lists.RecyclerPaginatedView
import com.vk.superapp.api.dto.identity.WebIdentityCardData
import com.vk.superapp.browser.internal.ui.identity.IdentityItems
import com.vk.superapp.browser.internal.ui.identity.WebIdentityContext
import com.vk.superapp.browser.internal.ui.identity.adapters.IdentityAdapter
import com.vk.superapp.browser.utils.updateCardDecorator
import resources.AttrRes
import resources.DrawableRes
import resources.IdRes
import resources.LayoutRes
import resources.StringRes
import theme.ThemeColors

internal open class WebIdentityCardDelegate(
    private val fragment: Fragment,
    private val listener: IdentityCardLoader,
    private val adapter: IdentityAdapter,
    private val resultCallback: (Intent) -> Unit
) : IdentityCardCallbacks {

    private var paginatedView: RecyclerPaginatedView? = null
    private var identityContext: WebIdentityContext? = null
    private var toolbar: Toolbar? = null
    /**
     * Holds the last card passed to updateCard, which may be null; finishWithResult returns it as
     * is.
     */
    private var cardData: WebIdentityCardData? = null

    override fun showCard(card: WebIdentityCardData) {
        updateCard(card)
    }

    fun getCardData(): WebIdentityCardData? = cardData

    fun getIdentityContext(): WebIdentityContext? = identityContext

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        // 109 returns a picked identity context, 110 returns an edited card
        when (requestCode) {
            109 -> {
                // A missing extra leaves identityContext null, so the result Intent then carries
                // no context.
                val context = data?.getParcelableExtra<WebIdentityContext>("arg_identity_context")
                identityContext = context
                finishWithResult()
            }

            110 -> {
                updateCard(data?.getParcelableExtra("arg_identity_card"))
            }
        }
    }

    fun onBackPressed(): Boolean {
        // Back is always consumed: the screen returns its current data instead of letting the host
        // handle the press.
        finishWithResult()
        return true
    }

    fun restoreState(savedInstanceState: Bundle?) {
        // Saved state without the key keeps whatever context is already held.
        if (savedInstanceState != null && savedInstanceState.containsKey("arg_identity_context")) {
            identityContext = savedInstanceState.getParcelable("arg_identity_context")
        }
    }

    fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        return inflater.inflate(LayoutRes.identityCard, container, false)
    }

    fun clearViews() {
        // The toolbar and cardData are left as they are, so a card shown earlier can still be
        // returned.
        paginatedView = null
        identityContext = null
    }

    fun onViewCreated(view: View, bundle: Bundle?) {
        toolbar = view.findViewById(IdRes.toolbar)
        paginatedView = view.findViewById(IdRes.recycler)
        // Retry asks the listener to reload and shows loading at once, without waiting for the
        // result.
        paginatedView?.setOnReloadRetryClickListener {
            listener.reload()
            paginatedView?.showLoading()
        }
        // These calls run after both lookups because the setup steps act only on views that are
        // not null.
        setupToolbar()
        setupList()
    }

    fun updateCard(card: WebIdentityCardData?) {
        // A null card shows the empty state and also clears cardData, so a later result carries a
        // null card.
        if (card == null) {
            paginatedView?.showEmpty(null)
        } else {
            adapter.setItems(IdentityItems.buildEditorItems(fragment.requireContext(), card))
            paginatedView?.showList()
        }
        cardData = card
    }

    fun finishWithResult() {
        val resultIntent = Intent()
        identityContext?.let {
            resultIntent.putExtra("arg_identity_context", it)
        }
        resultIntent.putExtra("arg_identity_card", cardData)
        resultCallback(resultIntent)
    }

    private fun setupList() {
        paginatedView?.run {
            setAdapter(adapter)
            setSwipeRefreshEnabled(false)
            layoutBuilder(AbstractPaginatedView.LayoutType.LINEAR)?.build()
            recyclerView?.itemAnimator = null
            updateCardDecorator(this)
        }
    }

    private fun setupToolbar() {
        toolbar?.run {
            navigationIcon = ThemeColors.tintedDrawable(fragment.requireContext(), DrawableRes.navigationIcon, AttrRes.navigationIconTint)
            title = fragment.resources.getString(StringRes.identityCardTitle)
            setNavigationOnClickListener {
                onBackPressed()
            }
        }
    }

    override fun showError(e: VKApiException) {
        paginatedView?.showError(e)
    }
}
