package ads.display;

/**
 * Stand-in for the ad SDK's ad payload (an outside SDK that no registry serves), as an AdPayloadHolder keeps it. No ad is ever loaded
 * here, so it carries nothing.
 */
public class AdPayload {
}
