/*
 * Builds a VIEW intent and launches it to open a URL in a Custom Tab. The Builder adds the session
 * extra when it is absent, then the instant-apps and share-state extras, then an Accept-Language
 * header taken from the device locale. On Android 14 and later it also adds an ActivityOptions
 * bundle with identity sharing turned off. launchUrl sets the URL as the intent data and picks the
 * context and the new-task flag so the start works from any context.
 */
package app.ads;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.text.TextUtils;

public final class CustomTabsIntent {
    /**
     * The same Intent object is reused on every launchUrl call, so each call overwrites its data
     * and any flag added earlier stays set.
     */
    public final Intent intent;
    /**
     * Null below Android 14, where build() creates no ActivityOptions.
     */
    public final Bundle startAnimationBundle;

    public CustomTabsIntent(Intent intent, Bundle bundle) {
        this.intent = intent;
        this.startAnimationBundle = bundle;
    }

    public static CustomTabsIntent createDefault() {
        return new Builder().build();
    }

    public void launchUrl(Context context, String str) {
        this.intent.setDataAndNormalize(Uri.parse(str));
        // A finishing or destroyed activity can no longer start another one; fall back to the application context
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && (context instanceof Activity)) {
            Activity activity = (Activity) context;
            if (activity.isDestroyed() || activity.isFinishing()) {
                context = context.getApplicationContext();
            }
        }
        // This also covers the fallback above, because the application context is not an Activity.
        if (!(context instanceof Activity)) {
            // FLAG_ACTIVITY_NEW_TASK, required when starting from a non-activity context
            this.intent.addFlags(268435456);
        }
        // The options bundle, null below Android 14, is passed along with the start request.
        androidx.core.content.ContextCompat.startActivity(context, this.intent, this.startAnimationBundle);
    }

    public static final class Builder {
        public final int colorScheme = 0;
        /**
         * Every CustomTabsIntent built by one Builder shares this single Intent, so building twice
         * yields two objects that wrap the same mutable intent.
         */
        public final Intent intent = new Intent("android.intent.action.VIEW");
        public final boolean showTitle = true;

        public abstract static class ActivityOptionsFactory {
            public static ActivityOptions makeBasic() {
                return ActivityOptions.makeBasic();
            }
        }

        public abstract static class LocaleUtils {
            public static String getDefaultLanguageTag() {
                LocaleList adjustedDefault = LocaleList.getAdjustedDefault();
                // An empty locale list yields null, and addAcceptLanguageHeader then adds no
                // header.
                if (adjustedDefault.isEmpty()) {
                    return null;
                }
                // Uses only the first, most preferred locale, for example "en-US".
                return adjustedDefault.get(0).toLanguageTag();
            }
        }

        public abstract static class ShareIdentityHelper {

            public static void disableShareIdentity(ActivityOptions activityOptions) {
                activityOptions.setShareIdentityEnabled(false);
            }
        }

        public CustomTabsIntent build() {
            Bundle bundle;
            // The session key is added only when the caller has not already set one, so an
            // existing session extra is kept.
            if (!this.intent.hasExtra("android.support.customtabs.extra.SESSION")) {
                addSessionExtra();
            }
            this.intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
            this.intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                ActivityOptions makeBasic = ActivityOptionsFactory.makeBasic();
                setShareIdentity(makeBasic);
                bundle = makeBasic.toBundle();
            } else {
                bundle = null;
            }
            // Runs after the other extras; an Accept-Language value already in the headers bundle
            // is left in place.
            addAcceptLanguageHeader();
            return new CustomTabsIntent(this.intent, bundle);
        }

        public final void setShareIdentity(ActivityOptions activityOptions) {
            ShareIdentityHelper.disableShareIdentity(activityOptions);
        }

        public final void addAcceptLanguageHeader() {
            String defaultLanguageTag = LocaleUtils.getDefaultLanguageTag();
            if (!TextUtils.isEmpty(defaultLanguageTag)) {
                Bundle bundleExtra = this.intent.getBundleExtra("com.android.browser.headers");
                if (bundleExtra == null) {
                    bundleExtra = new Bundle();
                }
                // An existing Accept-Language entry wins, and the intent is not touched in that
                // case.
                if (!bundleExtra.containsKey("Accept-Language")) {
                    bundleExtra.putString("Accept-Language", defaultLanguageTag);
                    // The bundle is put back on the intent because a newly created bundle is not
                    // attached to it until this call.
                    this.intent.putExtra("com.android.browser.headers", bundleExtra);
                }
            }
        }

        public final void addSessionExtra() {
            Bundle bundle = new Bundle();
            // The key is stored with a null binder, so hasExtra reports true even though no real
            // session is attached.
            bundle.putBinder("android.support.customtabs.extra.SESSION", null);
            this.intent.putExtras(bundle);
        }
    }
}
