/*
 * Binds a lifecycle owner to a callback that receives the scene.
 */
package com.vk.mvi.core

import androidx.lifecycle.LifecycleOwner
import holder.Holder
import holder.MviState

interface SceneBinder<out R : Holder<out MviState>> {
    fun bind(owner: LifecycleOwner, block: (R) -> Unit)
}
