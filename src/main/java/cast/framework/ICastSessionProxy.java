/*
 * Client-side proxy for ICastSession. Each method takes a parcel from zza(), writes its arguments
 * in the order they are declared, and hands the parcel to zzc with a fixed call code from 1 to 6.
 * The receiving side tells the calls apart by that code and reads the arguments in the same order.
 * Codes and write order must therefore stay in step with the stub side.
 */
package cast.framework;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.internal.cast.zza;
import com.google.android.gms.internal.cast.zzc;

public final class ICastSessionProxy extends zza implements ICastSession {
   public ICastSessionProxy(IBinder iBinder) {
      super(iBinder, "com.google.android.gms.cast.framework.ICastSession");
   }

   @Override
   public final void notifySessionStarted(Bundle bundle) throws RemoteException {
      Parcel parcel = this.zza();
      // The bundle argument is written as a parcelable.
      zzc.zzd(parcel, bundle);
      // Sends the parcel, which carries the given bundle.
      this.zzc(1, parcel);
   }

   @Override
   public final void notifyApplicationStatus(int status) throws RemoteException {
      Parcel parcel = this.zza();
      // The status is sent as a raw int, with no range check.
      parcel.writeInt(status);
      this.zzc(2, parcel);
   }

   @Override
   public final void notifyConnectionFailed(ConnectionResult result) throws RemoteException {
      Parcel parcel = this.zza();
      zzc.zzd(parcel, result);
      this.zzc(3, parcel);
   }

   @Override
   public final void notifyApplicationConnected(ApplicationMetadata metadata, String applicationStatus, String sessionId, boolean wasLaunched) throws RemoteException {
      Parcel parcel = this.zza();
      // The metadata is written first, then the two strings, then the flag. The receiver must read
      // them in that order.
      zzc.zzd(parcel, metadata);
      parcel.writeString(applicationStatus);
      parcel.writeString(sessionId);
      zzc.zzc(parcel, wasLaunched);
      this.zzc(4, parcel);
   }

   @Override
   public final void setVolume(int volume) throws RemoteException {
      Parcel parcel = this.zza();
      parcel.writeInt(volume);
      this.zzc(5, parcel);
   }

   @Override
   public final void setMuted(boolean muted, int flags) throws RemoteException {
      Parcel parcel = this.zza();
      // The boolean is written through zzc.zzc rather than a Parcel method, so its encoding is
      // whatever that helper writes.
      zzc.zzc(parcel, muted);
      // The int argument is written after the flag.
      parcel.writeInt(flags);
      this.zzc(6, parcel);
   }
}
