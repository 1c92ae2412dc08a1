/*
 * Function object that reads the FEATURE_CHOOSE_HOST toggle anew on every invocation.
 */
package com.vk.auth.main

import com.vk.toggle.anonymous.SakFeatures

object ChooseHostFeature : () -> Boolean {

    override fun invoke(): Boolean {
        return SakFeatures.Type.FEATURE_CHOOSE_HOST.isEnabled()
    }
}
