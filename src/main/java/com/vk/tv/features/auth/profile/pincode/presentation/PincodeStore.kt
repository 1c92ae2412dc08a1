package com.vk.tv.features.auth.profile.pincode.presentation

/**
 * The pincode sheet's store: it takes the sheet's actions.
 */
interface PincodeStore {
    fun dispatch(action: PincodeAction)
}
