package app.ads;

import java.util.HashMap;

/**
 * Stand-in for the ad SDK's custom parameters of an ad (an outside SDK that no registry serves):
 * values by name.
 */
public class ParamBag extends HashMap<String, String> {
    public static ParamBag create() {
        return new ParamBag();
    }
}
