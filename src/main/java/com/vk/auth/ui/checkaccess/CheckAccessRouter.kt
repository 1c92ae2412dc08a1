package com.vk.auth.ui.checkaccess

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.vk.auth.internal.AuthInternalProvider
import com.vk.auth.main.RestoreReason
import com.vk.auth.main.SignUpLibrary
import com.vk.auth.validation.VkPassportRouterInfo
import com.vk.auth.verification.checkaccess.VkCheckAccessRequiredData

/** Where the password check goes on to: the passport, the restore, or the code check of the access. */
interface CheckAccessRouter {
    fun openPassport(info: VkPassportRouterInfo)

    fun openRestore(reason: RestoreReason)

    fun openAccess(sid: String?, passwordResetAllowed: Boolean, login: String, isSmsRequested: Boolean)
}

/**
 * Opens them through the sign-up router; the passport through the validation router of the
 * sheet's activity.
 */
internal class CheckAccessRouterImpl(private val context: Context) : CheckAccessRouter {

    override fun openPassport(info: VkPassportRouterInfo) {
        (context as? FragmentActivity)?.let { AuthInternalProvider.instance.router(it).routeToPassport(info) }
    }

    override fun openRestore(reason: RestoreReason) = SignUpLibrary.getRouter().openRestore(reason)

    /** The code check asks for the access factor itself unless the SMS was requested already. */
    override fun openAccess(sid: String?, passwordResetAllowed: Boolean, login: String, isSmsRequested: Boolean) =
        SignUpLibrary.getRouter().openCheckAccess(VkCheckAccessRequiredData(sid, false, login, !isSmsRequested))
}
