/*
 * Lets a ViewGroup be used directly in a for loop over its children.
 */
package com.vk.core.extensions

import android.view.View
import android.view.ViewGroup

operator fun ViewGroup.iterator(): Iterator<View> {
    return ViewGroupIterator(this)
}
