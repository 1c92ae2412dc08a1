/*
 * Marker interface with no members, returned by StickerBridge.getGiftBridge().
 */
package com.vk.stickers.bridge

interface GiftBridge
