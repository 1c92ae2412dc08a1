package com.my.target;

import ads.display.AdSection;

/**
 * Stand-in for the ad SDK's result policy of a standard ad load (an outside SDK that no registry
 * serves).
 */
public class AdPolicies extends ResultPolicy<AdSection> {
    public static AdPolicies create() {
        return new AdPolicies();
    }
}
