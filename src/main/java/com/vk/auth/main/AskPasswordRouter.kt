package com.vk.auth.main

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.vk.auth.ui.password.askpassword.AskPasswordBottomSheet
import com.vk.auth.ui.password.askpassword.VkAskPasswordData

/** Opens the password sheet of [activity] and leaves it for the next screen of the sign-in. */
open class AskPasswordRouter(private val activity: FragmentActivity) {

    /** Shows the sheet that asks the password for [data]; without data there is nothing to ask, and the activity closes. */
    open fun openAskPassword(data: VkAskPasswordData?) {
        if (data == null) {
            activity.finish()
            return
        }
        AskPasswordBottomSheet().apply { arguments = AskPasswordBottomSheet.createArguments(data) }
            .show(activity.supportFragmentManager, TAG)
    }

    /** The password step is done: its sheet closes. */
    open fun openNextScreen() {
        (activity.supportFragmentManager.findFragmentByTag(TAG) as? DialogFragment)?.dismissAllowingStateLoss()
    }

    private companion object {
        const val TAG = "askPassword"
    }
}
