package com.my.target;

import ads.SectionResult;

/**
 * Stand-in for the ad SDK's factory of result policies (an outside SDK that no registry serves):
 * the policy of a section load.
 */
public final class PolicyFactory {
    private PolicyFactory() {
    }

    public static ResultPolicy<SectionResult> sectionPolicy() {
        return new ResultPolicy<>();
    }
}
