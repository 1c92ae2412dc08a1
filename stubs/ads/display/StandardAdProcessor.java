package ads.display;

import android.content.Context;

/**
 * Stand-in for the ad SDK's processor of a loaded ad section (an outside SDK that no registry
 * serves): it keeps a section that holds ads and drops an empty one.
 */
public class StandardAdProcessor extends AdProcessor<AdSection> {
    public static StandardAdProcessor create() {
        return new StandardAdProcessor();
    }

    @Override
    public AdSection process(AdSection section, MediaBannerConverter converter, Context context) {
        return section != null && section.getCount() > 0 ? section : null;
    }
}
