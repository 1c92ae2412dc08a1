package com.vk.tv.features.debugmenu.presentation.editdomain

import app.contracts.Effect

/**
 * What the edit-domain feature hands its reducer.
 */
sealed interface EditDomainMessage : Effect {
    class DomainLoaded(val domain: String) : EditDomainMessage
}
