package ads;

import java.util.ArrayList;
import java.util.List;

import ads.display.AdSection;
import ads.display.Banner;

/**
 * Stand-in for the ad SDK's loaded section (an outside SDK that no registry serves): the banners a
 * section load gave. The SDK serves no ad here, so it holds those it is given.
 */
public class SectionResult extends AdSection {
    public final List<Banner> banners = new ArrayList<>();

    @Override
    public int getCount() {
        return banners.size();
    }
}
