/*
 * Hosts one fragment described by a FragmentEntry read from the launching intent's extras, and
 * shows it through the navigation delegate on first creation. If reading the "args" bundle throws,
 * the error is logged and the activity finishes. The same entry backs getUiTrackingFragment, and
 * the home menu action is turned into a back press.
 */
package com.vk.tv.presentation.base;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.vk.core.fragments.FragmentEntry;
import com.vk.core.fragments.FragmentImpl;
import com.vk.core.fragments.NavigatorHolder;
import com.vk.core.serialize.Serializer;
import com.vk.metrics.eventtracking.EventTracking;
import com.vk.navigation.NavigationArgs;
import com.vk.navigation.NavigationDelegateActivity;

import app.tracking2.UiTrackingHost;

@SuppressLint("Registered")
public class TvFragmentWrapperActivity extends NavigationDelegateActivity implements UiTrackingHost, NavigatorHolder {

    @Nullable
    public FragmentEntry fragmentEntry = null;

    @Nullable
    @Override
    public Fragment getUiTrackingFragment() {
        Fragment fragment;
        // Each call asks the delegate's createFragment for the entry's class, giving null before
        // onCreate sets the entry or when the entry has no class.
        Class<? extends FragmentImpl> fragmentClass = fragmentEntry != null ? fragmentEntry.getFragmentClass() : null;
        if (fragmentClass == null) {
            fragment = null;
        } else {
            fragment = getNavigationDelegate().createFragment(fragmentClass);
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The class loader is set first so classes inside the args bundle can be resolved; the
        // read that follows serves only to trigger that unparcelling.
        getIntent().setExtrasClassLoader(getClassLoader());
        try{
            getIntent().getBundleExtra("args");
        } catch (Exception e) {
            EventTracking.logException(new Serializer.DeserializationError("Error while unboxing bundle", e));
            // super.onCreate still runs before finish, because an activity must call through to
            // it.
            super.onCreate(savedInstanceState);
            finish();
            return;
        }
        super.onCreate(savedInstanceState);
        fragmentEntry = NavigationArgs.entryFromBundle(getIntent().getExtras());
        // Skipped on recreation, when savedInstanceState is non-null, because the fragment manager
        // restores the fragment that was already shown.
        if(fragmentEntry != null && savedInstanceState == null){
            getNavigationDelegate().showFragment(fragmentEntry.getFragmentClass(), fragmentEntry.getArgs(), false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home){
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
