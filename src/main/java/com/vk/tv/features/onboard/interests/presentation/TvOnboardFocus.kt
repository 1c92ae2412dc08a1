/*
 * Empty marker class; each ResetFocus patch stores a new instance in state.
 */
package com.vk.tv.features.onboard.interests.presentation

class TvOnboardFocus()
