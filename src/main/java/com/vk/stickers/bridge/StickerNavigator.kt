/*
 * Declares StickerNavigator, a Navigator subtype that adds no members of its own.
 */
package com.vk.stickers.bridge

import com.vk.navigation.Navigator

interface StickerNavigator : Navigator {

}
