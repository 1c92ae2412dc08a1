/*
 * Screen created by StickerBridge.createScreen that also receives activity results as an
 * ActivityResultListener.
 */
package com.vk.stickers.bridge

import com.vk.navigation.ActivityResultListener

interface StickerScreen : ActivityResultListener
