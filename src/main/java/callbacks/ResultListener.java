/*
 * Callback for a Session being added or removed, or all cleared.
 */
package callbacks;

import com.google.android.gms.cast.framework.Session;

public interface ResultListener {
    void onAdded(Session formatter);

    void onRemoved(Session formatter);

    void onCleared();
}
