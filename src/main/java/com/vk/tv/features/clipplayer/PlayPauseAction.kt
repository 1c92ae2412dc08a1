/*
 * A clip player action with no payload; as a data object, toString prints PlayPause.
 */
package com.vk.tv.features.clipplayer

data object PlayPause : ClipPlayerAction
