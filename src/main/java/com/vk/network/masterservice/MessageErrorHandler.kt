/*
 * Holds an empty nested ExpireStrategy interface that @Keep protects from code shrinking.
 */
package com.vk.network.masterservice

import androidx.annotation.Keep

interface MessageErrorHandler {

    @Keep
    interface ExpireStrategy
}
