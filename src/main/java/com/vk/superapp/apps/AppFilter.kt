/*
 * Lets a host decide, for each application, whether the catalog shows it.
 */
package com.vk.superapp.apps

import com.vk.superapp.api.dto.app.WebApiApplication

interface AppFilter {
    fun accepts(application: WebApiApplication): Boolean
}
