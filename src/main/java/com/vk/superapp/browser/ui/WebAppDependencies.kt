/*
 * Holds a status bar controller and a command registry as one object.
 */
package com.vk.superapp.browser.ui

import commands.CommandRegistry
import ui.statusbar.StatusBarController

class WebAppDependencies(
    val statusBarController: StatusBarController,
    val commandRegistry: CommandRegistry
)
