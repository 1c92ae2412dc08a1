/*
 * Callback that receives an on or off state through onSwitch.
 */
package com.vk.bridges

interface SwitchListener {

    fun onSwitch(enabled: Boolean)
}
