package app.ads;

/**
 * Stand-in for the ad SDK's viewability stat (an outside SDK that no registry serves): it is due
 * once the ad has shown at least [percent] of itself for [duration] seconds; [startTime] is when
 * that began, negative while it is not timing; a stat that is not [reportable] is dropped unsent.
 */
public class Statistic extends StatBase {
    public float duration;
    public boolean reportable = true;
    public float startTime = -1f;

    public Statistic(String owner, String stat, int type, int value) {
        super(owner, stat, type, value);
    }

    public float getStartTime() {
        return startTime;
    }

    public void setStartTime(float startTime) {
        this.startTime = startTime;
    }
}
