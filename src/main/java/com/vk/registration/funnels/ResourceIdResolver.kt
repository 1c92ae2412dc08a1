/*
 * Interface for resolving an optional integer resource id from a Context.
 */
package com.vk.registration.funnels

import android.content.Context

interface ResourceIdResolver {
    fun resolveResourceId(context: Context): Int?
}
