/*
 * Binder interface that returns the notification's list of actions and the indices of the actions
 * shown in compact view.
 */
package app.cast.media;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.cast.framework.media.NotificationAction;

import java.util.List;

public interface NotificationActionsProvider extends IInterface {
    List<NotificationAction> getNotificationActions() throws RemoteException;

    int[] getCompactViewActionIndices() throws RemoteException;
}
