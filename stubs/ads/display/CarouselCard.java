package ads.display;

import models.ImageData;

/**
 * Stand-in for the ad SDK's card of a native ad's carousel (an outside SDK that no registry
 * serves): its image.
 */
public class CarouselCard {
    public ImageData image;

    public ImageData getImage() {
        return image;
    }
}
