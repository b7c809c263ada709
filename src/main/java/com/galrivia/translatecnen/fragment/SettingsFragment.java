/*
 * Builds the settings screen, sends taps on each row to one switch in onClick, and saves the
 * choices made there in the "data" preferences file under the keys "auto", "index" and
 * "voicespeed". onAttach has to run before onCreateView, because the Activity it saves is the
 * context for the preferences helper and for every dialog. The preferences helper is created only
 * in onCreateView, so the getters and setters below work only after the view has been built. The
 * banner ad and the ad-removal row appear together when ToolsHelper.canOpenAD allows it, and that
 * row starts a BillingEasy purchase.
 */
package com.galrivia.translatecnen.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.galrivia.translatecnen.activity.HelpActivity;
import com.galrivia.translatecnen.tools.SharedPreferencesHelper;
import com.galrivia.translatecnen.tools.ToolsHelper;
import com.galrivia.translatecnen.view.AnimatedColorPickerDialog;
import com.galrivia.translateenvi.R;
import com.tjhello.easy.billing.java.BillingEasy;

/**
 * Every clickable row registers this fragment as its listener, so one onClick handles them all and
 * tells them apart by view id.
 */
public class SettingsFragment extends Fragment implements View.OnClickListener {

    /**
     * Saved in onAttach and used later as the Context for resources, preferences, dialogs and
     * intents.
     */
    private Activity mActivity;
    private CheckBox mAutoVoice;
    private ScrollView mScrollView;
    /**
     * Stays null until onCreateView runs, so getAutoVoice, setAutoVoice and setBackgroundIndex
     * fail if called before the view exists.
     */
    private SharedPreferencesHelper sharedPreferencesHelper;

    private AdView mAdView;

