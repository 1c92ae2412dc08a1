/*
 * Immutable pairing of an arbitrary object with an AdConfig.
 */
package app.ads;

public final class ValuePair {
    public final Object first;
    public final AdConfig second;

    public ValuePair(Object first, AdConfig second) {
        this.first = first;
        this.second = second;
    }
}
