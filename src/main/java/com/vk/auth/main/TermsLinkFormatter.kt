package com.vk.auth.main

import android.text.TextUtils

/**
 * The host's own legal links for the terms block, each written as an HTML link.
 */
class TermsLinkFormatter {

    private var linksProvider: () -> List<TermsLink> = { emptyList() }

    /** The provider is read again on each call below, so it may change its links. */
    fun setLinksProvider(provider: () -> List<TermsLink>) {
        linksProvider = provider
    }

    fun hasLinks(): Boolean = linksProvider().isNotEmpty()

    /** Each link as `<a href="url">title</a>`, in the provider's order. */
    fun getLinkTitles(): List<String> = linksProvider().map {
        "<a href=\"" + TextUtils.htmlEncode(it.url) + "\">" + TextUtils.htmlEncode(it.title) + "</a>"
    }
}
