/*
 * Existing-profile screen for a login that needs no password: it shows the avatar, name and
 * formatted phone, and labels the continue button with the user's name.
 */
package com.vk.auth.existingprofile

import android.os.Bundle
import android.view.View
import android.widget.TextView
import authui.R
import authutils.ProfileAvatarParams
import com.vk.auth.utils.VkPhoneFormatUtils
import com.vk.stat.sak.scheme.SchemeStatSak.EventScreen

internal open class ExistingProfileNoPasswordFragment : ExistingProfileBaseFragment() {

    override fun getEventScreen() = EventScreen.REGISTRATION_EXISTENT_ACCOUNT_NO_PASSWORD

    private var layoutRes: Int = R.layout.vk_existing_profile_without_password_layout

    private lateinit var phoneView: TextView

    /**
     * Nothing is registered by this screen, so there is nothing to release.
     */
    override fun onUnbind() = Unit

    /**
     * Relies on initViews having set phoneView; the base class calls initViews before bindData.
     */
    override fun bindData() {
        avatarController.load(screenData!!.authProfileInfo.avatar, ProfileAvatarParams.create(requireContext()))
        nameView.text = screenData!!.authProfileInfo.fullName
        phoneView.text = VkPhoneFormatUtils.formatPhone(screenData!!.authProfileInfo.phone)

        continueButton.text = getString(R.string.vk_continue_as, screenData!!.authProfileInfo.fullName)
    }

    override fun getLayoutRes() = layoutRes

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        phoneView = view.findViewById(R.id.phone)
    }
}
