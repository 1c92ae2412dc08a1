/*
 * A clip player action with no payload; as a data object, toString prints Pause.
 */
package com.vk.tv.features.clipplayer

data object Pause : ClipPlayerAction
