/*
 * Edit-domain events: SubmitDomain carries the entered domain string, and Dismiss carries nothing.
 */
package com.vk.tv.features.debugmenu.presentation.editdomain

import app.contracts.Event

sealed interface EditDomainAction : Event {
    class SubmitDomain(val domain: String) : EditDomainAction

    object Dismiss : EditDomainAction
}
