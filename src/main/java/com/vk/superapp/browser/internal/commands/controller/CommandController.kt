package com.vk.superapp.browser.internal.commands.controller

import com.vk.superapp.browser.internal.commands.BaseJsCommand

/**
 * Holds the commands of one mini app, by the command each bridge method asks for; a command the app
 * was not given is null.
 */
class CommandController(private val commands: Map<VkUiCommand, BaseJsCommand>) {

    fun getCommand(command: VkUiCommand): BaseJsCommand? = commands[command]

    fun findCommand(command: VkUiCommand): BaseJsCommand? = getCommand(command)

    fun command(command: VkUiCommand): BaseJsCommand? = getCommand(command)
}
