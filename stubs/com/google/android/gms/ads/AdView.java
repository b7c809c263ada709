// Stand-in for Google Mobile Ads, which is not served here: loadAd shows a plain placeholder
// banner and fetches nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

public class AdView extends TextView {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * No ad size or ad unit ID is checked here, unlike the library, whose loadAd throws
     * IllegalStateException when they are unset.
     */
    public void loadAd(AdRequest request) {
        setText("Ad");
        setMinHeight((int) (50 * getResources().getDisplayMetrics().density));
        setBackgroundColor(Color.LTGRAY);
    }
}
