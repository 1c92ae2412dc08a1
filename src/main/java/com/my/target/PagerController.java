/*
 * Pager contract: check or set a selectable index and report changed indices.
 */
package com.my.target;

public interface PagerController {
    boolean canSelect(int index);

    void setCurrentIndex(int index);

    void setListener(IndexChangeListener listener);

    interface IndexChangeListener {
        void onIndicesChanged(int[] indices);
    }
}
