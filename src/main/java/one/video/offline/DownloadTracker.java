/*
 * Keeps an in-memory map from download request id to a DownloadInfo snapshot. The map is seeded
 * from the manager's download index and then kept current by a DownloadManager listener, which
 * replaces or drops entries and notifies every registered Listener with the live map. While the
 * manager has current downloads, a DelayedAction keeps a progress task going that refreshes their
 * entries and notifies only when the total downloaded bytes change; the action is cancelled once
 * none remain.
 */
package one.video.offline;

import android.content.Context;

import com.google.android.exoplayer2.MediaItem;

import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadCursor;
import com.google.android.exoplayer2.offline.DownloadIndex;
import com.google.android.exoplayer2.offline.DownloadManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArraySet;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.util.Log;

/**
 * Tracks media that has been downloaded.
 */
public class DownloadTracker {

  /**
   * Listens for changes in the tracked downloads.
   */
  public interface Listener {

    /**
     * Called when the tracked downloads changed.
     *
     * @param downloadInfoMap The tracked downloads.
     */
    void onDownloadsChanged(Map<String, DownloadInfo> downloadInfoMap);

  }

  public final Context context;
  public final DataSource.Factory cacheDataSourceFactory;
  /**
   * A copy-on-write set, so each notification iterates a snapshot and listeners may be added or
   * removed while it runs.
   */
  public final CopyOnWriteArraySet<Listener> listeners;
  /**
   * Keyed by download.request.id; listeners receive this same map, not a copy, so they also see
   * later updates.
   */
  public final HashMap<String, DownloadInfo> downloads;
  public final DownloadIndex downloadIndex;

  public final DelayedAction progressUpdater;

  public DownloadTracker(
      Context context,
      DataSource.Factory playerUpstreamFactory,
      DownloadManager downloadManager
  ) {
    // The tracker can outlive its caller, for example when stored in DownloadModule's static
    // field, so only the application context is kept.
    this.context = context.getApplicationContext();
    this.cacheDataSourceFactory = playerUpstreamFactory;
    listeners = new CopyOnWriteArraySet<>();
    downloads = new HashMap<>();
    downloadIndex = downloadManager.getDownloadIndex();
    DelayedAction.Task progressListener = createProgressListener(downloadManager);
    // Wraps the progress task in a DelayedAction built with 1000L; updateProgressState below
    // resets or cancels it.
    progressUpdater = new DelayedAction(1000L, progressListener);
    downloadManager.addListener(
        new DownloadManager.Listener() {
          @Override
          public void onDownloadRemoved(
              DownloadManager downloadManager,
              Download download
          ) {
            // Drops the entry by request id; a missing id leaves the map unchanged, but listeners
            // are still notified.
            downloads.remove(download.request.id);
            notifyListenersOfChange();
            updateProgressState();
          }

          @Override
          public void onDownloadChanged(
              DownloadManager downloadManager,
              Download download,
              Exception throwable
          ) {
            // Each change stores a fresh snapshot, replacing any earlier entry with the same id.
            DownloadInfo info = new DownloadInfo(download);
            downloads.put(download.request.id, info);
            notifyListenersOfChange();
            updateProgressState();
          }

          public final void updateProgressState() {
            // Any current download resets the progress updater, and with none left it is
            // cancelled.
            boolean downloading = downloadManager.getCurrentDownloads().size() > 0;
            if (downloading) {
              progressUpdater.reset();
            } else {
              progressUpdater.cancelPending();
            }
          }

        });
    // Runs after the listener is registered, so the map starts from the persisted index rather
    // than empty.
    loadDownloads();
  }

  /**
   * Returns the item tracked under the given download id, or null if none is tracked.
   */
  public MediaItem getDownload(String id) {
    DownloadInfo info = downloads.get(id);
    return info != null ? info.getItem() : null;
  }

  public final DelayedAction.Task createProgressListener(DownloadManager downloadManager) {
    return new DelayedAction.Task() {
      // Total from the previous run; because it starts at zero, the first nonzero total always
      // triggers a notification.
      public long lastTotalSize = 0L;

      @Override
      public void execute() {
        // With no listeners nothing is refreshed or summed, and lastTotalSize keeps its old value.
        if (hasListeners()) {
          long totalSize = 0;
          for (Download download : downloadManager.getCurrentDownloads()) {
            DownloadInfo info = new DownloadInfo(download);
            downloads.put(download.request.id, info);
            // Example: current downloads at 300 and 500 bytes give 800; if the last run also saw
            // 800, no notification is sent even though the entries were refreshed.
            totalSize += download.getBytesDownloaded();
          }
          if (lastTotalSize != totalSize) {
            lastTotalSize = totalSize;
            notifyListenersOfChange();
          }
        }
      }
    };
  }

  public final boolean hasListeners() {
    return listeners.size() > 0;
  }

  public final void loadDownloads() {
    // try-with-resources closes the cursor even when reading fails.
    try (DownloadCursor loadedDownloads = downloadIndex.getDownloads()) {
      while (loadedDownloads.moveToNext()) {
          Download download = loadedDownloads.getDownload();
          downloads.put(download.request.id, new DownloadInfo(download));
      }
    } catch (IOException e) {
      // A failed query is only logged, and entries read before the failure stay in the map.
      Log.e("DownloadTracker", "Failed to query downloads", e);
    }
  }

  public final void notifyListenersOfChange() {
    // Listeners are called on the caller's thread and given the shared map.
    for (Listener listener : listeners) listener.onDownloadsChanged(downloads);
  }

}
