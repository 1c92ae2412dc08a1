/*
 * Scoped DI contract giving access to the TV auth bridge per DiScope key.
 */
package com.vk.tv.di.component

import com.vk.di.component.DiScopedComponent
import com.vk.tv.base.auth.TvAuthBridge
import scope.DiScope

interface TvBridgeComponent : DiScopedComponent<DiScope> {
    val authBridge: TvAuthBridge
}
