/*
 * Turns a single video URL into a minimal manifest built synchronously: one video with one
 * variant, one chapter pointing at it, and metadata stamped with the current time. Through
 * SingleManifestAssets the result is cached, so repeated loads get the same manifest and ids until
 * clear is called.
 */
package com.vk.movika.sdk.base.asset;

import com.vk.movika.sdk.base.logic.UuidGenerator;
import com.vk.movika.sdk.base.model.Chapter;
import com.vk.movika.sdk.base.model.Manifest;
import com.vk.movika.sdk.base.model.MetaInformation;
import com.vk.movika.sdk.base.model.Video;
import com.vk.movika.sdk.base.model.VideoVariant;
import com.vk.movika.sdk.utils.DateExtKt;

import java.util.Date;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class VideoURLAssets extends SingleManifestAssets {
    public final UuidGenerator idGenerator = new UuidGenerator();
    public final String url;

    public VideoURLAssets(String url) {
        this.url = url;
    }

    public static final void noOpCancel() {
    }

    // Getter for url
    public final String getUrl() {
        return this.url;
    }

    @Override
    public Cancelable singleLoad(ManifestAssetsCallback listener) {
        // Fresh ids are made for each build, and the chapter refers to the video by videoId.
        String chapterId = this.idGenerator.nextId();
        String videoId = this.idGenerator.nextId();
        String manifestId = this.idGenerator.nextId();

        String url = this.url;
        // Takes the text after the last dot, or an empty string when there is no dot, which falls
        // through to MP4.
        String subUrl = StringsKt.substringAfterLast(url, '.', "");

        // The type is picked by suffix, ignoring case: master.M3U8 gives HLS, clip.mpd gives DASH,
        // and anything else gives MP4.
        VideoVariant variant = new VideoVariant(url,

                StringsKt.equals(subUrl, "m3u8", true)
                        || StringsKt.equals(subUrl, "m3u", true)
                        ? VideoVariant.Type.HLS
                        : StringsKt.equals(subUrl, "mpd", true)
                        ? VideoVariant.Type.DASH
                        : VideoVariant.Type.MP4, null, null, null, null, null, null, null);


        Video video = new Video(videoId, null, CollectionsKt.listOf(variant));

        Chapter chapter = new Chapter(chapterId, videoId, CollectionsKt.emptyList(), CollectionsKt.emptyList(), CollectionsKt.emptyList(), null, null);

        // One timestamp string is passed twice to MetaInformation.
        String format = DateExtKt.formatISO8601(new Date());

        MetaInformation info = new MetaInformation(manifestId, "3.2", 0, format, format, chapterId);
        Manifest manifest = new Manifest(info, CollectionsKt.listOf(chapter), CollectionsKt.listOf(video));

        listener.onResult(new ManifestAssetsResultSuccess(manifest));

        // Nothing is pending after the synchronous result, so cancel does nothing.
        return VideoURLAssets::noOpCancel;
    }
}
