/*
 * Presenter contract for the profile screen, taking the gender choice, the done click and
 * fragment-opening requests.
 */
package com.vk.auth.entername

import androidx.fragment.app.Fragment
import com.vk.auth.base.AuthPresenter
import com.vk.superapp.api.VkGender

internal interface EnterProfilePresenter : AuthPresenter<EnterProfileView> {
    fun onGenderSelected(gender: VkGender)
    fun onDoneClicked()
    fun openFragment(fragment: Fragment)
}
