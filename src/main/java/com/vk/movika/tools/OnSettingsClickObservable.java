/*
 * Ties whether settings are enabled on a SeekBarController to whether this broadcaster has
 * listeners. onAdd switches settings on and onEmpty switches them off. A click is relayed to the
 * listeners as the ClickNotifier singleton.
 */
package com.vk.movika.tools;

import com.vk.movika.sdk.common.ListenerBroadcaster;
import com.vk.movika.tools.controls.seekbar.OnClickListener;
import com.vk.movika.tools.controls.seekbar.SeekBarController;

public final class OnSettingsClickObservable extends ListenerBroadcaster implements OnClickListener {
    public final SeekBarController seekBarController;

    public OnSettingsClickObservable(SeekBarController seekBarController) {
        this.seekBarController = seekBarController;
    }

    @Override
    public String logName() {
        return "OnSettingsClickObservable";
    }

    @Override
    public void onAdd(Object listener) {
        this.seekBarController.setSettingsEnabled(true);
    }

    @Override
    public boolean onClick() {
        forEachObservers(ClickNotifier.INSTANCE);
        // Returns true whether or not any listener is registered.
        return true;
    }

    @Override
    public void onEmpty() {
        this.seekBarController.setSettingsEnabled(false);
    }
}
