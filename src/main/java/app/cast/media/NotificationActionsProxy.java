/*
 * Client proxy for NotificationActionsProvider over an IBinder with the
 * INotificationActionsProvider descriptor. Each call sends an argument-free request under its
 * transaction code and decodes the reply.
 */
package app.cast.media;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.cast.framework.media.NotificationAction;
import com.google.android.gms.internal.cast.zza;

import java.util.ArrayList;
import java.util.List;

public final class NotificationActionsProxy extends zza implements NotificationActionsProvider {
    public NotificationActionsProxy(IBinder binder) {
        super(binder, "com.google.android.gms.cast.framework.media.INotificationActionsProvider");
    }

    @Override
    public final List<NotificationAction> getNotificationActions() throws RemoteException {
        Parcel reply = zzb(3, zza());
        // Transaction 3 replies with a typed list, which is rebuilt with
        // NotificationAction.CREATOR before the parcel is recycled.
        ArrayList<NotificationAction> notificationActions = reply.createTypedArrayList(NotificationAction.CREATOR);
        reply.recycle();
        return notificationActions;
    }

    @Override
    public final int[] getCompactViewActionIndices() throws RemoteException {
        // Transaction 4 replies with the compact-view indices as a plain int array.
        Parcel reply = zzb(4, zza());
        int[] compactViewActionIndices = reply.createIntArray();
        reply.recycle();
        return compactViewActionIndices;
    }
}
