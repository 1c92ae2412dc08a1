/*
 * Holds the edit-domain state, a single domain string, and binds it to the text shown by the view.
 */
package com.vk.tv.features.debugmenu.presentation.editdomain

import app.api.ApiHostStore
import com.vk.mvi.core.base.BaseStateHolder
import binding.bind

class EditDomainReducer : BaseStateHolder<EditDomainViewState, EditDomainMessage, EditDomainState>(
    state = EditDomainState(ApiHostStore.resolveApiHost())
) {

    /**
     * The constructor starts the domain at the full resolved host. The only message, DomainLoaded
     * from EditDomainFeature, replaces it with the prefilled value, which may be empty.
     */
    override fun reduce(state: EditDomainState, message: EditDomainMessage): EditDomainState {
        return when (message) {
            is EditDomainMessage.DomainLoaded -> state.copy(domain = message.domain)
        }
    }

    override fun createInitialViewState(): EditDomainViewState {
        return EditDomainViewState(
            requestView { EditDomainViewState.DomainBindingAction.DomainBinding(it.bind(EditDomainState::domain)) }
        )
    }

    override fun bindView(state: EditDomainState, viewState: EditDomainViewState) {
        renderScene(viewState.domain, state)
    }
}
