/*
 * Each constant's flowName is the value put into a VERIFICATION_FLOW registration field.
 * toStatItem simply returns toRegistrationField, so both give the same item.
 */
package com.vk.auth.verification.base.stats

import com.vk.auth.verification.base.StatFieldProvider
import com.vk.stat.sak.scheme.SchemeStatSak

/**
 * The flow a phone verification runs in, reported as the verification_flow field.
 */
enum class VerificationStatFlow(val flowName: String) : StatFieldProvider {
    AUTH("auth"),
    VALIDATION("validation"),
    SIGN_UP("sign_up");

    fun toRegistrationField(): SchemeStatSak.RegistrationFieldItem = SchemeStatSak.RegistrationFieldItem(
        SchemeStatSak.RegistrationFieldItem.Name.VERIFICATION_FLOW,
        "",
        "",
        flowName
    )

    override fun toStatItem(): SchemeStatSak.RegistrationFieldItem = toRegistrationField()
}
