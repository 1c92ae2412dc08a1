/*
 * Wraps another message supplier and appends a fixed warning with no separator.
 */
package com.vk.movika.sdk.base.ui

internal class ContainersControllerOrWarnMessage(
    private val message: () -> String,
) : () -> String {
    override fun invoke(): String = message() + "containersController = null!"
}
