/*
 * Runs a full-screen controller screen for the current cast session's media. In onCreate it reads
 * theme and style attributes (icons, colors, text appearances, four configurable button slots),
 * binds the layout's views to a UIMediaController and hands it the MediaClientListener. That
 * listener's callbacks, together with onResume, drive updateStatusText, updateActionBar and
 * updateControls; updateControls shows or hides the ad-break overlay and starts a java.util.Timer
 * whose task re-runs the skip countdown. The fields isMediaIdle, adTimer and adTimerRunning are
 * shared by these paths and by helper classes elsewhere, which reach them through the static
 * accessors. SessionListener is added in onResume and removed in onPause, and it finishes the
 * activity when the session ends.
 */
package com.google.android.gms.cast.framework.media.widget;

import android.annotation.TargetApi;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.cast.AdBreakClipInfo;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.media.ImageHints;
import com.google.android.gms.internal.cast.zzcf;
import com.google.android.gms.internal.cast.zzcg;
import com.google.android.gms.internal.cast.zzch;
import com.google.android.gms.internal.cast.zzci;
import com.google.android.gms.internal.cast.zzkj;
import com.google.android.gms.internal.cast.zzo;

import java.util.Timer;

import platform.PlatformChecks;

import castframework.ContextUtils;
import castframework.DrawableRes;
import castframework.LayoutRes;
import castframework.Session;
import castframework.SessionManagerListener;
import castframework.StringRes;
import castframework.StyleAttrs;
import castframework.StyleRes;
import castframework.ViewIds;

import castui.UIMediaController;

import castwidget.ImageUtils;
import castwidget.SkipAdClickListener;

public class ExpandedControllerActivity extends AppCompatActivity {
    /**
     * Theme value of the buttonBackground attribute, read in onCreate (0 when absent);
     * configureButton applies it to every slot whose type is neither empty nor custom.
     */
    private int buttonBackgroundRes;
    /**
     * One button type per configurable slot, in slot order 0 to 3; filled in onCreate either from
     * the style's referenced array or with four buttonTypeEmpty entries.
     */
    private int[] buttonTypes;
    /**
     * Only onSessionEnded acts; every other callback is a no-op. It is registered in onResume and
     * removed in onPause, so it only reacts while the activity is resumed.
     */
    public final class SessionListener implements SessionManagerListener {
        public SessionListener() {}

        @Override
        public final void onSessionStarting(Session session) {

        }

        @Override
        public final void onSessionStarted(Session session, String sessionId) {

        }

        @Override
        public final void onSessionStartFailed(Session session, int error) {

        }

        @Override
        public final void onSessionEnded(Session session, int error) {
            // Closes the screen whatever error code the session ended with.
            ExpandedControllerActivity.this.finish();
        }

        @Override
        public final void onSessionEnding(Session session) {
        }

        @Override
        public final void onSessionResumed(Session session, boolean wasSuspended) {

        }

        @Override
        public final void onSessionResuming(Session session, String sessionId) {

        }

        @Override
        public final void onSessionResumeFailed(Session session, int error) {

        }

        @Override
        public final void onSessionSuspended(Session session, int reason) {

        }
    }

    /**
     * Set as the media listener on uiMediaController in onCreate and cleared in onDestroy; each
     * callback works on the enclosing activity's fields.
     */
    public final class MediaClientListener implements com.google.android.gms.cast.framework.media.c_2.b_2 {
        public MediaClientListener() {
        }

        // Finishes once the media session is gone, otherwise refreshes the status and controls.
        @Override
        public final void e() {
            com.google.android.gms.cast.framework.media.c_2 remoteMediaClient = ExpandedControllerActivity.this.getRemoteMediaClient();
            // No client, or o() false: the activity finishes unless it is already marked idle.
            // Example: onResume found no client and set isMediaIdle to true, so this callback
            // returns and the screen stays open; after active media has been seen, the flag is
            // false and the next such call finishes.
            if (remoteMediaClient == null || !remoteMediaClient.o()) {
                if (!ExpandedControllerActivity.this.isMediaIdle) {
                    ExpandedControllerActivity.this.finish();
                }
                return;
            }
            // Clearing the flag once media is active means a later loss of media closes the
            // screen, and it lets updateAdCountdown run again.
            ExpandedControllerActivity.this.isMediaIdle = false;
            ExpandedControllerActivity.this.updateStatusText();
            ExpandedControllerActivity.this.updateControls();
        }

        // Refreshes the action bar title and subtitle.
        @Override
        public final void b() {
            ExpandedControllerActivity.this.updateActionBar();
        }

