/*
 * Immutable time mark to show on the seek bar; equality and hashing depend only on value.
 */
package com.vk.movika.tools;

/**
 * 表示需要在 seekbar 上打点显示的点
 */
public final class Point {
    /**
     * 打点显示 Point 的时间点
     */
    public final long value;

    /**
     * @param value 打点显示 Point 的时间点
     */
    public Point(long value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Because the class is final, instanceof admits only Point itself, which keeps equals
        // symmetric.
        return (obj instanceof Point) && this.value == ((Point) obj).value;
    }

    @Override
    public final int hashCode() {
        // Consistent with equals: equal values give equal hashes.
        return Long.hashCode(this.value);
    }

    @Override
    public final String toString() {
        return "Point(value=" + this.value + ")";
    }
}
