/*
 * Groups view ids as static int constants for findViewById and similar lookups; the private
 * constructor keeps other classes from creating instances.
 */
package resources;

/** Resource ids, each the R field of the same name. */
public final class Ids {
    public static final int previewImage = com.vk.tv.R.id.previewImage;
    public static final int placeholder = com.vk.tv.R.id.placeholder;
    public static final int overlay = com.vk.tv.R.id.overlay;
    public static final int stub = com.vk.tv.R.id.stub;
    public static final int header = com.vk.tv.R.id.header;
    public static final int close = com.vk.tv.R.id.close;
    /**
     * recycler and toolbar also appear in IdRes, and title and close appear in other holders; each
     * copies the same R field, so equal names give equal values across these classes.
     */
    public static final int recycler = com.vk.tv.R.id.recycler;
    public static final int migrationItems = com.vk.tv.R.id.migrationItems;
    public static final int subAppName = com.vk.tv.R.id.subAppName;
    public static final int fastLoginView = com.vk.tv.R.id.fastLoginView;
    public static final int shadow = com.vk.tv.R.id.shadow;
    public static final int scrollView = com.vk.tv.R.id.scrollView;
    public static final int underlay = com.vk.tv.R.id.underlay;
    public static final int toolbar = com.vk.tv.R.id.toolbar;
    public static final int askPasswordView = com.vk.tv.R.id.askPasswordView;
    public static final int bottomSheetContainer = com.vk.tv.R.id.bottomSheetContainer;
    public static final int bottomSheet = com.vk.tv.R.id.bottomSheet;
    public static final int migrationPasswordView = com.vk.tv.R.id.migrationPasswordView;
    /**
     * Because one id can be declared in several layouts, a lookup finds a view only within a
     * hierarchy that declares it, and findViewById returns null otherwise.
     */
    public static final int title = com.vk.tv.R.id.title;
    public static final int phone = com.vk.tv.R.id.phone;
    public static final int error = com.vk.tv.R.id.error;
    public static final int password = com.vk.tv.R.id.password;
    public static final int avatar = com.vk.tv.R.id.avatar;
    public static final int continueButton = com.vk.tv.R.id.continueButton;
    public static final int forgotPassword = com.vk.tv.R.id.forgotPassword;
    public static final int text = com.vk.tv.R.id.text;
    public static final int button = com.vk.tv.R.id.button;

    private Ids() {
    }
}
