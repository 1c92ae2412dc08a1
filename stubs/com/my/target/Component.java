package com.my.target;

/**
 * Stand-in for the ad SDK's view component contract (an outside SDK that no registry serves), which a PagerContract extends. No callers
 * use any of its members.
 */
public interface Component {
}
