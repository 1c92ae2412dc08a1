/*
 * View contract the profile presenter drives: it exposes name and birthday edits as observable
 * streams and takes calls to show fields, errors, focus, submit state and a prefilled profile.
 */
package com.vk.auth.entername

import com.vk.auth.base.AuthView
import io.reactivex.rxjava3.core.Observable

internal interface EnterProfileView : AuthView {
    fun setVisibleFields(fields: Set<EnterProfileContract.FieldTypes>)
    fun firstNameChanges(): Observable<String>
    fun lastNameChanges(): Observable<String>
    fun birthdayChanges(): Observable<SimpleDate>
    fun setBirthday(birthday: SimpleDate)
    fun showError(error: ErrorText?)
    fun focusField(field: EnterProfileContract.FieldTypes)
    fun setSubmitEnabled(isSubmitEnabled: Boolean)
    fun fillProfile(profile: ProfileData)
}
