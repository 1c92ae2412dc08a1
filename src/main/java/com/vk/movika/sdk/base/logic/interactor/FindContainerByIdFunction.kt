/*
 * Function object that looks up a container by id in the manifest given at construction, returning
 * null when there is no match.
 */
package com.vk.movika.sdk.base.logic.interactor

import com.vk.movika.sdk.base.model.Container
import com.vk.movika.sdk.base.model.Manifest

internal class FindContainerByIdFunction(private val manifest: Manifest) : (String) -> Container? {
    override fun invoke(containerId: String): Container? = manifest.findContainerById(containerId)
}
