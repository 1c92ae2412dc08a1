/*
 * Drives the screen that shows one identity card: it inflates the layout, sets up the toolbar and
 * a paginated list, fills the list from card data and hands a result intent to the supplied
 * listener. Card data arrives through onCardLoaded or a result for request 110, and always passes
 * through showCard, which stores it in cardData. The identity context comes from saved state or
 * from a result for request 109. clearViews drops the list view and the context, so any later
 * sendResult leaves out the context extra.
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
import attrs.ThemeAttrs
import com.vk.lists.AbstractPaginatedView
import com.vk.lists.RecyclerPaginatedView
import com.vk.superapp.api.dto.identity.WebIdentityCardData
import com.vk.superapp.browser.R
import com.vk.superapp.browser.internal.ui.identity.IdentityItems
import com.vk.superapp.browser.internal.ui.identity.WebIdentityContext
import com.vk.superapp.browser.internal.ui.identity.adapters.IdentityAdapter
import com.vk.superapp.browser.utils.applyDefaultStyle
import icons.DrawableResources
import app.ui.theme.ThemeResolver

class IdentityCardController(
    private val fragment: Fragment,
    private val router: IdentityRouter,
    private val adapter: IdentityAdapter,
    private val resultListener: (Intent?) -> Unit
) : IdentityCardCallback {
    private var toolbar: Toolbar? = null
    private var paginatedView: RecyclerPaginatedView? = null
    private var identityContext: WebIdentityContext? = null
    private var cardData: WebIdentityCardData? = null

    override fun onCardLoaded(data: WebIdentityCardData?) {
        showCard(data)
    }

    fun getCardData() = cardData

    fun getIdentityContext() = identityContext

    fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        // Cancelled or failed results are ignored, so neither stored value changes.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        // 109 returns an updated identity context, 110 an updated card
        when (requestCode) {
            109 -> {
                // A missing intent or extra sets identityContext to null, and the result is sent
                // at once without showing the card again.
                identityContext = data?.getParcelableExtra("arg_identity_context")
                sendResult()
            }

            110 -> {
                // A null card here shows the empty state and also clears cardData.
                val card = data?.getParcelableExtra<WebIdentityCardData>("arg_identity_card")
                showCard(card)
            }
        }
    }

    /**
     * The listener gets a fresh result intent on every call, and the true return tells callers
     * that back was handled.
     */
    fun handleBack(): Boolean {
        sendResult()
        return true
    }

    fun restoreState(savedInstanceState: Bundle?) {
        // The context is replaced only when the key is present, so a bundle without it keeps any
        // current value.
        if (savedInstanceState != null && savedInstanceState.containsKey("arg_identity_context")) {
            identityContext = savedInstanceState.getParcelable("arg_identity_context")
        }
    }

    fun createView(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): View = inflater.inflate(R.layout.vk_web_identity_fragment, parent, false)

    fun clearViews() {
        paginatedView = null
        identityContext = null
    }

    fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        toolbar = view.findViewById(R.id.vk_web_identity_toolbar)
        paginatedView =
            view.findViewById<RecyclerPaginatedView>(R.id.vk_web_identity_paginated_view)?.apply {
                // Retry asks the router to reload and shows the loading state, and the new card
                // comes back through onCardLoaded.
                setOnReloadRetryClickListener {
                    router.reload()
                    paginatedView?.showLoading()
                }
            }
        setupToolbar()
        setupList()
    }

    fun showCard(card: WebIdentityCardData?) {
        if (card == null) {
            // The adapter keeps its old items, and only the empty state is shown, with no message.
            paginatedView?.showEmpty(null)
        } else {
            adapter.setItems(IdentityItems.createItems(fragment.requireContext(), card))
            paginatedView?.showList()
        }
        // It is stored after rendering, so sendResult reports the last card shown, null included.
        cardData = card
    }

    fun sendResult() {
        val result = Intent()
        // The context extra is added only when non-null, while the card extra is always put, even
        // when null.
        identityContext?.let {
            result.putExtra("arg_identity_context", it)
        }
        result.putExtra("arg_identity_card", cardData)
        resultListener.invoke(result)
    }

    fun setupList() {
        paginatedView?.let {
            it.setAdapter(adapter)
            it.setSwipeRefreshEnabled(false)
            val layoutManager = it.initLayoutManager(AbstractPaginatedView.LayoutType.LINEAR)
            layoutManager?.apply {
                a()
            }
            // With no item animator, list changes from setItems appear without animation.
            it.getRecyclerView()?.itemAnimator = null
            it.applyDefaultStyle()
        }
    }

    fun setupToolbar() {
        toolbar?.let {
            it.navigationIcon = ThemeResolver.getTintedDrawable(
                fragment.requireContext(),
                DrawableResources.navigation_icon,
                ThemeAttrs.icon_tint
            )
            it.title = fragment.resources.getString(R.string.vk_apps_title_identity_card)
            // The toolbar arrow reuses handleBack, so it sends the same result as the back path.
            it.setNavigationOnClickListener {
                handleBack()
            }
        }
    }
}
