/*
 * Supplies the next backoff delay, signature data per context, and optional session information.
 */
package com.vk.api.internal

import android.content.Context

interface ClientInfoProvider {

    fun nextBackoff(current: Long): Long

    fun getSignatureData(context: Context): Pair<String, ByteArray?>?

    fun getSessionInfo(): Pair<String, Long>?
}
