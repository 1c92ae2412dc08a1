/*
 * Adds a hook for OAuth flows hosted in a fragment.
 */
package com.vk.auth.oauth

import androidx.fragment.app.Fragment

internal interface OAuthFragmentHandler : OAuthActivityHandler {
    fun onFragmentAttached(fragment: Fragment)
}
