/*
 * Shorthand that creates a FragmentArgumentDelegate, for use with by on a fragment property.
 */
package com.vk.extensions

import androidx.fragment.app.Fragment

internal fun <T: Any?> Fragment.fragmentArgument(key: String, defaultValue: T? = null) = FragmentArgumentDelegate(key, defaultValue)
