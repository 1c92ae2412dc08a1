package config;

/**
 * Stand-in for the ad SDK's app context provider (an outside SDK that no registry serves), handed
 * to a ViewportParamsProvider. No callers use any of its members.
 */
public interface AppContextProvider {
}
