package com.vk.auth.ui.consent

import io.reactivex.rxjava3.core.Observable

/**
 * What the consent screen lists: the app's [title] and [appInfo], the scopes it asks for (loaded
 * by [scopesSingle]) and the links to its terms and policy.
 */
internal class ConsentData(
    val title: String,
    val appInfo: ConsentAppInfo,
    val scopesSingle: () -> Observable<List<String>>,
    val serviceTermsLink: () -> String,
    val policyLink: () -> String,
    val isMiniApp: Boolean,
) {

    /** An app the consent is asked for, by its name. */
    data class ErrorState(val name: String)

    companion object {
        fun create(
            title: String,
            appInfo: ConsentAppInfo,
            scopesSingle: () -> Observable<List<String>>,
            serviceTermsLink: () -> String,
            policyLink: () -> String,
            isMiniApp: Boolean,
        ) = ConsentData(title, appInfo, scopesSingle, serviceTermsLink, policyLink, isMiniApp)
    }
}
