/*
 * Handles the cast toggle-playback action: when AutoPlayListener.instance has pending items,
 * togglePlayback is called on each one instead of the framework's default, and only an empty list
 * falls through to default handling.
 */
package one.video.cast.receiver;

import playback.TextFormatter;

import com.google.android.gms.cast.framework.media.MediaIntentReceiver;

import com.google.android.gms.cast.framework.Session;

import java.util.List;

import autoplay.AutoPlayListener;

public final class CastMediaIntentReceiver extends MediaIntentReceiver {

  @Override
  public void onReceiveActionTogglePlayback(Session castSession) {
    List<TextFormatter> withAction = AutoPlayListener.instance.pendingActions();
    if (!withAction.isEmpty()) {
      for (TextFormatter item : withAction) {
        item.togglePlayback();
      }
    } else {
      super.onReceiveActionTogglePlayback(castSession);
    }
  }

}
