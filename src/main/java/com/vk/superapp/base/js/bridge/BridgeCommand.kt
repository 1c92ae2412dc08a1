/*
 * Declares an internal marker interface with no members, visible only within its module.
 */
package com.vk.superapp.base.js.bridge

internal interface BridgeCommand
