/*
 * Backs the debug screen that edits the API host kept in ApiHostStore. The initial action Dismiss
 * runs loadDomain, which patches a DomainLoaded message into EditDomainReducer. SubmitDomain runs
 * saveDomain, which stores the host and reports it through effects rather than through state.
 */
package com.vk.tv.features.debugmenu.presentation.editdomain

import app.api.ApiHostStore
import com.vk.mvi.core.EventChannel
import com.vk.mvi.core.base.BasePresenter
import com.vk.mvi.core.base.LifecycleBoundSubject

class EditDomainFeature :
    BasePresenter<
        EditDomainViewState,
        EditDomainState,
        EditDomainAction,
        EditDomainMessage
    >(
        initialAction = EditDomainAction.Dismiss,
        reducer = EditDomainReducer()
    ) {

    val effects: EventChannel<EditDomainEffect> = LifecycleBoundSubject.create()

    override fun handleAction(state: EditDomainState, action: EditDomainAction) {
        when (action) {
            EditDomainAction.Dismiss -> loadDomain()
            is EditDomainAction.SubmitDomain -> saveDomain(action.domain)
        }
    }

    fun loadDomain() {
        val apiHost = ApiHostStore.resolveApiHost()
        // Only a non-default host is shown, reduced to the part between the prefix and the suffix
        val prefilled = if (apiHost != ApiHostStore.defaultHost()) {
            // For example "tk-dev.api.cs7777.example" gives "dev". If either delimiter is missing
            // the result is "", the fallback passed to both calls.
            apiHost.substringAfter("tk-", "").substringBefore(".api.cs7777.example", "")
        } else {
            ""
        }
        patch(EditDomainMessage.DomainLoaded(prefilled))
    }

    fun saveDomain(domain: String) {
        // An empty input falls back to the default host
        val validatedDomain = ApiHostStore.defaultHost().takeIf { domain.isEmpty() }
            ?: domain

        // A non-empty input is stored exactly as typed, and the effect is sent only after
        // storeHost returns.
        ApiHostStore.storeHost(validatedDomain)
        effects.send(EditDomainEffect.DomainSaved(validatedDomain))
    }

    companion object
}
