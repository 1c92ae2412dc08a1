/*
 * Static integer drawable resource identifiers. The four constants are assigned once in the static
 * initializer. The last field is copied from the generated R class.
 */
package app.resources;

public final class DrawableIds {
    public static final int drawableA;
    public static final int drawableB;
    public static final int drawableC;
    public static final int drawableD;

    static {
        drawableA = 2131231597;
        drawableB = 2131232068;
        drawableC = 2131232127;
        drawableD = 2131235525;
    }
    /**
     * Unlike the four constants above, this field is not final, so it can be reassigned at
     * runtime.
     */
    public static int ic_transcript_16 = com.vk.tv.R.drawable.ic_transcript_16;
}
