/*
 * Stat base that adds an immutable integer type, fixed at construction.
 */
package ads.display;

public abstract class AbstractStat extends Stat {

    public final int type;

    public AbstractStat(String statName, String statDescription, int type) {
        super(statName, statDescription);
        this.type = type;
    }

}
