/*
 * Cast expanded-controls screen that layers a configured style over its theme and, in the options
 * menu, swaps the cast button's remote indicator for a configured drawable and tint.
 */
package one.video.cast.activity;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.MenuItem;

import androidx.mediarouter.app.MediaRouteButton;

import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity;

import com.google.android.gms.cast.framework.CastButtonFactory;

import castres.CastIds;
import castres.MenuItemIds;

import ru.ok.android.video.chrome_cast.config.CastConfig;

import androidx.core.content.ContextCompat;

/**
 * Expanded cast controller screen that applies the configured theme and remote indicator.
 */
public final class ExpandedControlsActivity
    extends ExpandedControllerActivity {

  @Override
  public Resources.Theme getTheme() {
    Resources.Theme theme = super.getTheme();
    Number themeResId = CastConfig.INSTANCE.getExpandedControlsCastThemeId();
    // The style is applied with force true, so it overrides attributes already in the base theme;
    // with no configured id the base theme is returned unchanged.
    if (themeResId != null) theme.applyStyle(themeResId.intValue(), true);
    return theme;
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu and set up the media route button.
    super.onCreateOptionsMenu(menu);
    getMenuInflater().inflate(CastIds.castMenuResId, menu);

    int mediaRouteMenuItemId = MenuItemIds.mediaRouteMenuItemId;
    // Lets the cast framework drive this item's media route button, so the item must exist in the
    // menu inflated above.
    CastButtonFactory.setUpMediaRouteButton(this, menu, mediaRouteMenuItemId);
    MenuItem mediaRouteMenuItem = menu.findItem(mediaRouteMenuItemId);
    // Apply the configured remote indicator drawable and its tint, if any.
    MediaRouteButton mediaRouteButton =
        (MediaRouteButton) mediaRouteMenuItem.getActionView();
    CastConfig castConfig = CastConfig.INSTANCE;
    Number remoteResId = castConfig.getExpandedControlsCastDrawableResId();
    // Without a configured drawable the button keeps its default indicator.
    if (remoteResId != null) {
      Drawable drawable = ContextCompat.getDrawable(this, remoteResId.intValue());
      Number remoteTintResId = castConfig.getExpandedControlsCastDrawableTintResId();
      if (remoteTintResId != null) {
        int tintResId = remoteTintResId.intValue();
        // Tint is applied only when both the tint id and the loaded drawable are present.
        if (drawable != null) drawable.setTint(ContextCompat.getColor(this, tintResId));
      }
      mediaRouteButton.setRemoteIndicatorDrawable(drawable);
    }
    // Returning true shows the menu.
    return true;
  }

}
