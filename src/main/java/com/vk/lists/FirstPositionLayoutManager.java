package com.vk.lists;

/**
 * A layout manager that reports its first visible position itself (read by VisiblePositions).
 */
public interface FirstPositionLayoutManager {
    int getFirstVisiblePosition();
}
