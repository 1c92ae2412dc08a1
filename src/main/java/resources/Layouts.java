/*
 * Groups layout ids as static int constants; inflating any of them needs a LayoutInflater, and the
 * private constructor keeps other classes from creating instances.
 */
package resources;

/** Resource ids, each the R field of the same name. */
public final class Layouts {
    public static final int videoPreview = com.vk.tv.R.layout.videoPreview;
    public static final int suggestedStickersPopup = com.vk.tv.R.layout.suggestedStickersPopup;
    public static final int subAppMigrationView = com.vk.tv.R.layout.subAppMigrationView;
    public static final int askPasswordSheet = com.vk.tv.R.layout.askPasswordSheet;
    public static final int migrationPasswordSheet = com.vk.tv.R.layout.migrationPasswordSheet;
    public static final int migrationPasswordView = com.vk.tv.R.layout.migrationPasswordView;
    public static final int inputPlaceholder = com.vk.tv.R.layout.inputPlaceholder;

    private Layouts() {
    }
}
