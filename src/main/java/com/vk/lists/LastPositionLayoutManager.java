package com.vk.lists;

/**
 * A layout manager that reports its last visible position itself (read by VisiblePositions).
 */
public interface LastPositionLayoutManager {
    int getLastVisiblePosition();
}
