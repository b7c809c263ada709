/*
 * Shows the help_text string as the whole screen, in a TextView built in code with 32-pixel
 * padding on each side rather than from a layout.
 */
package com.galrivia.translatecnen.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.galrivia.translateenvi.R;

public class HelpActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setPadding(32, 32, 32, 32);
        text.setText(R.string.help_text);
        setContentView(text);
    }
}
