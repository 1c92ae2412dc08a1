package ads;

import android.content.Context;

import ads.display.AdProcessor;
import ads.display.MediaBannerConverter;

/**
 * Stand-in for the ad SDK's processors of loaded results (an outside SDK that no registry serves):
 * the section processor keeps a section that holds banners and drops an empty one.
 */
public final class ProcessorFactory {
    private ProcessorFactory() {
    }

    public static AdProcessor<SectionResult> sectionProcessor() {
        return new AdProcessor<SectionResult>() {
            @Override
            public SectionResult process(SectionResult section, MediaBannerConverter converter, Context context) {
                return section != null && section.getCount() > 0 ? section : null;
            }
        };
    }
}
