/*
 * Enumerates media content kinds by name alone; the constants carry no values or behaviour beyond
 * their name and ordinal.
 */
package com.vk.tv.domain.model.media

enum class TvMediaContentType {

    Groups,
    Users,
    Videos,
    Streams,
    Playlists,
    Movies,
    Serials,
    Banners,
    SearchFilterActions,
    QrModalActions,
    OwnerVideos,
    Clips,
    VideoMusicStreamMix,
    VideoActions,
    Placeholder,
    GroupsItems,
    Filters,
    Topshelf,
    SearchFilter;

}
