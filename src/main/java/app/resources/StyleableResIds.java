/*
 * Two shared, mutable int arrays of ids and two plain ints holding 2 and 3.
 */
package app.resources;

public final class StyleableResIds {
    public static int[] styleableAttrIds = {16843039, 16843040, 2130971687, 2130971746};
    public static int[] styleableValueIds = {2130968660};
    public static int versionTwo = 2;
    public static int versionThree = 3;
}
