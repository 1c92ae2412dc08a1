/*
 * Abstract base holding the fields shared by the login-based ask-password data types.
 */
package com.vk.auth.ui.password.askpassword

abstract class VkAskPasswordForLoginData(
    val login: String,
    val sid: String?,
    val isEmailLogin: Boolean,
    val user: VkAskPasswordData.User?
) : VkAskPasswordData()
