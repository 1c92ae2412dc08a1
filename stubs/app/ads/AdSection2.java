package app.ads;

/**
 * Stand-in for the ad SDK's ad section (an outside SDK that no registry serves), as a SectionHolder keeps it. No callers use any of its
 * members.
 */
public class AdSection2 {
}
