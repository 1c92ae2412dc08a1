/*
 * Models what an ad banner shows: either a video banner paired with its progress, in matching new
 * or old forms, or a motion banner. Each state compares and hashes by value, so two states built
 * from equal data count as the same.
 */
package app.videoad

import adbanner.MotionBanner

public sealed interface AdBannerUiState {
    /**
     * Subclasses override both fields with narrower types, which pairs new info only with new
     * progress and old info only with old progress.
     */
    public sealed class BannerWithProgress(
        public open val bannerData: VideoAdInfo2,
        public open val adProgress: AdProgress?
    ) : AdBannerUiState {

        public class NewBannerWithProgress(
            public override val bannerData: VideoAdInfo2.NewVideoAdInfo,
            public override val adProgress: AdProgress.NewAdProgress?,
        ) : BannerWithProgress(
            bannerData = bannerData,
            adProgress = adProgress
        ) {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                // Requires the same subclass, so a new state and an old state never compare equal.
                if (other !is NewBannerWithProgress) return false

                if (bannerData != other.bannerData) return false

                return adProgress == other.adProgress
            }

            override fun hashCode(): Int {
                var result = bannerData.hashCode()
                // A null progress adds 0, so the result is then 31 times the banner's hash.
                result = 31 * result + (adProgress?.hashCode() ?: 0)
                return result
            }

            /**
             * The New or Old prefix tells the two forms apart in the string form.
             */
            public override fun toString(): String = "New(bannerData=$bannerData, adProgress=$adProgress)"
        }

        public class OldBannerWithProgress(
            public override val bannerData: VideoAdInfo2.OldVideoAdInfo,
            public override val adProgress: AdProgress.OldAdProgress?,
        ) : BannerWithProgress(
            bannerData = bannerData,
            adProgress = adProgress
        ) {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is OldBannerWithProgress) return false

                if (bannerData != other.bannerData) return false

                return adProgress == other.adProgress
            }

            override fun hashCode(): Int {
                var result = bannerData.hashCode()
                result = 31 * result + (adProgress?.hashCode() ?: 0)
                return result
            }

            public override fun toString(): String = "Old(bannerData=$bannerData, adProgress=$adProgress)"
        }
    }

    /**
     * Wraps a motion banner; equality and the hash defer to the banner's own.
     */
    public class AdMotionBannerState(public val banner: MotionBanner) : AdBannerUiState {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AdMotionBannerState) return false

            return banner == other.banner
        }

        override fun hashCode(): Int = banner.hashCode()

        public override fun toString(): String = "AdMotionBanner(banner=$banner)"
    }
}
