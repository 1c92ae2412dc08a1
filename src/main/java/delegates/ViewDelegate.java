package delegates;

import android.view.View;

/**
 * Base of the helpers a view hands its work to; it keeps the view it serves.
 */
public class ViewDelegate<V extends View> {

    protected final V view;

    public ViewDelegate(V view) {
        this.view = view;
    }
}