        @Override
        public final void c() {
        }

        @Override
        public final void d() {
        }

        // Shows the pending request text in the status view.
        @Override
        public final void f() {
            // Overwrites whatever status text was there; the next e() call with active media
            // replaces it through updateStatusText.
            ExpandedControllerActivity.this.statusTextView.setText(ExpandedControllerActivity.this.getResources().getString(StringRes.sendingRequest));
        }

        // Refreshes the ad break controls.
        @Override
        public final void a() {
            ExpandedControllerActivity.this.updateControls();
        }
    }

    /**
     * Color resolved from the style's backgroundColor resource in onCreate and used as the ad
     * title's background.
     */
    private int backgroundColor;
    private View adBreakContainer;
    private TextView adBreakTitle;
    private TextView adBreakLabel;
    private View adBreakPlaceholder;
    private ImageView adBreakImage;
    private TextView adCountdownText;
    private TextView skipAdButton;
    /**
     * adTimerRunning tracks whether adTimer has a live schedule; every cancel site resets it to
     * false, and updateAdCountdown only creates a new Timer while it is false.
     */
    private Timer adTimer;
    private boolean adTimerRunning;
    private CastSeekBar castSeekBar;
    private int castIconRes;
    private int closedCaptionIconRes;
    /**
     * Null unless the style supplies a defaultImageUrl string resource; updateControls falls back
     * to it when an ad clip has no image URL.
     */
    private String defaultImageUrl;
    private int disconnectIconRes;
    private int forwardIconRes;
    /**
     * Created at the end of onCreate with an ImageCallback bound to this activity; loadPosterImage
     * feeds it URIs and onDestroy clears it.
     */
    private castutils.ImageFetcher imageFetcher;
    /**
     * Set by onResume to true when there is no client or o() is false, and reset to false by
     * MediaClientListener.e() or clearMediaIdle; while true, updateAdCountdown does nothing.
     */
    private boolean isMediaIdle;
    private int labelTextAppearance;
    private int labelTextResId;
    private final MediaClientListener mediaClientListener = new MediaClientListener();
    private int skipNextIconRes;
    private int skipPreviousIconRes;
    private final SessionListener sessionListener = new SessionListener();
    private UIMediaController uiMediaController;
    private int progressTintColor;
    private TextView statusTextView;
    private SeekBar seekBar;
    private com.google.android.gms.cast.framework.d_2 sessionManager;
    private int controlsStyleRes;
    private int playIconRes;
    private int pauseIconRes;
    private int rewindIconRes;
    private ImageView posterImage;
    private int primaryTextColor;
    private int secondaryTextColor;
    private int titleTextAppearance;
    private ImageView blurredBackground;
    /**
     * The four configurable slot views in slot order; the central play/pause button is not stored
     * here.
     */
    private final ImageView[] buttonViews = new ImageView[4];

