/*
 * Marker interface with no members, returned by StickerBridge.getBridgeCallbacks().
 */
package com.vk.stickers.bridge

interface BridgeCallbacks
