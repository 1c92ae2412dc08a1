/*
 * Lazily builds a warning: the caller's message, then a fixed null-controller suffix, with no
 * separator.
 */
package com.vk.movika.sdk.base.ui

internal class ContainersControllerWarnMessage(private val message: () -> String) : () -> String {

    override fun invoke(): String = message() + "containersController = null!"
}
