package com.vk.bridges

/**
 * The app's core bridge, handed out by CoreBridgeHolder; its callers use no member of it.
 */
interface CoreBridge
