/*
 * Subclass of w_2, built with null, adding one optional delay value in milliseconds.
 */
package com.vk.api.internal

import com.vk.api.sdk.w_2

class SimpleApiCall protected constructor() : w_2(null) {

    var delayMillis: Long? = null
}
