package com.vk.elsalio

/**
 * Provides access to feature flags.
 */
public interface ReefFeatureFlags {

    /**
     * @return Map of feature flags.
     */
    public val flags: java.util.HashMap<String, Boolean>
}
