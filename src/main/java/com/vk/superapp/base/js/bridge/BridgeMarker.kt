/*
 * Declares a public marker interface with no members.
 */
package com.vk.superapp.base.js.bridge

interface BridgeMarker
