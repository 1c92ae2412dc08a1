/*
 * A clip player action with no payload; as a data object, toString prints CloseText.
 */
package com.vk.tv.features.clipplayer

data object CloseText : ClipPlayerAction
