/*
 * Holds one style resource id as a reassignable static int.
 */
package app.resources;

public final class StyleResIds {
    public static int styleRef1 = 2131886196;
}
