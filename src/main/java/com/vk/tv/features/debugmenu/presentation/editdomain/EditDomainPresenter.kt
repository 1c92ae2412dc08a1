/*
 * Edits the API host kept in DebugPrefs for the debug menu. The initial Restart action reads the
 * stored host, cuts it down to a short name and applies it to state as DomainLoaded. SaveDomain
 * writes a host back through resetApiHost, then sends DomainSaved on the events channel for the
 * view to react to.
 */
package com.vk.tv.features.debugmenu.presentation.editdomain

import com.vk.api.sdk.VKApiConfig
import com.vk.mvi.core.base.BaseMviPresenter
import com.vk.mvi.core.base.LifecycleChannel
import app.network.DebugPrefs

internal class EditDomainPresenter:
    BaseMviPresenter<EditDomainViewState, EditDomainState, EditDomainScreenAction, EditDomainMessage>(
    initial = EditDomainScreenAction.Restart,
    reducer = EditDomainReducer()) {
    val events = LifecycleChannel.create<EditDomainEffect>()
    override fun handleAction(
        state: EditDomainState,
        action: EditDomainScreenAction
    ) {
        when(action) {
            EditDomainScreenAction.Restart -> {
                loadDomain()
            }

            is EditDomainScreenAction.SaveDomain -> {
                saveDomain(action.domain)
            }
        }
    }

    private fun loadDomain() {
        val domain = DebugPrefs.instance.apiHost
        // Strips the "tk-" prefix and the test host suffix, leaving only the stand name
        val domainWithoutPrefix = if (domain != VKApiConfig.I.a()) {
            // Both calls return an empty string when their delimiter is missing, so a host without
            // the prefix or suffix loads as empty; for example, tk-abc.api.stage.example gives
            // abc.
            domain.substringAfter("tk-", "")
                .substringBefore(".api.stage.example", "")
        } else {
            ""
        }
        applyPatch(EditDomainMessage.DomainLoaded(domainWithoutPrefix))
    }

    private fun saveDomain(domain: String) {
        // Empty input is replaced by VKApiConfig.I.a() before it is stored and reported.
        val saveDomain = domain.takeIf { domain.isNotEmpty() } ?: VKApiConfig.I.a()
        DebugPrefs.instance.resetApiHost(saveDomain)
        events.send(EditDomainEffect.DomainSaved(saveDomain))
    }

    companion object
}
