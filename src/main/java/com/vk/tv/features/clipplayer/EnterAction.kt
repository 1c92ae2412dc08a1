/*
 * A clip player action with no payload; as a data object, toString prints Enter.
 */
package com.vk.tv.features.clipplayer

data object Enter : ClipPlayerAction
