/*
 * Picks a pixel width and height for a banner preview from a media item's aspect ratio. Base sizes
 * are converted once per instance through DimensionConverter, and chooseSize buckets width divided
 * by height into square, tall, moderately wide or very wide. A null media size takes the landscape
 * size. The result is doubled when animation is enabled and the device is a tablet.
 */
package ads.sizing;

import kotlin.Pair;

import mediasize.MediaSize;

import tuples.PairFactory;

import dimens.DimensionConverter;

public final class BannerSizeResolver {

    public final int previewWidth = (int) DimensionConverter.INSTANCE.toPixels(160);
    public final int previewHeight = (int) DimensionConverter.INSTANCE.toPixels(135);

    public final Pair<Integer, Integer> landscapeSize = PairFactory.of((int) DimensionConverter.INSTANCE.toPixels(160), (int) DimensionConverter.INSTANCE.toPixels(90));
    public final Pair<Integer, Integer> squareSize = PairFactory.of((int) DimensionConverter.INSTANCE.toPixels(120), (int) DimensionConverter.INSTANCE.toPixels(120));

    public final Pair<Integer, Integer> chooseSize(MediaSize mediaSize, boolean animationEnable, boolean isTablet) {
        int multiplier = 1;
        if (animationEnable && isTablet) {
            multiplier = 2;
        }

        Pair<Integer, Integer> size;
        if (mediaSize == null) {
            size = landscapeSize;
            return size.copy(
                    size.getFirst() * multiplier,
                    size.getSecond() * multiplier
            );
        }

        // Zero height gives Infinity or NaN; neither passes any range test, so such media fall
        // through to the landscape size.
        float ratio = (float) mediaSize.getWidth() / mediaSize.getHeight();
        if (0.9 <= ratio && ratio <= 1.1) {
            size = squareSize;
        } else if (ratio < 0.9) {
            size = PairFactory.of((int) (previewHeight * ratio), previewHeight);
        } else if (1.1 <= ratio && ratio <= 1.6) {
            // Example: if previewWidth is 160, a 1280x960 source (ratio 1.333) gives 160 by 120.
            size = PairFactory.of(previewWidth, (int) (previewWidth / ratio));
        } else {
            size = landscapeSize;
        }

        return size.copy(
                size.getFirst() * multiplier,
                size.getSecond() * multiplier
        );
    }
}
