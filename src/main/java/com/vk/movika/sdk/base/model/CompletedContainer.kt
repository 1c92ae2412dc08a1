/*
 * Serializable snapshot of a container, holding its id and whether it is interactive.
 */
package com.vk.movika.sdk.base.model

import com.vk.movika.sdk.base.utils.isInteractive
import kotlinx.serialization.Serializable

@Serializable
public data class CompletedContainer(val id: String, val isInteractive: Boolean) {
    /**
     * Takes the flag from the isInteractive extension imported from utils.
     */
    public constructor(
        container: Container
    ) : this(
        container.id,
        container.isInteractive
    )
}
