/*
 * A ClipPlayerAction singleton with no payload, so every use is equal.
 */
package com.vk.tv.features.clipplayer

data object OnClick : ClipPlayerAction
