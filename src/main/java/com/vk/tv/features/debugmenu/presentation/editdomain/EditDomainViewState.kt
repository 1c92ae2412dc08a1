package com.vk.tv.features.debugmenu.presentation.editdomain

import app.contracts.Action2
import app.contracts.Store
import com.vk.mvi.core.Observable
import com.vk.mvi.core.ObservableState

class EditDomainViewState(
    val domain: Observable<DomainBindingAction.DomainBinding>
) : Action2 {

    sealed interface DomainBindingAction : Store<EditDomainState> {
        object NoDomainBinding : DomainBindingAction
        /**
         * The only variant createView builds; it wraps the domain selected from the state.
         */
        class DomainBinding(
            val domain: ObservableState<String?>
        ) : DomainBindingAction
    }
}
