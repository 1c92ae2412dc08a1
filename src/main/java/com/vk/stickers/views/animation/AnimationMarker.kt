/*
 * Declares an empty marker interface that adds no members to its implementers.
 */
package com.vk.stickers.views.animation

interface AnimationMarker {
}
