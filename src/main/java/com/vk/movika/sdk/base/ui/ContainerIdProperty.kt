/*
 * Stateless selector that maps a Container to its id, usable as a key extractor.
 */
package com.vk.movika.sdk.base.ui

import com.vk.movika.sdk.base.model.Container

internal object ContainerIdProperty : (Container) -> String {

    override fun invoke(container: Container): String {
        return container.id
    }
}
