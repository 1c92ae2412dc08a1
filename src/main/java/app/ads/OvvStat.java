/*
 * Statistic record that adds start and end volume readings and a completion flag to StatBase, all
 * set through setters after construction.
 */
package app.ads;

public final class OvvStat extends StatBase {
    public boolean completed;
    /**
     * Both volumes stay at -1 until their setter is called.
     */
    public float endVolume = -1f;
    public float startVolume = -1f;

    public OvvStat(String owner, String stat, int type, int value) {
        super(owner, stat, type, value);
    }

    public static OvvStat create(String owner, int type, int value) {
        // The fixed "ovvStat" fills the constructor's first slot and the caller's owner string the
        // second; type and value pass through unchanged.
        return new OvvStat("ovvStat", owner, type, value);
    }

    public void setStartVolume(float v) {
        startVolume = v;
    }

    public void setEndVolume(float v) {
        endVolume = v;
    }

    public void setCompleted(boolean v) {
        completed = v;
    }

    public float getEndVolume() {
        return endVolume;
    }

    public float getStartVolume() {
        return startVolume;
    }

    public boolean isCompleted() {
        return completed;
    }
}
