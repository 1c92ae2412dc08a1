/*
 * Getter-only slot description: id, payload, string extras map, timeout and retry count, handed to
 * BannerAd.load.
 */
package ads.engine;

import java.util.Map;

public interface AdSlotSettings {
    String getSlotId();
    String getPayload();
    Map<String, String> getExtras();
    int getTimeoutMs();
    int getRetryCount();
}
