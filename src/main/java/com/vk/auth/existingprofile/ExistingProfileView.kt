package com.vk.auth.existingprofile

import com.vk.auth.base.AuthView

/** Экран с быстрым входом в существующий аккаунт существующего профиля */
interface ExistingProfileView : AuthView {
    /** Отобразить ошибку */
    fun showError(text: String) = Unit

    /** Убрать ошибку */
    fun clearError() = Unit

    fun setLoading(loading: Boolean)

    fun setInputsEnabled(enabled: Boolean)

    fun setCredentials(login: String?, password: String?)

}
