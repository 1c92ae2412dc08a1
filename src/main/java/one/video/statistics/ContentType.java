/*
 * Six content formats; all() returns a new array of them in declaration order.
 */
package one.video.statistics;

public enum ContentType {

    mp4,
    dash,
    hls,
    embed,
    webm,
    rtmp;

    public static final ContentType[] all() {
        return new ContentType[]{mp4, dash, hls, embed, webm, rtmp};
    }
}
