/*
 * Lazily builds a message, with no trailing punctuation, saying the manifest has no container with
 * this id.
 */
package com.vk.movika.sdk.base.logic.interactor

import com.vk.movika.sdk.base.model.Container

internal class ManifestMissingContainerLambda(private val container: Container) :
    Function0<String> {
    override fun invoke(): String {
        return "Manifest does not contain container with id ${container.id}"
    }
}
