package com.vk.superapp.browser.internal.ui.identity.fragments

/**
 * The identity card fragment as its presenter sees it.
 */
internal interface IdentityCardScreen : IdentityCardView
