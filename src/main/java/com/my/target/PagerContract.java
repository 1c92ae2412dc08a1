/*
 * Pager component contract reporting readiness and selected items to a callback.
 */
package com.my.target;

import models.Item;

public interface PagerContract extends Component {
    void setCallback(Callback callback);

    interface Callback {
        void onReady();

        void onItemSelected(Item item);
    }
}
