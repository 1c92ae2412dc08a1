package com.vk.auth.entername

import com.vk.auth.base.AuthView as AuthBaseView
import io.reactivex.rxjava3.core.Observable as n_2

internal interface EnterProfileView : AuthBaseView {
    fun setVisibleFields(fields: Set<EnterProfileContract.FieldTypes>)
    /**
     * Each change method returns a stream of that field's values as the user edits it.
     */
    fun firstNameChanges(): n_2<String>
    fun lastNameChanges(): n_2<String>
    fun birthdayChanges(): n_2<SimpleDate>
    fun setBirthday(birthday: SimpleDate)
    fun showError(error: ErrorText?)
    fun focusField(field: EnterProfileContract.FieldTypes)
    fun setSubmitEnabled(isSubmitEnabled: Boolean)
    fun fillProfile(profile: ProfileData)
}
