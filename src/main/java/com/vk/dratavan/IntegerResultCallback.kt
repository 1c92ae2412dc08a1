package com.vk.dratavan

/**
 * Callback given one Int result, such as the new volume in percent.
 */
typealias IntegerResultCallback = (Int) -> Unit
