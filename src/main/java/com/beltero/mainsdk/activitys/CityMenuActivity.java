/*
 * Hosts MenuFragment directly in the content view, with no layout of its own.
 */
package com.beltero.mainsdk.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.elvedex.common.base.BaseActivity;
import com.beltero.mainsdk.fragments.MenuFragment;

/**
 * The city list (MenuFragment) as a screen of its own, opened from the weather tab's title.
 */
public class CityMenuActivity extends BaseActivity {

    public static void start(Activity from) {
        from.startActivity(new Intent(from, CityMenuActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Adds only on a fresh start; after recreation the fragment manager restores the fragment,
        // and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, MenuFragment.newInstance()).commit();
        }
    }
}
