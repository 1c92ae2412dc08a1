package catalogres;

/** Resource ids, each the R field of the same name. */
public final class Layouts {
    public static final int horizontal_list_error_view = com.vk.tv.R.layout.horizontal_list_error_view;

    private Layouts() {
    }
}
