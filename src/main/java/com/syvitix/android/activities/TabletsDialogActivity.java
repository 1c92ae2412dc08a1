/*
 * Shows the activity's window as a full-height dialog of bounded width on tablets, and only sets
 * the window background on phones. The window parameters are applied in onPostCreate and again
 * after every configuration change, because the screen width can change. Content passed to either
 * setContentView is wrapped in a FragmentWrapperView first. Subclasses tune the result by changing
 * the public fields before these calls run.
 */
package com.syvitix.android.activities;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.vk.core.util.Screen;
import com.vk.core.view.FragmentWrapperView;
import com.syvitix.android.VKActivity;

public class TabletsDialogActivity extends VKActivity
{
    public int gravity = Gravity.CENTER;
    /**
     * Margin kept on each side of the dialog, so twice this amount is taken from the screen width.
     */
    public int sidePadding = Screen.dp(32);
    public int maxWidth = Screen.dp(760);
    public int softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN;
    public int backgroundColorRes = android.R.color.white;


    @Override
    public void handleConfigurationChanged(Configuration newConfig) {
        super.handleConfigurationChanged(newConfig);
        applyWindowParams(getWindow(), isTablet);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        applyWindowParams(getWindow(), isTablet);
    }

    public void applyWindowParams(Window window, boolean tablet) {
        if( tablet ) {
            // Show the window as a full-height dialog of limited width
            WindowManager.LayoutParams params = window.getAttributes();
            // Example: a 1000 px screen with a sidePadding of 50 px gives 900 px, and a maxWidth
            // of 760 px then caps the width at 760.
            int windowWidth = getResources().getDisplayMetrics().widthPixels - (sidePadding << 1);
            params.width = Math.min(maxWidth, windowWidth);
            // -1 is MATCH_PARENT, so the dialog fills the full window height.
            params.height = -1;
            params.softInputMode = softInputMode;

            params.gravity = gravity;

            window.setAttributes(params);
            window.setSoftInputMode(softInputMode);
        }

        // Runs on phones as well as tablets.
        window.setBackgroundDrawableResource(backgroundColorRes);
    }

    @Override
    public void setContentView(int layoutResId) {
        // Inflated without a parent, so the view is wrapped in the same way as a view passed in
        // directly.
        setContentView(getLayoutInflater().inflate(layoutResId, null));
    }

    @Override
    public void setContentView(View view) {
        final ViewGroup wrapperView = new FragmentWrapperView(this);
        if( !isTablet )
            wrapperView.setClipToPadding(true);

        wrapperView.addView(view);
        super.setContentView(wrapperView);
    }
}
