/*
 * Callback that takes a single long count of bytes read.
 */
package one.video.exo.datasource;

public interface ReadCallback {
    void onBytesRead(long bytesRead);
}