    /**
     * Puts arg1 in the arguments Bundle under the key "agrs1", spelled exactly that way, so any
     * reader must use the same key.
     */
    public static SettingsFragment newInstance(String arg1) {
        SettingsFragment fragment = new SettingsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("agrs1", arg1);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.setting, container, false);
        RelativeLayout shareLayout = view.findViewById(R.id.share_layout);
        RelativeLayout rateLayout = view.findViewById(R.id.rate_layout);
        RelativeLayout contactLayout = view.findViewById(R.id.contact_layout);
        RelativeLayout aboutlayout = view.findViewById(R.id.about_layout);
        RelativeLayout setBgLayout = view.findViewById(R.id.set_bg_layout);
        RelativeLayout unitLayout = view.findViewById(R.id.unit_layout);
        RelativeLayout helpLayout = view.findViewById(R.id.help_layout);
        RelativeLayout removeIdLayout = view.findViewById(R.id.remove_id_layout);
        RelativeLayout voiceSpeedLayout = view.findViewById(R.id.voice_speed_layout);
        mAdView = view.findViewById(R.id.adView);
        // This checkbox is looked up by an appcompat library id rather than one from the app's own
        // R class.
        mAutoVoice = view.findViewById(androidx.appcompat.R.id.checkbox);
        mScrollView = view.findViewById(R.id.scroll_view);
        shareLayout.setOnClickListener(this);
        rateLayout.setOnClickListener(this);
        contactLayout.setOnClickListener(this);
        aboutlayout.setOnClickListener(this);
        setBgLayout.setOnClickListener(this);
        unitLayout.setOnClickListener(this);
        helpLayout.setOnClickListener(this);
        removeIdLayout.setOnClickListener(this);
        voiceSpeedLayout.setOnClickListener(this);
        sharedPreferencesHelper = new SharedPreferencesHelper(mActivity, "data");
        // The "auto" key defaults to "on", so on a fresh install the checkbox starts out checked.
        if (getAutoVoice().equals("on")) {
            mAutoVoice.setChecked(true);
        } else {
            mAutoVoice.setChecked(false);
        }
        // The voice speed row is shown only on API 23 (M) and later and is hidden below that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            voiceSpeedLayout.setVisibility(View.VISIBLE);
        } else {
            voiceSpeedLayout.setVisibility(View.GONE);
        }
        // Applies the saved background color to the scroll view when the screen opens; the color
        // picker callback repeats this after each change.
        ToolsHelper.setBackGround(mScrollView, sharedPreferencesHelper, mActivity);
        MobileAds.initialize(mActivity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();
        // When canOpenAD is true, the ad is loaded and both the banner and the removal row are
        // shown; when it is false, both are hidden.
        if (ToolsHelper.canOpenAD(sharedPreferencesHelper)) {
            mAdView.loadAd(adRequest);
            mAdView.setVisibility(View.VISIBLE);
            removeIdLayout.setVisibility(View.VISIBLE);
            Log.e("gucdxj", "no paid");
        } else {
            removeIdLayout.setVisibility(View.GONE);
            mAdView.setVisibility(View.GONE);
            Log.e("gucdxj", "paid");
        }
        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.share_layout:
                // The shared text is the app name followed by a store listing URL built from this
                // app's package name.
                ToolsHelper.shareText(mActivity, mActivity.getResources().getString(R.string.app_name), mActivity.getResources().getString(R.string.app_name) + " https://play.google.com/store/apps/details?id=" + mActivity.getPackageName());
                break;
            case R.id.rate_layout:
                ToolsHelper.goToAppStore(mActivity.getApplicationContext(), mActivity.getPackageName());
                break;
            case R.id.contact_layout:
                ToolsHelper.setEmailToUs(mActivity, mActivity.getResources().getString(R.string.app_name));
                break;
            case R.id.about_layout:
                ToolsHelper.goToPrivacyPolicy(mActivity);
                break;
            case R.id.set_bg_layout:
                setBgView();
                break;
            case R.id.unit_layout:
                // The unit_layout row toggles automatic pronunciation and keeps the checkbox and
                // the stored value in step.
                setAutoVoiceView();
                break;
            case R.id.help_layout:
                Intent intent = new Intent(mActivity, HelpActivity.class);
                mActivity.startActivity(intent);
                break;
            case R.id.remove_id_layout:
                Log.e("gucdxj", "remove click");
                // Starts a purchase of the product id "en_vi_removeid" from the host Activity.
                BillingEasy.purchase(mActivity, "en_vi_removeid");

                break;
            case R.id.voice_speed_layout:
                showSingleChoiceDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Opens a color picker with a fixed palette; a tap saves that color and repaints the
     * background at once.
     */
    private void setBgView() {
        new AnimatedColorPickerDialog.Builder(mActivity)
                .setTitle(mActivity.getResources().getString(R.string.select_bg))
                .setColors(new int[]{-3351753, -12283425, -4311774, -16084159, -16728065,
                        -16084159, -14204789, -3316224, -11303285, -6283024})
                .setOnColorClickListener(new AnimatedColorPickerDialog.ColorClickListener() {
                    @Override
                    public void onColorClick(int color) {
                        // Stores the raw color int under "index", and setBackGround reads it back
                        // straight away, so the save must come before the repaint.
                        setBackgroundIndex(color);
                        Log.e("gucdxj", "color=" + color);
                        ToolsHelper.setBackGround(mScrollView, sharedPreferencesHelper, mActivity);
                    }
                })
                .create()
                .show();

    }

    /**
     * 切换自动发音 开/关
     */
    public void setAutoVoiceView() {
        // Only the exact string "on" counts as enabled, so any other stored value flips to "on" on
        // the next tap.
        if (getAutoVoice().equals("on")) {
            setAutoVoice("off");
            mAutoVoice.setChecked(false);
        } else {
            setAutoVoice("on");
            mAutoVoice.setChecked(true);
        }
    }

    /**
     * 获取自动发音设置
     *
     * @return
     */
    public String getAutoVoice() {
        return sharedPreferencesHelper.getString("auto", "on");
    }

    /**
     * 保存自动发音设置
     *
     * @param value
     */
    public void setAutoVoice(String value) {
        sharedPreferencesHelper.put("auto", value);
    }

    /**
     * Despite its name, the value saved here is the color int the picker passes in, not a position
     * in the palette.
     */
    public void setBackgroundIndex(int index) {
        sharedPreferencesHelper.put("index", index);
    }

    /**
     * Set to -1 each time the dialog opens, then to the position of the item tapped.
     */
    int yourChoice;

    private void showSingleChoiceDialog() {
        final String[] items = {mActivity.getResources().getString(R.string.voice_speed1),
                mActivity.getResources().getString(R.string.voice_speed2),
                mActivity.getResources().getString(R.string.voice_speed3),
                mActivity.getResources().getString(R.string.voice_speed4)};
        yourChoice = -1;
        // With no saved speed, the default of 2 pre-selects the third of the four items,
        // voice_speed3.
        int index = sharedPreferencesHelper.getInt("voicespeed", 2);
        AlertDialog.Builder singleChoiceDialog =
                new AlertDialog.Builder(mActivity);
        singleChoiceDialog.setTitle(mActivity.getResources().getString(R.string.voice_speed_title));
        // 第二个参数是默认选项，此处为已保存的语速
        singleChoiceDialog.setSingleChoiceItems(items, index,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        yourChoice = which;
                        // A tap on an item saves it and closes the dialog at once, so no confirm
                        // button is needed.
                        sharedPreferencesHelper.put("voicespeed", yourChoice);
                        dialog.dismiss();
                    }
                });
        // The positive button is labelled with R.string.no and only closes the dialog, so nothing
        // is saved when it is pressed.
        singleChoiceDialog.setPositiveButton(mActivity.getResources().getString(R.string.no),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        singleChoiceDialog.show();
    }
}
