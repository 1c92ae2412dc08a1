/*
 * Appends a null containersController notice to a wrapped message without adding a separator.
 */
package com.vk.movika.sdk.base.ui

internal class ContainersControllerWarning(private val message: () -> String) : () -> String {

    override fun invoke(): String {
        return message.invoke() + "containersController = null!"
    }
}
