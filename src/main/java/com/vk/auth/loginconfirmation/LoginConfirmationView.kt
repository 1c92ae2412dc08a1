/*
 * The display states and navigation that the presenter drives: skeleton, placeholder, detail list,
 * user info, status panel, button loading and going back.
 */
package com.vk.auth.loginconfirmation

import com.vk.auth.base.AuthView

interface LoginConfirmationView : AuthView {

    fun showItems(items: List<ConfirmationDetail>)

    fun showContentSkeleton()

    fun hideContent()

    fun showStatus(type: VkLoginConfirmationStatusType)

    fun showUserInfo(imageUrl: String, title: String?, subtitle: String?)

    fun showPlaceholder()

    fun showLoading()

    fun showSecondaryLoading()

    fun hideLoading()

    fun goBack()

}
