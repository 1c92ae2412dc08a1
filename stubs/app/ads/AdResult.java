package app.ads;

/**
 * Stand-in for the ad SDK's load result (an outside SDK that no registry serves), the value a
 * ResultListener receives. No ad is ever loaded here, so it carries nothing.
 */
public class AdResult {
}
