/*
 * Exposes three layout resource identifiers as final static ints, each assigned once in the static
 * initializer.
 */
package app.resources;

public final class LayoutIds {
    public static final int layoutA;
    public static final int layoutB;
    public static final int layoutC;

    static {
        layoutA = 2131166690;
        layoutB = 2131167057;
        layoutC = 2131167058;
    }
}
