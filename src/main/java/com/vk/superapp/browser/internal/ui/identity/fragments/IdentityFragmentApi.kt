/*
 * Combines fragment callbacks and identity card actions into one interface for presenters.
 */
package com.vk.superapp.browser.internal.ui.identity.fragments

import screens.FragmentCallbacks

internal interface IdentityFragmentApi : FragmentCallbacks, IdentityCardActions
