/*
 * Reports the first and last visible adapter positions of a RecyclerView, or -1 when there is no
 * layout manager or its type is not supported. Layout managers that implement
 * FirstPositionLayoutManager or LastPositionLayoutManager are asked first, so their answers win
 * even for LinearLayoutManager subclasses. Other LinearLayoutManager instances, GridLayoutManager
 * included, use the built-in find methods.
 */
package com.vk.lists;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class VisiblePositions {

    public static int getFirstVisiblePosition(RecyclerView recyclerView) {
        RecyclerView.LayoutManager m = recyclerView.getLayoutManager();
        if (m == null) {
            return -1;
        }
        if (m instanceof FirstPositionLayoutManager) {
            return ((FirstPositionLayoutManager) m).getFirstVisiblePosition();
        } else if (m.getClass() == LinearLayoutManager.class
                || m instanceof LinearLayoutManager) {
            // Returns RecyclerView.NO_POSITION, which is also -1, when no item is visible.
            return ((LinearLayoutManager) m).findFirstVisibleItemPosition();
        } else {
            return -1;
        }
    }

    public static int getLastVisiblePosition(RecyclerView recyclerView) {
        RecyclerView.LayoutManager m = recyclerView.getLayoutManager();
        if (m == null) {
            return -1;
        }
        if (m instanceof LastPositionLayoutManager) {
            return ((LastPositionLayoutManager) m).getLastVisiblePosition();
        } else if (m.getClass() == LinearLayoutManager.class
                || m instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) m).findLastVisibleItemPosition();
        } else {
            return -1;
        }
    }
}
