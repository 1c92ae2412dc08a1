/*
 * Opens identity screens from a fragment. Editing and adding a card each start the delegating
 * identity activity for a result. Both use request code 109, so a returned result cannot be told
 * apart by its code alone. Identity change notifications are ignored.
 */
package com.vk.superapp.browser.internal.ui.identity

import androidx.fragment.app.Fragment
import com.vk.superapp.browser.internal.ui.identity.fragments.CardSelectFragment
import com.vk.superapp.browser.internal.ui.identity.fragments.IdentityFragment
import com.vk.superapp.browser.internal.ui.identity.fragments.VkIdentityActivity
import com.vk.superapp.core.ui.VkDelegatingActivity

internal class IdentityFragmentRouter(val fragment: Fragment) :
    IdentityRouter(fragment) {

    override fun onIdentityChanged(hasCards: Boolean, available: List<String>, selected: Long) {
        // do nothing
    }

    override fun openEditCard(context: WebIdentityContext, currentType: String) {
        // The edit screen is built from the current card type, the context's card data and the
        // context itself.
        val args = IdentityFragment.IdentityFragmentBuilder(currentType, context.cardData)
            .withContext(context)
            .build()

        VkDelegatingActivity.startForResult(
            fragment,
            VkIdentityActivity::class.java,
            IdentityFragment::class.java,
            args,
            109
        )
    }

    override fun openAddCard(context: WebIdentityContext) {
        // The add flow starts at card selection, built from the string "vk_apps" and the context.
        VkDelegatingActivity.startForResult(
            fragment,
            VkIdentityActivity::class.java,
            CardSelectFragment::class.java,
            CardSelectFragment.CardSelectFragmentBuilder("vk_apps")
                .withContext(context)
                .build(),
            109
        )
    }
}
