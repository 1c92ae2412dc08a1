package com.vk.superapp.multiaccount.impl.ecosystemswitcher.view

import android.content.Context
import androidx.lifecycle.LifecycleOwner

/**
 * The host of the switcher's profile bar: the context its views are themed with and the lifecycle
 * its renderer observes the scene in.
 */
internal interface EcosystemProfileView {
    val context: Context
    val viewOwner: LifecycleOwner
}
