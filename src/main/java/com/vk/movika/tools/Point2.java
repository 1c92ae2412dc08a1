/*
 * Wraps one long as a value object, so two points with the same value are equal and hash alike.
 */
package com.vk.movika.tools;

public final class Point2 {
    public final long value;

    public Point2(long value) {
        this.value = value;
    }

    public boolean equals(Object obj) {
        // Identity short-circuits to true, so a point always equals itself.
        if (this != obj) {
            if (!(obj instanceof Point2)) {
                return false;
            }
            if (this.value != ((Point2) obj).value) {
                return false;
            }
        }
        return true;
    }

    public int hashCode() {
        // Long.hashCode keeps hashing consistent with equals, so equal values land in the same
        // bucket.
        return Long.hashCode(this.value);
    }

    public String toString() {
        // A point holding 1500 prints as Point(value=1500).
        return "Point(value=" + this.value + ')';
    }
}
