/*
 * Serializable so it can travel in fragment arguments; it supplies an optional app filter.
 */
package com.vk.superapp.apps

import android.content.Context
import java.io.Serializable

interface SuperappCatalogCallbackProvider : Serializable {

    fun createAppFilter(context: Context): AppFilter?
}
