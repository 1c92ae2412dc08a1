/*
 * Bundles a Context with a current-profile bridge, which defaults to whatever
 * CurrentProfileHolder.get() returns.
 */
package com.vk.im.ui.formatters

import android.content.Context
import com.vk.bridges.CurrentProfile
import com.vk.bridges.CurrentProfileHolder

class FormatterDependencies(
    val context: Context,
    val bridge: CurrentProfile = CurrentProfileHolder.get()
)
