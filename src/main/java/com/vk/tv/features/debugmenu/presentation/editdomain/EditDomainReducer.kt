package com.vk.tv.features.debugmenu.presentation.editdomain

import app.api.ApiHostStore
import com.vk.mvi.core.base.BaseStateHolder

class EditDomainReducer : BaseStateHolder<EditDomainViewState, EditDomainMessage, EditDomainState>(
    initialState = EditDomainState(ApiHostStore.resolveApiHost())
) {

    override fun reduce(state: EditDomainState, message: EditDomainMessage): EditDomainState? {
        return when (message) {
            is EditDomainMessage.DomainLoaded -> state.copy(domain = message.domain)
        }
    }

    override fun createView(): EditDomainViewState {
        return EditDomainViewState(
            observe { EditDomainViewState.DomainBindingAction.DomainBinding(it.select(EditDomainState::domain)) }
        )
    }

    /**
     * Every state change is pushed to the single domain binding.
     */
    override fun bindView(state: EditDomainState, viewState: EditDomainViewState) {
        viewState.domain.pushState(state)
    }
}
