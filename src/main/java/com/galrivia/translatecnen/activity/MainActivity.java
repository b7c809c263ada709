/*
 * Hosts the settings screen by placing a SettingsFragment in the activity's content area on first
 * creation.
 */
package com.galrivia.translatecnen.activity;

import android.app.Activity;
import android.os.Bundle;

import com.galrivia.translatecnen.fragment.SettingsFragment;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped on recreation, when the fragment manager restores the existing fragment; adding
        // again would stack a second copy.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .add(android.R.id.content, SettingsFragment.newInstance("settings"))
                    .commit();
        }
    }
}
