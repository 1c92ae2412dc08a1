package com.vk.superapp.browser.internal.commands.controller

import com.vk.superapp.browser.internal.commands.BaseJsCommand
import app.connect.MiniAppApps
import io.reactivex.rxjava3.core.Observable
import permissions.AppPermissions

/**
 * Holds the commands of one mini app, by the command each bridge method asks for; a command the app
 * was not given is null.
 */
class CommandController(private val commands: Map<VkUiCommand, BaseJsCommand>) {

    fun getCommand(command: VkUiCommand): BaseJsCommand? = commands[command]

    fun findCommand(command: VkUiCommand): BaseJsCommand? = getCommand(command)

    fun command(command: VkUiCommand): BaseJsCommand? = getCommand(command)

    /** True once the user has given the app consent. */
    var isConsentGranted = false
        private set

    fun onConsentGranted() {
        isConsentGranted = true
    }

    /** The controller keeps no permissions of its own: null, and they are asked by app id. */
    fun loadPermissions(): Observable<AppPermissions>? = null

    companion object {
        fun requestPermissions(appId: Long): Observable<AppPermissions> = MiniAppApps.getPermissions(appId)
    }
}
