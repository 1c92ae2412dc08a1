/*
 * An auth fragment that inflates the consent bottom-sheet layout with its own theme. The companion
 * newInstance factory passes the optional avatar URL to the fragment through its arguments bundle.
 */
package com.vk.auth.ui.consent

import android.os.Bundle
import android.view.View
import com.vk.auth.ui.BaseAuthFragment
import com.vk.auth.ui.VkAuthToolbar
import auth.ui.AuthConfig
import res.Ids
import res.Layouts
import res.Styles

internal class ConsentBottomSheet : BaseAuthFragment() {

    override val layoutId: Int = Layouts.consentBottomSheet

    override fun getTheme(): Int = Styles.consentBottomSheetTheme

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbar = view.findViewById<VkAuthToolbar>(Ids.toolbar)
        AuthConfig.getSettings()
        requireContext()
        throw NullPointerException()
    }

    companion object {

        fun newInstance(avatarUrl: String?): ConsentBottomSheet {
            val fragment = ConsentBottomSheet()
            val args = Bundle(1)

            // The URL is stored under the "avatarUrl" key. A null URL is stored as null, so code
            // reading it must allow for that.
            args.putString("avatarUrl", avatarUrl)
            fragment.arguments = args

            return fragment
        }
    }
}
