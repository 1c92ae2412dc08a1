/*
 * Carries terms title, subtitle and url; links come from a replaceable lambda.
 */
package com.vk.auth.main

open class TermsInfo(
    open val title: String,
    open val subtitle: String,
    open val url: String,
) {
    var links: () -> List<TermsLink> = { emptyList() }
}
