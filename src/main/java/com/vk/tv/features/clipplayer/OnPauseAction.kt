/*
 * A clip player action with no payload; as a data object, toString prints OnPause.
 */
package com.vk.tv.features.clipplayer

data object OnPause : ClipPlayerAction
