package com.vk.auth.main

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Opens the terms and the privacy policy: the service's own, given as links, and a mini app's,
 * set with [setAppLinks].
 */
open class LegalInfoOpener(private val context: Context) {

    private var appTermsLink: () -> String = { "" }
    private var appPolicyLink: () -> String = { "" }

    fun setAppLinks(termsLink: () -> String, policyLink: () -> String) {
        appTermsLink = termsLink
        appPolicyLink = policyLink
    }

    open fun openTerms(uri: Uri?) = open(uri)

    open fun openPolicy(uri: Uri?) = open(uri)

    /** Opens [uri], else the app's own policy link. */
    open fun openAppPolicy(uri: Uri?) = open(uri ?: appPolicyLink().takeIf { it.isNotEmpty() }?.let(Uri::parse))

    /** Opens [uri], else the app's own terms link. */
    open fun openAppTerms(uri: Uri?) = open(uri ?: appTermsLink().takeIf { it.isNotEmpty() }?.let(Uri::parse))

    private fun open(uri: Uri?) {
        uri ?: return
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: ActivityNotFoundException) {
            // No browser on the device: the link stays closed.
        }
    }
}
