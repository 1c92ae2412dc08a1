/*
 * Backs the screen for adding another account in the multi-account flow. It inflates
 * `fragment_multi_account_add`, binds the toolbar, avatar and title views, and builds a
 * `MultiAccountAddViewModel` seeded with the user IDs from the fragment's `MultiAccountData`
 * argument.
 */
package app.multiaccount

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.auth.R
import app.holder.Injectable
import auth.ui.AuthConfig
import com.vk.auth.base.AuthView
import com.vk.auth.base.BaseAuthImageFragment
import com.vk.auth.screendata.MultiAccountData
import com.vk.auth.ui.VkAuthToolbar
import com.vk.di.Di
import com.vk.di.context.fragmentContext
import com.vk.superapp.multiaccount.api.MultiAccountComponent

class MultiAccountAddFragment : BaseAuthImageFragment<MultiAccountAddViewModel>(), AuthView, Injectable {

    /**
     * Stays null until `onViewCreated` binds it from the layout, so any access before the view
     * exists sees null.
     */
    var titleView: TextView? = null
    var avatarView: ImageView? = null

    /**
     * Called with the saved-state bundle. The user IDs carried in the arguments become the ID list
     * passed to `BaseMultiAccountViewModel`.
     */
    override fun createPresenter(bundle: Bundle?): MultiAccountAddViewModel {
        // `requireArguments()` throws when the fragment was created without arguments, and `!!`
        // throws when the `"multiaccData"` entry is absent. The fragment must therefore be started
        // with that parcelable set.
        val multiAccountData = requireArguments().getParcelable<MultiAccountData>("multiaccData")!!
        val component = Di.resolve(fragmentContext(), MultiAccountComponent::class)
        component.getProfiles()
        return MultiAccountAddViewModel(bundle, multiAccountData.getUserIds(), null)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_multi_account_add, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each lookup uses an unchecked `as` to a non-null type, so a layout without the ID or
        // with a different view type fails here rather than later.
        toolbar = view.findViewById<View>(R.id.toolbar) as VkAuthToolbar
        this.avatarView = view.findViewById<View>(R.id.avatar) as ImageView
        this.titleView = view.findViewById<View>(R.id.title) as TextView
        view.findViewById<View>(R.id.subtitle) as TextView
        AuthConfig.getAuthTracker()
        requireActivity()
        throw NullPointerException()
    }

    companion object
}
