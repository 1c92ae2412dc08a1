/*
 * Pairs a consent app's error-state data with its selection flag.
 */
package com.vk.auth.ui.consent

internal data class ConsentAppUI(
    val consentApp: ConsentData.ErrorState,
    val isSelected: Boolean
)
