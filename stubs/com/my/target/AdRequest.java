package com.my.target;

import ads.display.AdSection;

/**
 * Stand-in for the ad SDK's ad request (an outside SDK that no registry serves), with the listener
 * that a loader tells the result of a load: the loaded section, or null with the error.
 */
public class AdRequest {

    public interface AdRequestListener {
        void onResult(AdSection result, String error);
    }
}
