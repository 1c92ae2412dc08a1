/*
 * Declares the plain and Rx user-state listeners that this unscoped component must expose.
 */
package com.vk.tv.di.component

import com.vk.di.component.DiUnscopedComponent
import userstate.RxUserStateChangeListener
import userstate.UserStateChangeListener

interface TvUserStateChangeListenerComponent : DiUnscopedComponent {
    val userStateChangeListener: UserStateChangeListener
    val rxUserStateChangeListener: RxUserStateChangeListener
}
