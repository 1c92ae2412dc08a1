/*
 * Opens identity screens from a hosting Fragment. Each open method builds fragment arguments that
 * carry the WebIdentityContext, then starts VkIdentityActivity to host the chosen fragment class
 * for a result that returns to that fragment.
 */
package com.vk.superapp.browser.internal.ui.identity

import androidx.fragment.app.Fragment
import com.vk.superapp.browser.internal.ui.identity.fragments.CardListFragment
import com.vk.superapp.browser.internal.ui.identity.fragments.VkIdentityActivity
import com.vk.superapp.browser.internal.ui.identity.fragments.VkIdentityFragment
import com.vk.superapp.core.ui.VkDelegatingActivity

internal class FragmentIdentityRouter(private val fragment: Fragment) : IdentityRouterBase(fragment) {
    /**
     * A null cardType reaches the builder as an empty string. The context's cardData is passed
     * along with the context itself.
     */
    override fun openCardEditor(context: WebIdentityContext, cardType: String?) {
        val args = VkIdentityFragment.Builder(cardType.orEmpty(), context.cardData)
            .withIdentityContext(context)
            .build()
        VkDelegatingActivity.startForResult(fragment, VkIdentityActivity::class.java, VkIdentityFragment::class.java,
            args, 109
        )
    }

    override fun openCardList(context: WebIdentityContext) {
        // Passes the fixed string "vk_apps" to the builder. This call and openCardEditor use the
        // same request value 109, so the value alone does not tell the two results apart.
        val args = CardListFragment.CardListFragmentBuilder("vk_apps")
            .withIdentityContext(context)
            .build()
        VkDelegatingActivity.startForResult(fragment, VkIdentityActivity::class.java, CardListFragment::class.java, args,
            109
        )
    }

    override fun onCardsUpdated(added: Boolean, cardIds: List<String>, updatedAt: Long) { }
}
