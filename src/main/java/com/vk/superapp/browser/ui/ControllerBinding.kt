/*
 * Pairs a SystemBarController with a CommandController so both travel together as one value.
 */
package com.vk.superapp.browser.ui

import com.vk.superapp.browser.internal.commands.controller.CommandController
import systembar.SystemBarController

class ControllerBinding(
    val source: SystemBarController,
    val controller: CommandController
)
