package com.vk.superapp.browser.internal.commands.controller

/**
 * Runs the permission requests of one mini app's commands.
 */
class CommandController
