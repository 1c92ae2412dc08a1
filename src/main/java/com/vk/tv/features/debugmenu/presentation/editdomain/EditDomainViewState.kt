/*
 * View contract for the edit-domain screen: one scene whose binding exposes the state's domain as
 * text.
 */
package com.vk.tv.features.debugmenu.presentation.editdomain

import app.contracts.Action2
import binding.Text
import com.vk.mvi.core.SceneBinder
import holder.Holder

class EditDomainViewState(
    val domain: SceneBinder<DomainBindingAction.DomainBinding>
) : Action2 {

    sealed interface DomainBindingAction : Holder<EditDomainState> {
        object NoDomainBinding : DomainBindingAction
        /**
         * The scene binder is typed to this variant alone.
         */
        class DomainBinding(
            val domain: Text<String?>
        ) : DomainBindingAction
    }
}
