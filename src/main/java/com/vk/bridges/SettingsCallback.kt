/*
 * Single callback that receives the new isOfferVk value on change.
 */
package com.vk.bridges

interface SettingsCallback {

    fun onChanged(isOfferVk: Boolean)

}