    /**
     * Looks up buttonId inside view and dresses it by buttonType. Empty hides the view with
     * INVISIBLE, so it still takes its layout space; custom leaves it alone; each other known type
     * gets the shared background, an icon styled with controlsStyleRes, and a binding on
     * mediaController. A type matching none of the branches changes nothing.
     */
    private final void configureButton(View view, int buttonId, int buttonType, UIMediaController mediaController) {
        ImageView imageView = (ImageView) view.findViewById(buttonId);
        if (buttonType == ViewIds.buttonTypeEmpty) {
            imageView.setVisibility(View.INVISIBLE);
        } else if (buttonType == ViewIds.buttonTypeCustom) {
            // Left as it is in the layout.
        } else if (buttonType == ViewIds.buttonTypePlayPauseToggle) {
            imageView.setBackgroundResource(this.buttonBackgroundRes);
            Drawable disconnectDrawable = ImageUtils.getStyledDrawable(this, this.controlsStyleRes, this.disconnectIconRes);
            Drawable playDrawable = ImageUtils.getStyledDrawable(this, this.controlsStyleRes, this.playIconRes);
            Drawable pauseDrawable = ImageUtils.getStyledDrawable(this, this.controlsStyleRes, this.pauseIconRes);
            // The play icon is the starting image; the three styled drawables go to
            // bindPlayPauseToggle in the order play, disconnect, pause, followed by null and
            // false.
            imageView.setImageDrawable(playDrawable);
            mediaController.bindPlayPauseToggle(imageView, playDrawable, disconnectDrawable, pauseDrawable, null, false);
        } else if (buttonType == ViewIds.buttonTypeSkipPrevious) {
            imageView.setBackgroundResource(this.buttonBackgroundRes);
            imageView.setImageDrawable(ImageUtils.getStyledDrawable(this, this.controlsStyleRes, this.skipPreviousIconRes));
            imageView.setContentDescription(getResources().getString(StringRes.skipPrevious));
            // Skip-previous and skip-next pass 0 to their bindings, while rewind and forward below
            // pass 30000L.
            mediaController.bindSkipPrevious(imageView, 0);
        } else if (buttonType == ViewIds.buttonTypeSkipNext) {
            imageView.setBackgroundResource(this.buttonBackgroundRes);
            imageView.setImageDrawable(ImageUtils.getStyledDrawable(this, this.controlsStyleRes, this.skipNextIconRes));
            imageView.setContentDescription(getResources().getString(StringRes.skipNext));
            mediaController.bindSkipNext(imageView, 0);
        } else if (buttonType == ViewIds.buttonTypeRewind) {
            imageView.setBackgroundResource(this.buttonBackgroundRes);
            imageView.setImageDrawable(ImageUtils.getStyledDrawable(this, this.controlsStyleRes, this.rewindIconRes));
            imageView.setContentDescription(getResources().getString(StringRes.rewind));
            mediaController.bindRewind(imageView, 30000L);
        } else if (buttonType == ViewIds.buttonTypeForward) {
            imageView.setBackgroundResource(this.buttonBackgroundRes);
            imageView.setImageDrawable(ImageUtils.getStyledDrawable(this, this.controlsStyleRes, this.forwardIconRes));
            imageView.setContentDescription(getResources().getString(StringRes.forward));
            mediaController.bindForward(imageView, 30000L);
        } else if (buttonType == ViewIds.buttonTypeClosedCaption) {
            imageView.setBackgroundResource(this.buttonBackgroundRes);
            imageView.setImageDrawable(ImageUtils.getStyledDrawable(this, this.controlsStyleRes, this.closedCaptionIconRes));
            mediaController.bindClosedCaption(imageView);
        } else if (buttonType == ViewIds.buttonTypeCast) {
            imageView.setBackgroundResource(this.buttonBackgroundRes);
            imageView.setImageDrawable(ImageUtils.getStyledDrawable(this, this.controlsStyleRes, this.castIconRes));
            mediaController.bindCastButton(imageView);
        }
    }

    /**
     * Resolved fresh on every call from the session manager instead of being cached, so each
     * update sees the current session. Returns null when sessionManager.e() is null or its c() is
     * false, and every caller checks for null.
     */
    private final com.google.android.gms.cast.framework.media.c_2 getRemoteMediaClient() {
        com.google.android.gms.cast.framework.c_2 currentCastSession = this.sessionManager.e();
        if (currentCastSession == null || !currentCastSession.c()) {
            return null;
        }
        return currentCastSession.p();
    }

    /**
     * Changes the action bar only when the client exists, o() is true, and the media info, its
     * metadata and the action bar are all present; otherwise the current title and subtitle stay.
     * The title comes from the metadata's TITLE key and the subtitle from
     * MetadataUtils.getSubtitle.
     */
    private final void updateActionBar() {
        com.google.android.gms.cast.framework.media.c_2 remoteMediaClient = getRemoteMediaClient();
        if (remoteMediaClient != null && remoteMediaClient.o()) {
            MediaInfo mediaInfo = remoteMediaClient.i();
            if (mediaInfo != null) {
                MediaMetadata metadata = mediaInfo.Y0();
                if (metadata != null) {
                    ActionBar supportActionBar = getSupportActionBar();
                    if (supportActionBar != null) {
                        supportActionBar.setTitle(metadata.V0("com.google.android.gms.cast.metadata.TITLE"));
                        supportActionBar.setSubtitle(castutils.MetadataUtils.getSubtitle(metadata));
                    }
                }
            }
        }
    }

    /**
     * Example: a device whose S0() name is "Living Room" gives the castingTo string formatted with
     * that name. No session, no device, or a null or empty name leaves the status view empty.
     */
    private final void updateStatusText() {
        CastDevice castDevice;
        com.google.android.gms.cast.framework.c_2 currentCastSession = this.sessionManager.e();
        if (currentCastSession != null) {
            castDevice = currentCastSession.o();
        } else {
            castDevice = null;
        }
        if (castDevice != null) {
            String deviceName = castDevice.S0();
            if (!TextUtils.isEmpty(deviceName)) {
                statusTextView.setText(getResources().getString(StringRes.castingTo, new Object[]{deviceName}));
                return;
            }
        }
        statusTextView.setText("");
    }

