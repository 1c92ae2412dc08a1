/*
 * A clip player action with no payload; as a data object, toString prints OnInitialize.
 */
package com.vk.tv.features.clipplayer

data object OnInitialize : ClipPlayerAction
