package ads.display;

/**
 * Stand-in for the ad SDK's loader of ad policies (an outside SDK that no registry serves), as the
 * responses of a load are processed with it. No callers use any of its members.
 */
public class PolicyLoader {
    public static PolicyLoader create() {
        return new PolicyLoader();
    }
}
