/*
 * Robolectric tests that open MainActivity and drive each settings row by clicking its view. They
 * check the Intent the row starts, the dialog it opens, or what lands in the "data" preferences.
 * Two kinds of state outlive a test: that preferences file and the static paid flag of the
 * BillingEasy stub. The flag is reset after every test.
 */
package com.galrivia.translatecnen.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.galrivia.translatecnen.activity.HelpActivity;
import com.galrivia.translatecnen.activity.MainActivity;
import com.galrivia.translateenvi.R;
import com.tjhello.easy.billing.java.BillingEasy;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    /**
     * Built on com.galrivia.translateenvi, the package R comes from, not the Java package of these
     * classes.
     */
    private static final String PLAY_PAGE = "https://play.google.com/store/apps/details?id=com.galrivia.translateenvi";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Same name and private mode (0) as the app's SharedPreferencesHelper(context, "data"), so
     * tests seed and read exactly what the app sees.
     */
    private final SharedPreferences data = app.getSharedPreferences("data", 0);

    @After
    public void unpay() throws Exception {
        // paid is static, so without this reset a paid state would carry into later tests.
        setPaid(false);
    }

    private static void setPaid(boolean paid) throws Exception {
        // Reflection is needed because the stub has no setter. The field is static, so it is set
        // on null.
        java.lang.reflect.Field field = BillingEasy.class.getDeclaredField("paid");
        field.setAccessible(true);
        field.set(null, paid);
    }

    private Activity open() {
        // setup runs create, start and resume, so the fragment's views exist before lookups.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Pops the next Intent recorded by Robolectric's shadow application, or null if none was
        // started.
        return shadowOf(app).getNextStartedActivity();
    }

    private static int background(View view) {
        // The cast assumes the background came from setBackgroundColor, which sets a
        // ColorDrawable.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    private static void assertAdsShown(Activity activity, boolean shown) {
        // The banner and the remove-ads row move together: both VISIBLE, or both GONE (not
        // INVISIBLE).
        int visibility = shown ? View.VISIBLE : View.GONE;
        assertEquals(visibility, activity.findViewById(R.id.adView).getVisibility());
        assertEquals(visibility, activity.findViewById(R.id.remove_id_layout).getVisibility());
    }

    @Test
    public void openingShowsTheSettings() {
        // Seeded before open so the fragment reads it on creation. commit writes synchronously.
        data.edit().putInt("index", Color.RED).commit();
        Activity activity = open();
        // No "auto" value is stored here, so a checked box is the default state.
        assertTrue(((CheckBox) activity.findViewById(R.id.checkbox)).isChecked());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.voice_speed_layout).getVisibility());
        assertAdsShown(activity, true);
        assertEquals(Color.RED, background(activity.findViewById(R.id.scroll_view)));
    }

    @Test
    public void shareRowSharesThePlayPage() {
        Activity activity = open();
        Intent chooser = click(activity, R.id.share_layout);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The ACTION_SEND Intent travels inside the chooser under EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(app.getString(R.string.app_name) + " " + PLAY_PAGE, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void rateRowOpensTheStorePage() {
        Intent intent = click(open(), R.id.rate_layout);
        // The market: URL shows the first attempt was recorded, so the web fallback in
        // goToAppStore is not exercised.
        assertEquals("market://details?id=com.galrivia.translateenvi", intent.getDataString());
        // Masked, because other flags may be set alongside NEW_TASK.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void contactRowWritesAMail() {
        Intent intent = click(open(), R.id.contact_layout);
        assertEquals(Intent.ACTION_SENDTO, intent.getAction());
        assertEquals("mailto:" + app.getString(R.string.contact_email), intent.getDataString());
        assertEquals(app.getString(R.string.app_name), intent.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void aboutRowOpensThePrivacyPolicy() {
        Intent intent = click(open(), R.id.about_layout);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(app.getString(R.string.privacy_url), intent.getDataString());
    }

    @Test
    public void backgroundRowStoresAndShowsThePickedColour() {
        Activity activity = open();
        // This row opens a dialog and no activity, so the returned Intent is ignored.
        click(activity, R.id.set_bg_layout);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.select_bg), shadowOf(dialog).getTitle().toString());
        // The first child of the dialog's content area is the grid that create set as the content
        // view.
        ViewGroup grid = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        // Ten swatches, which is two full rows of the picker's five columns.
        assertEquals(10, grid.getChildCount());
        // The second swatch. Its colour is checked both as the stored int and as the live
        // background, so the row must save and apply the colour in one step.
        grid.getChildAt(1).performClick();
        assertEquals(-12283425, data.getInt("index", 0));
        assertEquals(-12283425, background(activity.findViewById(R.id.scroll_view)));
        // The swatch click also dismissed the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void autoVoiceRowFlipsTheSetting() {
        // Starting from "off" makes the first click switch to "on".
        data.edit().putString("auto", "off").commit();
        Activity activity = open();
        CheckBox box = activity.findViewById(R.id.checkbox);
        assertFalse(box.isChecked());
        // Each click flips both the stored string and the checkbox: "off" to "on", then back to
        // "off".
        click(activity, R.id.unit_layout);
        assertEquals("on", data.getString("auto", null));
        assertTrue(box.isChecked());
        click(activity, R.id.unit_layout);
        assertEquals("off", data.getString("auto", null));
        assertFalse(box.isChecked());
    }

    @Test
    public void helpRowOpensTheHelp() {
        Intent intent = click(open(), R.id.help_layout);
        assertEquals(HelpActivity.class.getName(), intent.getComponent().getClassName());
        // HelpActivity is built from the recorded Intent, so its content is checked as the app
        // would launch it.
        Activity help = Robolectric.buildActivity(HelpActivity.class, intent).setup().get();
        TextView text = (TextView) ((ViewGroup) help.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(app.getString(R.string.help_text), text.getText().toString());
    }

    @Test
    public void removeAdsRowKeepsAdsUntilPaid() throws Exception {
        // Unpaid, the stub reports the purchase as not paid and nothing is written, so a freshly
        // opened screen still shows ads.
        click(open(), R.id.remove_id_layout);
        assertAdsShown(open(), true);
        // From here, a purchase is reported paid.
        setPaid(true);
        click(open(), R.id.remove_id_layout);
        // A new activity is opened because ad state is read when the screen opens.
        assertAdsShown(open(), false);
    }

    @Test
    public void voiceSpeedRowStoresThePickedSpeed() {
        Activity activity = open();
        click(activity, R.id.voice_speed_layout);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Four speeds, with position 2 checked while nothing is stored under "voicespeed".
        assertEquals(4, dialog.getListView().getCount());
        assertEquals(2, dialog.getListView().getCheckedItemPosition());
        shadowOf(dialog).clickOnItem(0);
        // The picked position itself is stored, and choosing closes the dialog.
        assertEquals(0, data.getInt("voicespeed", -1));
        assertFalse(dialog.isShowing());
        click(activity, R.id.voice_speed_layout);
        // Reopening checks the stored choice, position 0, instead of the default.
        assertEquals(0, ShadowAlertDialog.getLatestAlertDialog().getListView().getCheckedItemPosition());
    }
}
