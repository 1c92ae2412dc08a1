/*
 * Exposes the pincode repository through the DI container as an unscoped component.
 */
package com.vk.tv.features.auth.profile.pincode.di

import com.vk.di.component.DiUnscopedComponent
import com.vk.tv.features.auth.profile.pincode.data.PincodeRepository as TvPincodeRepository

interface TvPincodeComponent : DiUnscopedComponent {
    val pincodeRepository: TvPincodeRepository
}
