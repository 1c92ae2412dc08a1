package com.vk.auth.main

import androidx.fragment.app.FragmentActivity
import com.vk.auth.screendata.EnterProfileScreenData
import com.vk.superapp.core.api.models.SignUpField
import com.vk.superapp.core.api.models.SignUpIncompleteFieldsModel

/**
 * Leads a sign-up through its data screens in the order [dependencies] gives, keeping what they
 * collect in [dataHolder].
 */
open class SignUpCoordinator(
    private val activity: FragmentActivity,
    private val dataHolder: SignUpDataHolder,
    private val router: SignUpRouter,
    private val dependencies: SignUpScreenOrder,
) {
    /** Where the sign-up's auth goes once its screens are done. */
    var callback: SignUpCallback? = null
        private set

    /**
     * Asks for the fields the server still needs: opens the first data screen of the order that
     * collects one of them; with none left the flow ends.
     */
    fun openAdditionalSignUp(
        signUpFields: List<SignUpField>,
        sid: String,
        signUpIncompleteFieldsModel: SignUpIncompleteFieldsModel?,
        callback: SignUpCallback,
        forceSignUp: Boolean,
    ) {
        this.callback = callback
        dataHolder.sessionId = sid
        dataHolder.requiredFields = signUpFields
        dataHolder.incompleteFields = signUpIncompleteFieldsModel
        val screen = dependencies.getDataScreenOrder().firstOrNull { s -> s.fields.any { it in signUpFields } }
        when (screen) {
            SignUpRouter.DataScreen.PHONE -> router.openEnterPhone(sessionId = sid)
            SignUpRouter.DataScreen.NAME -> router.openEnterProfile(EnterProfileScreenData())
            SignUpRouter.DataScreen.PASSWORD -> router.openPasswordScreen(sid, false)
            null -> router.finishFlow()
        }
    }
}
