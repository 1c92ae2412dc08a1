/*
 * Stat carrying a fixed ratio, type and required flag, plus a mutable value that starts at zero.
 */
package ads.display;

public class MrcStat extends AbstractStat {

    public final float ratio;
    public final boolean required;
    public float value = 0;

    public MrcStat(String statName, String statDescription, float ratio, int type, boolean required){
        super(statName, statDescription, type);
        this.ratio = ratio;
        this.required = required;
    }

    /**
     * Always names the stat "mrcStat"; only the description, ratio, type and flag vary.
     */
    public static MrcStat create(String statDescription, float ratio, int type, boolean required) {
        return new MrcStat("mrcStat", statDescription, ratio, type, required);
    }

    public void setValue(float value) {
        this.value = value;
    }

    public float getValue() {
        return value;
    }
}
