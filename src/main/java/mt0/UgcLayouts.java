package mt0;

/** Resource ids, each the R field of the same name. */
public final class UgcLayouts {
    public static final int ugcHiddenView = com.vk.tv.R.layout.ugc_hidden_view;

    private UgcLayouts() {
    }
}
