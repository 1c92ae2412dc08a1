/*
 * Holds a Context and a profile state bridge, taken from the global holder unless the caller
 * passes one.
 */
package com.vk.im.ui.formatters

import android.content.Context
import com.vk.bridges.ProfileStateBridge
import com.vk.bridges.ProfileStateBridgeHolder

class UserNameFormatter(
    val context: Context,
    val bridge: ProfileStateBridge = ProfileStateBridgeHolder.getProfileStateBridge()
) {
    companion object {}
}
