package commands

import com.vk.superapp.browser.internal.commands.controller.CommandController

/**
 * The commands a mini app browser may run: the same holder as the mini app's [CommandController].
 */
typealias CommandRegistry = CommandController
