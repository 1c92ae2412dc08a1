/*
 * A clip player action with no payload; as a data object, toString prints Play.
 */
package com.vk.tv.features.clipplayer

data object Play : ClipPlayerAction