    /**
     * Marked for API 23 because of the one-argument setTextAppearance call, which only runs when
     * isAtLeastMarshmallow holds. Returns early when there is no client or j() is null; otherwise
     * j().n1() picks between showing the ad overlay and tearing it down.
     */
    @TargetApi(23)
    private final void updateControls() {
        com.google.android.gms.cast.framework.media.c_2 remoteMediaClient = getRemoteMediaClient();
        if (remoteMediaClient == null || remoteMediaClient.j() == null) {
            return;
        }
        if (remoteMediaClient.j().n1()) {
            // A blur is only built while blurredBackground is GONE, so it is made once per overlay
            // showing; the tear-down branch sets it back to GONE and drops its bitmap, which
            // allows a new blur later.
            if (PlatformChecks.supportsBlur() && this.blurredBackground.getVisibility() == View.GONE) {
                Drawable drawable = this.posterImage.getDrawable();
                // Only a bitmap-backed poster can be blurred; any other drawable, a null bitmap or
                // a null blur result leaves the blurred background hidden.
                if (drawable != null && (drawable instanceof BitmapDrawable)) {
                    Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                    if (bitmap != null) {
                        Bitmap blurred = ImageUtils.blur(this, bitmap, 0.25f, 7.5f);
                        if (blurred != null) {
                            this.blurredBackground.setImageBitmap(blurred);
                            this.blurredBackground.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
            // Both values stay null when j().S0() has no clip, which leads to the default image
            // and the default title below.
            String imageUrl = null;
            String title = null;
            AdBreakClipInfo adBreakClip = remoteMediaClient.j().S0();
            if (adBreakClip != null) {
                String clipTitle = adBreakClip.Y0();
                imageUrl = adBreakClip.W0();
                title = clipTitle;
            }
            // Image choice, in order: the clip's W0() URL, then defaultImageUrl, then a
            // placeholder. Example: a clip with an empty URL and a style-supplied default loads
            // the default.
            if (!TextUtils.isEmpty(imageUrl)) {
                loadPosterImage(imageUrl);
            } else if (!TextUtils.isEmpty(this.defaultImageUrl)) {
                loadPosterImage(this.defaultImageUrl);
            } else {
                // With no URL at all, the label and placeholder show and the ad image view is
                // removed from layout.
                this.adBreakLabel.setVisibility(View.VISIBLE);
                this.adBreakPlaceholder.setVisibility(View.VISIBLE);
                this.adBreakImage.setVisibility(View.GONE);
            }
            // An empty or missing clip title falls back to the adDefaultTitle string.
            TextView textView = this.adBreakTitle;
            if (TextUtils.isEmpty(title)) {
                title = getResources().getString(StringRes.adDefaultTitle);
            }
            textView.setText(title);
            // The Context-taking setTextAppearance overload is used below API 23, where the
            // one-argument form is not available.
            if (PlatformChecks.isAtLeastMarshmallow()) {
                this.adBreakTitle.setTextAppearance(this.titleTextAppearance);
            } else {
                this.adBreakTitle.setTextAppearance(this, this.titleTextAppearance);
            }
            this.adBreakContainer.setVisibility(View.VISIBLE);
            // The overlay is visible before the countdown runs, so the countdown and skip views
            // appear inside an already shown container.
            updateAdCountdown(remoteMediaClient);
            return;
        }
        // Leaving the ad state: the timer is stopped first so its task no longer runs, then every
        // ad view is hidden.
        if (this.adTimerRunning) {
            this.adTimer.cancel();
            this.adTimerRunning = false;
        }
        this.adCountdownText.setVisibility(View.GONE);
        this.skipAdButton.setVisibility(View.GONE);
        this.adBreakContainer.setVisibility(View.GONE);
        if (PlatformChecks.supportsBlur()) {
            this.blurredBackground.setVisibility(View.GONE);
            this.blurredBackground.setImageBitmap(null);
        }
    }

    /**
     * Skipped entirely when isMediaIdle is true or p() is true. Both ad views are hidden first and
     * then at most one is shown again. The countdown task receives this activity and the client
     * and is scheduled on a new Timer only when none is running.
     */
    private final void updateAdCountdown(com.google.android.gms.cast.framework.media.c_2 remoteMediaClient) {
        if (!(this.isMediaIdle || remoteMediaClient.p())) {
            this.skipAdButton.setVisibility(View.GONE);
            this.adCountdownText.setVisibility(View.GONE);
            AdBreakClipInfo adBreakClip = remoteMediaClient.j().S0();
            // A missing clip, or an a1() of -1, leaves both the countdown and skip button hidden
            // and starts no timer.
            if (adBreakClip == null || adBreakClip.a1() == -1L) {
                return;
            }
            if (!this.adTimerRunning) {
                castwidget.AdCountdownTask countdownTask = new castwidget.AdCountdownTask(this, remoteMediaClient);
                this.adTimer = new Timer();
                // Timer runs the task at once and then every 500 ms at a fixed rate until
                // cancelled.
                this.adTimer.scheduleAtFixedRate(countdownTask, 0L, 500L);
                this.adTimerRunning = true;
            }
            // Computed as a1() minus c(). Example: a1() 5000 and c() 3200 give 1800, shown as
            // ceil(1.8) = 2 with the skip button not clickable; 5000 and 5000 give 0, which takes
            // the branch below.
            float remainingMillis = adBreakClip.a1() - remoteMediaClient.c();
            // Zero or less ends the countdown: the timer stops and the skip button becomes visible
            // and clickable.
            if (remainingMillis <= 0.0f) {
                if (this.adTimerRunning) {
                    this.adTimer.cancel();
                    this.adTimerRunning = false;
                }
                this.skipAdButton.setVisibility(View.VISIBLE);
                this.skipAdButton.setClickable(true);
                return;
            }
            this.adCountdownText.setVisibility(View.VISIBLE);
            // Rounded up, so any remainder within a second shows as a whole second; 0.2 s still
            // shows 1.
            this.adCountdownText.setText(getResources().getString(StringRes.adSkipCountdown, new Object[]{Integer.valueOf((int) Math.ceil((double) (remainingMillis / 1000.0f)))}));
            this.skipAdButton.setClickable(false);
        }
    }

    /**
     * Hides the placeholder right after handing the parsed URI to imageFetcher.
     */
    private final void loadPosterImage(String url) {
        this.imageFetcher.load(Uri.parse(url));
        this.adBreakPlaceholder.setVisibility(View.GONE);
    }

    // Accessors for the helper classes outside this package.
    public static TextView adBreakLabelOf(ExpandedControllerActivity activity) {
        return activity.adBreakLabel;
    }

    public static ImageView adBreakImageOf(ExpandedControllerActivity activity) {
        return activity.adBreakImage;
    }

    public static TextView skipAdButtonOf(ExpandedControllerActivity activity) {
        return activity.skipAdButton;
    }

    public static com.google.android.gms.cast.framework.media.c_2 remoteMediaClientOf(ExpandedControllerActivity activity) {
        return activity.getRemoteMediaClient();
    }

    public static boolean isMediaIdle(ExpandedControllerActivity activity) {
        return activity.isMediaIdle;
    }

    // Always clears the flag, whatever is passed.
    public static boolean clearMediaIdle(ExpandedControllerActivity activity, boolean idle) {
        activity.isMediaIdle = false;
        return false;
    }

    public static void refreshStatusText(ExpandedControllerActivity activity) {
        activity.updateStatusText();
    }

    public static void refreshControls(ExpandedControllerActivity activity) {
        activity.updateControls();
    }

    public static void refreshActionBar(ExpandedControllerActivity activity) {
        activity.updateActionBar();
    }

    public static void refreshAdCountdown(ExpandedControllerActivity activity, com.google.android.gms.cast.framework.media.c_2 remoteMediaClient) {
        activity.updateAdCountdown(remoteMediaClient);
    }

    public static TextView statusTextViewOf(ExpandedControllerActivity activity) {
        return activity.statusTextView;
    }

    /**
     * Valid indexes are 0 to 3; any other index throws ArrayIndexOutOfBoundsException, a subclass
     * of the declared exception. Entries are null before onCreate fills them.
     */
    public final ImageView getButtonImageViewAt(int i) throws IndexOutOfBoundsException {
        return this.buttonViews[i];
    }

    /**
     * Matches the length of buttonViews and the number of slot ids configured in onCreate.
     */
    public final int getButtonSlotCount() {
        return 4;
    }

    /**
     * Indexes buttonTypes, which holds the referenced array's entries or four empty types; throws
     * for an index outside that length.
     */
    public final int getButtonTypeAt(int i) throws IndexOutOfBoundsException {
        return this.buttonTypes[i];
    }

    @Deprecated
    public SeekBar getSeekBar() {
        return this.seekBar;
    }

    public TextView getStatusTextView() {
        return this.statusTextView;
    }

    public UIMediaController getUIMediaController() {
        return this.uiMediaController;
    }

    /**
     * Order matters: the session manager and UIMediaController come first, then the layout and
     * style values, then views and bindings, and configureButton runs only after the style values
     * it reads are set. The ad views, toolbar and image fetcher follow, so the initial
     * updateStatusText and updateActionBar calls find statusTextView and the action bar ready.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        sessionManager = com.google.android.gms.cast.framework.b_2.g(this).e();
        // finish() only schedules closing, so the rest of onCreate still runs when there is no
        // current session.
        if (this.sessionManager.e() == null) {
            finish();
        }
        this.uiMediaController = new UIMediaController(this);
        this.uiMediaController.setMediaListener(this.mediaClientListener);

        setContentView(LayoutRes.expandedControllerActivity);

        // 从属性数组中只获取需要使用的样式项
        TypedArray attrs = obtainStyledAttributes(new int[]{appcompat.AttrRes.buttonBackground});
        // 读取背景资源ID
        this.buttonBackgroundRes = attrs.getResourceId(0, 0);
        attrs.recycle();
        TypedArray styleAttrs = obtainStyledAttributes(null, ContextUtils.expandedController, StyleAttrs.expandedControllerStyle, StyleRes.expandedController);
        this.controlsStyleRes = styleAttrs.getResourceId(ContextUtils.controlButtonsStyle, 0);
        this.playIconRes = styleAttrs.getResourceId(ContextUtils.playIcon, 0);
        this.disconnectIconRes = styleAttrs.getResourceId(ContextUtils.disconnectIcon, 0);
        this.pauseIconRes = styleAttrs.getResourceId(ContextUtils.pauseIcon, 0);
        this.skipPreviousIconRes = styleAttrs.getResourceId(ContextUtils.skipPreviousIcon, 0);
        this.skipNextIconRes = styleAttrs.getResourceId(ContextUtils.skipNextIcon, 0);
        this.rewindIconRes = styleAttrs.getResourceId(ContextUtils.rewindIcon, 0);
        this.forwardIconRes = styleAttrs.getResourceId(ContextUtils.forwardIcon, 0);
        this.closedCaptionIconRes = styleAttrs.getResourceId(ContextUtils.closedCaptionIcon, 0);
        this.castIconRes = styleAttrs.getResourceId(ContextUtils.castIcon, 0);
        // Each entry of the referenced array is read as a resource id and later compared with the
        // ViewIds button type constants in configureButton.
        int resourceId = styleAttrs.getResourceId(ContextUtils.buttonTypes, 0);
        if (resourceId != 0) {
            TypedArray buttonTypeArray = getResources().obtainTypedArray(resourceId);
            com.google.android.gms.common.internal.h_2.a(buttonTypeArray.length() == 4);
            // Sized from the resource array; the slot calls below read indexes 0 to 3.
            this.buttonTypes = new int[buttonTypeArray.length()];
            for (int i = 0; i < buttonTypeArray.length(); i++) {
                this.buttonTypes[i] = buttonTypeArray.getResourceId(i, 0);
            }
            buttonTypeArray.recycle();
        } else {
            // Without a configured array, all four slot buttons are hidden.
            this.buttonTypes = new int[]{ViewIds.buttonTypeEmpty, ViewIds.buttonTypeEmpty, ViewIds.buttonTypeEmpty, ViewIds.buttonTypeEmpty};
        }
        // A tint of 0 is treated below as no tint.
        this.progressTintColor = styleAttrs.getColor(ContextUtils.progressTint, 0);
        this.backgroundColor = getResources().getColor(styleAttrs.getResourceId(ContextUtils.backgroundColor, 0));
        this.primaryTextColor = getResources().getColor(styleAttrs.getResourceId(ContextUtils.primaryTextColor, 0));
        this.secondaryTextColor = getResources().getColor(styleAttrs.getResourceId(ContextUtils.secondaryTextColor, 0));
        this.titleTextAppearance = styleAttrs.getResourceId(ContextUtils.titleTextAppearance, 0);
        this.labelTextAppearance = styleAttrs.getResourceId(ContextUtils.labelTextAppearance, 0);
        this.labelTextResId = styleAttrs.getResourceId(ContextUtils.labelText, 0);
        // defaultImageUrl stays null when the resource is absent; updateControls treats null as
        // empty through TextUtils.isEmpty.
        int resourceId2 = styleAttrs.getResourceId(ContextUtils.defaultImageUrl, 0);
        if (resourceId2 != 0) {
            this.defaultImageUrl = getApplicationContext().getResources().getString(resourceId2);
        }
        styleAttrs.recycle();
        // All views bound below are looked up under this root, except the ad views, countdown,
        // skip button and toolbar, which are found from the activity.
        View root = findViewById(ViewIds.expandedControllerLayout);
        UIMediaController controller = this.uiMediaController;
        this.posterImage = (ImageView) root.findViewById(ViewIds.backgroundImage);
        this.blurredBackground = (ImageView) root.findViewById(ViewIds.blurredBackground);
        View placeholderView = root.findViewById(ViewIds.backgroundPlaceholder);

        // Display size in pixels, passed with the poster image binding as its ImageHints width and
        // height.
        DisplayMetrics dmet = new DisplayMetrics();
        getWindowManager().getDefaultDisplay()
                .getMetrics(dmet);
        final int width = dmet.widthPixels;
        final int height = dmet.heightPixels;
        final int millsec = 1000;

        controller.bindImageView(this.posterImage, new ImageHints(4, width, height), placeholderView);
        this.statusTextView = (TextView) root.findViewById(ViewIds.statusText);

        ProgressBar progressBar = (ProgressBar) root.findViewById(ViewIds.loadingIndicator);

        Drawable indeterminateDrawable = progressBar.getIndeterminateDrawable();
        // Color filter in SRC_IN mode recolors the spinner with the tint while keeping its shape.
        if (this.progressTintColor != 0) {
            indeterminateDrawable.setColorFilter(this.progressTintColor, PorterDuff.Mode.SRC_IN);
        }
        controller.bindLoadingIndicator(progressBar);
        TextView startTextView = (TextView) root.findViewById(ViewIds.startText);
        TextView endTextView = (TextView) root.findViewById(ViewIds.endText);
        this.seekBar = (SeekBar) root.findViewById(ViewIds.seekBar);
        this.castSeekBar = (CastSeekBar) root.findViewById(ViewIds.castSeekBar);
        controller.bindSeekBar(this.castSeekBar, millsec);
        controller.bindView(startTextView, new zzcg(startTextView, controller.getControllerHelper()));
        controller.bindView(endTextView, new zzcf(endTextView, controller.getControllerHelper()));
        View indicatorView = root.findViewById(ViewIds.seekBarIndicator);
        controller.bindView(indicatorView, new zzch(indicatorView, controller.getControllerHelper()));

        RelativeLayout seekBarContainer = (RelativeLayout) root.findViewById(ViewIds.seekBarControls);
        // The same controller is bound as a view and also registered through addSeekBarController.
        zzci seekBarController = new zzci(seekBarContainer, this.castSeekBar, this.uiMediaController.getControllerHelper());
        this.uiMediaController.bindView(seekBarContainer, seekBarController);
        this.uiMediaController.addSeekBarController(seekBarController);

        // Slot views are stored before configuration so getButtonImageViewAt returns them after
        // onCreate.
        this.buttonViews[0] = (ImageView) root.findViewById(ViewIds.buttonSlot0);
        this.buttonViews[1] = (ImageView) root.findViewById(ViewIds.buttonSlot1);
        this.buttonViews[2] = (ImageView) root.findViewById(ViewIds.buttonSlot2);
        this.buttonViews[3] = (ImageView) root.findViewById(ViewIds.buttonSlot3);
        configureButton(root, ViewIds.buttonSlot0, this.buttonTypes[0], controller);
        configureButton(root, ViewIds.buttonSlot1, this.buttonTypes[1], controller);
        // The center button is always a play/pause toggle, whatever buttonTypes holds; slots 0 and
        // 1 are configured before it and slots 2 and 3 after it.
        configureButton(root, ViewIds.buttonPlayPause, ViewIds.buttonTypePlayPauseToggle, controller);
        configureButton(root, ViewIds.buttonSlot2, this.buttonTypes[2], controller);
        configureButton(root, ViewIds.buttonSlot3, this.buttonTypes[3], controller);
        this.adBreakContainer = findViewById(ViewIds.adContainer);
        this.adBreakImage = (ImageView) this.adBreakContainer.findViewById(ViewIds.adImage);
        this.adBreakPlaceholder = this.adBreakContainer.findViewById(ViewIds.adPlaceholder);
        this.adBreakTitle = (TextView) this.adBreakContainer.findViewById(ViewIds.adTitle);
        // Colors are applied once here; updateControls later sets only the title's text and text
        // appearance.
        this.adBreakTitle.setTextColor(this.secondaryTextColor);
        this.adBreakTitle.setBackgroundColor(this.backgroundColor);
        this.adBreakLabel = (TextView) this.adBreakContainer.findViewById(ViewIds.adLabel);
        this.adCountdownText = (TextView) findViewById(ViewIds.adCountdown);
        this.skipAdButton = (TextView) findViewById(ViewIds.adSkipButton);
        // The listener receives this activity, so it can reach its state through the static
        // accessors.
        this.skipAdButton.setOnClickListener(new SkipAdClickListener(this));
        Toolbar toolbar = (Toolbar) findViewById(ViewIds.toolbar);
        setSupportActionBar(toolbar);
        // Up navigation is enabled only when the toolbar became the action bar;
        // onOptionsItemSelected handles the home item.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(DrawableRes.backIcon);
        }
        // Status text and title are filled once here; later changes arrive through the listener
        // callbacks and onResume.
        updateStatusText();
        updateActionBar();
        // The label is styled and given text only when the style names a label string; otherwise
        // it keeps the layout's own.
        if (this.adBreakLabel != null && this.labelTextResId != 0) {
            if (PlatformChecks.isAtLeastMarshmallow()) {
                this.adBreakLabel.setTextAppearance(this.labelTextAppearance);
            } else {
                this.adBreakLabel.setTextAppearance(getApplicationContext(), this.labelTextAppearance);
            }
            this.adBreakLabel.setTextColor(this.primaryTextColor);
            this.adBreakLabel.setText(this.labelTextResId);
        }
        // Built last because it reads the ad image view's current size for its hints.
        castutils.ImageFetcher imageFetcher = new castutils.ImageFetcher(getApplicationContext(), new ImageHints(-1, this.adBreakImage.getWidth(), this.adBreakImage.getHeight()));
        this.imageFetcher = imageFetcher;
        this.imageFetcher.setCallback(new castwidget.ImageCallback(this));
        zzo.zza(zzkj.CAF_EXPANDED_CONTROLLER);

    }

    /**
     * Stops the countdown timer, clears the image fetcher, detaches the media listener and
     * disposes the controller before the superclass call.
     */
    @Override
    public void onDestroy() {
        if (this.adTimerRunning) {
            this.adTimer.cancel();
            this.adTimerRunning = false;
        }
        this.imageFetcher.clear();
        if (this.uiMediaController != null) {
            // The listener is cleared before dispose, so the controller no longer refers to this
            // activity's callbacks.
            this.uiMediaController.setMediaListener(null);
            this.uiMediaController.dispose();
        }
        super.onDestroy();
    }


    /**
     * Returns true for every item, marking it handled; only the home item closes the screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }

    /**
     * Removes the session listener added in onResume, so session events while paused are not
     * delivered to it.
     */
    @Override
    public void onPause() {
        com.google.android.gms.cast.framework.b_2.g(this).e().h(this.sessionListener, com.google.android.gms.cast.framework.c_2.class);
        super.onPause();
    }

    /**
     * Registers the session listener, closes when there is no usable session, then recomputes
     * isMediaIdle and refreshes the status and ad controls before the superclass call.
     */
    @Override
    public void onResume() {
        com.google.android.gms.cast.framework.b_2.g(this).e().b(this.sessionListener, com.google.android.gms.cast.framework.c_2.class);
        Session currentSession = com.google.android.gms.cast.framework.b_2.g(this).e().e();
        // Finishes when there is no current session or when both c() and d() are false; the rest
        // of the method still runs.
        if (currentSession == null || (!currentSession.c() && !currentSession.d())) {
            finish();
        }
        com.google.android.gms.cast.framework.media.c_2 remoteMediaClient = getRemoteMediaClient();
        // Idle means no client or o() false; MediaClientListener.e() then keeps the screen open
        // instead of finishing, and updateAdCountdown is skipped.
        boolean idle = false;
        if (remoteMediaClient == null || !remoteMediaClient.o()) {
            idle = true;
        }
        this.isMediaIdle = idle;
        updateStatusText();
        updateControls();
        super.onResume();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Each OR sets one system UI flag, so a flag that is already on stays on.
            // 2 hides the navigation bar, 4 is fullscreen and 4096 is immersive
            // sticky; the last two apply only where the platform checks allow.
            int systemUiVisibility = getWindow().getDecorView().getSystemUiVisibility() | 2;
            if (PlatformChecks.supportsFullscreen()) {
                systemUiVisibility |= 4;
            }
            if (PlatformChecks.supportsImmersiveSticky()) {
                systemUiVisibility |= 4096;
            }
            // Applied each time the window regains focus; on losing focus the flags are left as
            // they are.
            getWindow().getDecorView().setSystemUiVisibility(systemUiVisibility);
            // Immersive mode is requested only where the platform check allows it.
            if (PlatformChecks.supportsImmersive()) {
                setImmersive(true);
            }
        }
    }
}
