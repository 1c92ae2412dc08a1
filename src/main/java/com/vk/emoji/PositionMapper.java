/*
 * Turns a scroll progress fraction into an adapter position to scroll to.
 */
package com.vk.emoji;

public interface PositionMapper {

    int getPositionForScroll(float progress);
}
