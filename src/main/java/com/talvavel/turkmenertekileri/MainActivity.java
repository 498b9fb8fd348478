/*
 * Hosts the app's main screen. It applies the stored language and day/night theme, sets up a
 * navigation drawer and two tabs (stories at index 0, liked at index 1), and shows an adaptive
 * banner ad. Back presses go through a small state machine: an open drawer is closed first. If an
 * exit native ad has loaded, a bottom sheet with exit and cancel choices is expanded. Otherwise
 * the activity finishes. Language and theme changes are written to DataBaseAccess and then take
 * effect through recreate(), which runs onCreate again with the new stored values.
 */
package com.talvavel.turkmenertekileri;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.talvavel.turkmenertekileri.data.DataBaseAccess;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import java.util.Locale;
import java.util.Objects;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Built in loadBanner and reused by the exit native ad loader, so loadBanner must run before
     * setExitBottomSheet, as it does in onCreate.
     */
    private AdRequest adRequest;
    private BottomSheetBehavior bottomSheetBehavior;
    private DataBaseAccess dataBaseAccess;
    private DrawerLayout drawer;
    private AdView mAdView;
    private TabLayout tabLayout;
    /**
     * Set only when the exit native ad loads and cleared when it fails. onBackPressed uses it to
     * choose between showing the exit sheet and finishing at once.
     */
    private boolean adLoaded = false;

    @Override // androidx.appcompat.app.AppCompatActivity, androidx.fragment.app.FragmentActivity, androidx.activity.ComponentActivity, androidx.core.app.ComponentActivity, android.app.Activity
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.drawer_activity);
        DataBaseAccess instance = DataBaseAccess.getInstance(getApplicationContext());
        this.dataBaseAccess = instance;
        // Stored index 0 means Russian, 1 Turkmen and 2 English. Any other value leaves the locale
        // untouched.
        int language = instance.getLanguage();
        if (language == 0) {
            // The locale is switched only when the current one differs, because
            // changeLocalActivity ends in recreate(), which runs this method again.
            if (!getResources().getConfiguration().locale.toString().equals("ru")) {
                changeLocalActivity("ru");
            }
        } else if (language == 1) {
            if (!getResources().getConfiguration().locale.toString().equals("tk")) {
                changeLocalActivity("tk");
            }
        } else if (language == 2 && !getResources().getConfiguration().locale.toString().equals("en")) {
            changeLocalActivity("en");
        }
        // Theme 1 selects night mode. Every other stored value selects day mode.
        if (this.dataBaseAccess.getAppTheme() == 1) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.white));
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
        Toolbar toolbar = findViewById(R.id.main_toolbar);
        setSupportActionBar(toolbar);
        this.drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, this.drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        this.drawer.addDrawerListener(actionBarDrawerToggle);
        // syncState aligns the toolbar's drawer indicator with the drawer's current open or closed
        // state.
        actionBarDrawerToggle.syncState();
        ((NavigationView) findViewById(R.id.nav_view)).setNavigationItemSelectedListener(this);
        this.tabLayout = findViewById(R.id.tabs_main);
        ViewPager viewPager = findViewById(R.id.viewPager_main);
        // The order of addFragment calls fixes the tab indexes used by getTabAt and by the drawer
        // items nav_stories and nav_favorites.
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        viewPagerAdapter.addFragment(new FragmentMain(), getResources().getString(R.string.stories));
        viewPagerAdapter.addFragment(new FragmentLiked(), getResources().getString(R.string.liked));
        viewPager.setAdapter(viewPagerAdapter);
        this.tabLayout.setupWithViewPager(viewPager);
        Objects.requireNonNull(this.tabLayout.getTabAt(0)).setIcon(R.drawable.ic_baseline_book_24);
        Objects.requireNonNull(this.tabLayout.getTabAt(1)).setIcon(R.drawable.ic_baseline_favorite_24);
        // The completion callback does nothing, so ad loading below is not made to wait for
        // initialization.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override // com.google.android.gms.ads.initialization.OnInitializationCompleteListener
            public final void onInitializationComplete(InitializationStatus initializationStatus) {
                MainActivity.onAdsInitialized(initializationStatus);
            }
        });
        FrameLayout frameLayout = findViewById(R.id.ad_view_container);
        // The banner is created in code and added to the container so its size can be computed
        // from the screen width before loading.
        this.mAdView = new AdView(this);
        this.mAdView.setAdUnitId(getString(R.string.banner_ad_unit_id));
        frameLayout.addView(this.mAdView);
        loadBanner();
        // The sheet is found before setExitBottomSheet runs, because that method registers a
        // callback on this behavior.
        this.bottomSheetBehavior = BottomSheetBehavior.from((RelativeLayout) findViewById(R.id.exit_bottom_sheet_container));
        setExitBottomSheet();
        // The exit sheet starts hidden and is only expanded by the back button.
        this.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
    }

    private static void onAdsInitialized(InitializationStatus initializationStatus) {
    }

    private void loadBanner() {
        Bundle bundle = new Bundle();
        // Passed as a network extras bundle that asks for ads rated G.
        bundle.putString("max_ad_content_rating", "G");
        this.adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, bundle).build();
        // The size is set before loadAd, because an AdView needs its size before a request is
        // made.
        this.mAdView.setAdSize(getAdSize());
        this.mAdView.loadAd(this.adRequest);
        // Load success shows the banner and failure removes it from the layout.
        this.mAdView.setAdListener(new AdListener() {
            @Override // com.google.android.gms.ads.AdListener
            public void onAdLoaded() {
                super.onAdLoaded();
                MainActivity.this.mAdView.setVisibility(View.VISIBLE);
            }

            @Override // com.google.android.gms.ads.AdListener
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                MainActivity.this.mAdView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Converts the screen width from pixels to density-independent units for the adaptive banner.
     * For example, 1080 px at density 2.625 gives (int) 411.4 = 411.
     */
    private AdSize getAdSize() {
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(displayMetrics);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (displayMetrics.widthPixels / displayMetrics.density));
    }

    @Override // com.google.android.material.navigation.NavigationView.OnNavigationItemSelectedListener
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.nav_error_msg:
                // The mailto URI picks only email handlers. Subject and body come from string
                // resources.
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "support@mail.example", null));
                intent.putExtra(Intent.EXTRA_EMAIL, "support@mail.example");
                intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.email_subject));
                intent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.email_body));
                startActivity(Intent.createChooser(intent, getResources().getString(R.string.error_message) + "..."));
                break;
            case R.id.nav_favorites:
                Objects.requireNonNull(this.tabLayout.getTabAt(1)).select();
                break;
            case R.id.nav_rate_app:
                Intent intent2 = new Intent(Intent.ACTION_VIEW);
                // Tries the store app URI first, then falls back to the web store page. The toast
                // appears only if neither can be opened.
                intent2.setData(Uri.parse("market://details?id=com.talvavel.turkmenertekileri"));
                if (!myStartActivity(intent2)) {
                    intent2.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.talvavel.turkmenertekileri"));
                    if (!myStartActivity(intent2)) {
                        Toast.makeText(this, "Could not open Android market, please install the market app.", Toast.LENGTH_SHORT).show();
                        break;
                    }
                }
                break;
            case R.id.nav_share_app:
                Intent intent3 = new Intent(Intent.ACTION_SEND);
                intent3.setType("text/plain");
                intent3.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                // Shares the app's web store page as plain text through a chooser.
                intent3.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.talvavel.turkmenertekileri");
                startActivity(Intent.createChooser(intent3, getResources().getString(R.string.share)));
                break;
            case R.id.nav_stories:
                Objects.requireNonNull(this.tabLayout.getTabAt(0)).select();
                break;
        }
        // The drawer closes after any item, including unknown ids. Returning false means
        // NavigationView does not mark the tapped item as checked.
        this.drawer.closeDrawer(GravityCompat.START);
        return false;
    }

    /**
     * Reports whether an activity could handle the intent, instead of letting
     * ActivityNotFoundException propagate.
     */
    private boolean myStartActivity(Intent intent) {
        try {
            startActivity(intent);
            return true;
        } catch (ActivityNotFoundException unused) {
            return false;
        }
    }

    private void showLanguageDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        TextView textView = new TextView(this);
        textView.setText(getResources().getString(R.string.set_language));
        textView.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
        textView.setPadding(10, 10, 10, 10);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(25.0f);
        builder.setCustomTitle(textView);
        // The preselected row is the stored language index, so the languages_array order must
        // match 0 Russian, 1 Turkmen, 2 English.
        builder.setSingleChoiceItems(getResources().getStringArray(R.array.languages_array), this.dataBaseAccess.getLanguage(), new DialogInterface.OnClickListener() {
            @Override // android.content.DialogInterface.OnClickListener
            public final void onClick(DialogInterface dialogInterface, int i) {
                MainActivity.this.onLanguageSelected(dialogInterface, i);
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.cancel_text), null);
        AlertDialog create = builder.create();
        create.show();
        // getButton is called after show(), because AlertDialog buttons exist only once the dialog
        // is shown.
        create.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.no_favorite));
    }

    /**
     * Picking the current language does nothing and leaves the dialog open. Otherwise the new
     * index is saved before dismissing, so the recreated activity reads it in onCreate.
     */
    private void onLanguageSelected(DialogInterface dialogInterface, int i) {
        String languageCode;
        if (this.dataBaseAccess.getLanguage() != i) {
            this.dataBaseAccess.updateLanguage(i);
            String message = "";
            if (i != 0) {
                if (i != 1) {
                    if (i != 2) {
                        languageCode = message;
                    } else {
                        message = "You have chosen English!";
                        languageCode = "en";
                    }
                } else {
                    message = "Türkmen dilini saýladyňyz!";
                    languageCode = "tk";
                }
            } else {
                message = "Вы выбрали русский язык!";
                languageCode = "ru";
            }
            dialogInterface.dismiss();
            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
            // Runs last because it ends in recreate(), after the toast has been queued.
            changeLocalActivity(languageCode);
        }
    }

    /**
     * Sets the JVM default locale and updates the base context's resource configuration. It then
     * recreates the activity so layouts and strings are inflated again in the new language.
     */
    private void changeLocalActivity(String str) {
        Locale locale = new Locale(str);
        Locale.setDefault(locale);
        Configuration configuration = new Configuration();
        configuration.locale = locale;
        getBaseContext().getResources().updateConfiguration(configuration, getBaseContext().getResources().getDisplayMetrics());
        recreate();
    }

    @Override // androidx.fragment.app.FragmentActivity, androidx.activity.ComponentActivity, androidx.core.app.ComponentActivity, android.app.Activity
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        // The menu titles and icon reflect the stored settings, which is why these labels are
        // current after each recreate().
        if (this.dataBaseAccess.getAppTheme() == 1) {
            menu.findItem(R.id.menu_item_theme).setTitle(getResources().getString(R.string.set_theme) + ": " + getResources().getString(R.string.night_mode));
            menu.findItem(R.id.menu_item_theme).setIcon(ContextCompat.getDrawable(this, R.drawable.ic_baseline_nights_stay_24));
        } else {
            menu.findItem(R.id.menu_item_theme).setTitle(getResources().getString(R.string.set_theme) + ": " + getResources().getString(R.string.day_mode));
            menu.findItem(R.id.menu_item_theme).setIcon(ContextCompat.getDrawable(this, R.drawable.ic_baseline_wb_sunny_24));
        }
        int language = this.dataBaseAccess.getLanguage();
        if (language == 0) {
            menu.findItem(R.id.menu_item_language).setTitle(getResources().getString(R.string.set_language) + ": " + getResources().getString(R.string.rus_txt));
        } else if (language == 1) {
            menu.findItem(R.id.menu_item_language).setTitle(getResources().getString(R.string.set_language) + ": " + getResources().getString(R.string.tkm_txt));
        } else if (language == 2) {
            menu.findItem(R.id.menu_item_language).setTitle(getResources().getString(R.string.set_language) + ": " + getResources().getString(R.string.eng_txt));
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override // androidx.appcompat.app.AppCompatActivity, androidx.fragment.app.FragmentActivity, android.app.Activity
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId == R.id.menu_item_language) {
            showLanguageDialog();
            return true;
        } else if (itemId != R.id.menu_item_theme) {
            return super.onOptionsItemSelected(menuItem);
        } else {
            // Toggles between 0 and 1. Any non-zero stored value becomes 0. recreate() makes
            // onCreate apply the new night mode.
            if (this.dataBaseAccess.getAppTheme() == 0) {
                this.dataBaseAccess.updateAppTheme(1);
            } else {
                this.dataBaseAccess.updateAppTheme(0);
            }
            recreate();
            return true;
        }
    }

    @Override // androidx.fragment.app.FragmentActivity, android.app.Activity
    public void onPause() {
        // The banner follows the activity lifecycle: paused here, resumed in onResume and
        // destroyed in onDestroy.
        this.mAdView.pause();
        super.onPause();
    }

    @Override // androidx.fragment.app.FragmentActivity, android.app.Activity
    public void onResume() {
        this.mAdView.resume();
        super.onResume();
    }

    @Override // androidx.appcompat.app.AppCompatActivity, androidx.fragment.app.FragmentActivity, android.app.Activity
    public void onDestroy() {
        this.mAdView.destroy();
        super.onDestroy();
    }

    @Override // androidx.activity.ComponentActivity, android.app.Activity
    public void onBackPressed() {
        // Checked in order: an open drawer takes priority over the exit sheet. Without a loaded
        // exit ad, a back press exits at once.
        if (this.drawer.isDrawerOpen(GravityCompat.START)) {
            this.drawer.closeDrawer(GravityCompat.START);
        } else if (this.adLoaded) {
            this.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        } else {
            finish();
        }
    }

    /**
     * Starts loading the exit native ad with the shared adRequest and wires the sheet's exit and
     * cancel actions. It also hides or shows the banner as the sheet opens and closes.
     */
    private void setExitBottomSheet() {
        TextView textView = findViewById(R.id.bottom_sheet_exit_text);
        TextView textView2 = findViewById(R.id.bottom_sheet_cancel_text);
        final TemplateView templateView = findViewById(R.id.exit_bottom_native);
        new AdLoader.Builder(this, getResources().getString(R.string.exit_native_ad_unit_id)).forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override // com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener
            public final void onNativeAdLoaded(NativeAd nativeAd) {
                MainActivity.this.onExitNativeAdLoaded(templateView, nativeAd);
            }
        }).withAdListener(new AdListener() {
            @Override // com.google.android.gms.ads.AdListener
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                templateView.setVisibility(View.GONE);
                MainActivity.this.adLoaded = false;
            }
        }).build().loadAd(this.adRequest);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                MainActivity.this.onExitClick(view);
            }
        });
        textView2.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                MainActivity.this.onCancelClick(view);
            }
        });
        this.bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override // com.google.android.material.bottomsheet.BottomSheetBehavior.BottomSheetCallback
            public void onSlide(View view, float f) {
            }

            @Override // com.google.android.material.bottomsheet.BottomSheetBehavior.BottomSheetCallback
            public void onStateChanged(View view, int i) {
                // Hide the banner while the exit sheet is expanded, show it again once hidden
                if (MainActivity.this.bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    MainActivity.this.mAdView.setVisibility(View.GONE);
                }
                if (MainActivity.this.bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_HIDDEN) {
                    MainActivity.this.mAdView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Styles the template with a white background before binding the ad, then marks the exit sheet
     * as available for the back button.
     */
    private void onExitNativeAdLoaded(TemplateView templateView, NativeAd nativeAd) {
        templateView.setVisibility(View.VISIBLE);
        templateView.setStyles(new NativeTemplateStyle.Builder().withMainBackgroundColor(new ColorDrawable(Color.WHITE)).build());
        templateView.setNativeAd(nativeAd);
        this.adLoaded = true;
    }

    private void onExitClick(View view) {
        finish();
    }

    /**
     * Cancelling hides the sheet, and the sheet callback then makes the banner visible again.
     */
    private void onCancelClick(View view) {
        this.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
    }
}
