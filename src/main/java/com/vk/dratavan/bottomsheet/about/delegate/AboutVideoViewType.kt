/*
 * Names the row kinds of the about-video list, with separate Redesign variants for the
 * description, episode, similar-video title and similar-video rows.
 */
package com.vk.dratavan.bottomsheet.about.delegate

internal enum class AboutVideoViewType {
    Description,
    DescriptionRedesign,
    Info,
    ViewsLikes,
    Controls,
    GoodCarousel,
    GoodCarouselTitle,
    Episode,
    EpisodeRedesign,
    Divider,
    SimilarVideosTitle,
    SimilarVideosTitleRedesign,
    SimilarVideo,
    SimilarVideoRedesign,
    SimilarVideoSkeleton,
    SimilarVideoError,
    LikesSkeleton,
    Author,
    VideoControlsBar,
    ;
}
