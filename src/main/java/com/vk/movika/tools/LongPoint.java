/*
 * Wraps a single immutable long and compares, hashes and prints by that value alone.
 */
package com.vk.movika.tools;

public final class LongPoint {
    public final long value;

    public LongPoint(long value) {
        this.value = value;
    }

    /**
     * Only another LongPoint can be equal, and null fails the instanceof check.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LongPoint)) {
            return false;
        }
        LongPoint longPoint = (LongPoint) obj;
        return this.value == longPoint.value;
    }

    /**
     * Agrees with equals, because equal values give equal hashes.
     */
    public int hashCode() {
        return Long.hashCode(this.value);
    }

    /**
     * For a value of 5 this gives Point(value=5).
     */
    public String toString() {
        return "Point(value=" + this.value + ")";
    }
}
