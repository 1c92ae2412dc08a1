/*
 * Lazily builds a message, ending in an exclamation mark, saying the manifest has no container
 * with this id.
 */
package com.vk.movika.sdk.base.logic.interactor

import com.vk.movika.sdk.base.model.Container

internal class ManifestMissingContainerIdLambda(private val container: Container) :
    Function0<String> {
    override fun invoke(): String {
        return "Manifest does not contain container with id ${container.id}!"
    }
}
