package app.ads;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ad SDK's named timer value (an outside SDK that no registry serves): the ad
 * events kept under one name of an ad context.
 */
public class TimerValue3 {
    public final List values = new ArrayList<AdEvent>();
}
