package com.vk.superapp.browser.internal.ui.identity

import androidx.fragment.app.Fragment

/**
 * Where the identity screens of [fragment] lead: the editor of a card type and the list of all
 * cards; [onCardsUpdated] hears that the user's cards changed.
 */
internal abstract class IdentityRouterBase(fragment: Fragment) {

    abstract fun openCardEditor(context: WebIdentityContext, cardType: String?)

    abstract fun openCardList(context: WebIdentityContext)

    abstract fun onCardsUpdated(added: Boolean, cardIds: List<String>, updatedAt: Long)
}
