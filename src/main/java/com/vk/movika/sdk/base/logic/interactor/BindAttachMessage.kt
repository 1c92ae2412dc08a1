/*
 * Builds the log text for a container attached during binding, naming its id.
 */
package com.vk.movika.sdk.base.logic.interactor

internal class BindAttachMessage(private val containerId: String) : () -> String {
    override fun invoke(): String {
        return "processContainerBind: container.id = $containerId. ATTACH"
    }
}
