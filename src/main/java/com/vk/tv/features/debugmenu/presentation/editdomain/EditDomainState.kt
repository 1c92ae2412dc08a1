package com.vk.tv.features.debugmenu.presentation.editdomain

import app.contracts.State

/**
 * The domain shown in the edit field; null until one is loaded.
 */
data class EditDomainState(val domain: String?) : State
