/*
 * AdBase subtype that starts with small flags; its enabled switch starts false.
 */
package app.ads;

public class FlagSection extends AdBase {

    public boolean enabled;

    public FlagSection() {
        this.flags = AdFlags.SMALL_FLAGS;
    }

    public boolean isEnabled() {
        return this.enabled;
    }
}
