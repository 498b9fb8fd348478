/*
 * Opens a reader for stories. It applies the saved day or night theme, sets up the toolbar and
 * fills a list from either the liked models or the models for the saved language, as the intent's
 * array extra chooses. It then scrolls to the story whose id came in the intent and loads an
 * adaptive banner ad under the list. The ad view is paused, resumed and destroyed along with the
 * activity, and the options menu offers a text size dialog.
 */
package com.talvavel.turkmenertekileri;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvavel.turkmenertekileri.data.DataBaseAccess;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;

import java.util.List;

public class ShowStoryActivity extends AppCompatActivity {

    /**
     * Static so that other classes can reach the current adapter. Each run of setRecyclerView
     * replaces it.
     */
    public static RecyclerViewAdapterShowStory adapter;
    private DataBaseAccess dataBaseAccess;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_show_story);

        dataBaseAccess = DataBaseAccess.getInstance(this);
        // A theme value of 1 turns on night mode and sets the navigation bar to white. Any other
        // value turns on day mode.
        if (dataBaseAccess.getAppTheme() == 1) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);

            Window window = getWindow();
            window.setNavigationBarColor(ContextCompat.getColor(this, R.color.white));

        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }

        Toolbar toolbar = findViewById(R.id.show_story_toolbar);
        setSupportActionBar(toolbar);

        // The toolbar's navigation icon acts like the back button.
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        // Both setup steps find their views in the layout, so they must run after setContentView.
        setRecyclerView();

        loadBanner();
    }

    private void setRecyclerView() {

        RecyclerView rvStory = findViewById(R.id.recycler_show_story);
        rvStory.setHasFixedSize(true);
        // Keeps 3 off-screen rows bound, ready for reuse without rebinding.
        rvStory.setItemViewCacheSize(3);
        rvStory.setDrawingCacheEnabled(true);
        rvStory.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        List<Model> models;

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        rvStory.setLayoutManager(layoutManager);

        Intent intent = getIntent();
        // A value of 1 means the call came from the liked list. Any other value, or a missing
        // extra, loads the language list.
        if (intent.getIntExtra("array", 0) == 1) {
            models = dataBaseAccess.getAllLikedModels();
        } else {
            models = dataBaseAccess.getModelsByIndex(dataBaseAccess.getLanguage());
        }
        adapter = new RecyclerViewAdapterShowStory(this, models);
        rvStory.setAdapter(adapter);

        // Translate the passed model id into its position in the list
        int destination = getIntent().getIntExtra("id", 0);
        // Turns the id into a list index. For example, id 42 found at index 3 scrolls to row 3.
        for (int x = 0; x < models.size(); x++) {
            if (destination == models.get(x).id) {
                destination = x;
                break;
            }
        }
        rvStory.scrollToPosition(destination);
    }

    private void loadBanner() {

        // The initialization callback is empty, so loading does not wait for it.
        MobileAds.initialize(this, initializationStatus -> {
        });

        FrameLayout adContainerView = findViewById(R.id.ad_view_container);
        mAdView = new AdView(ShowStoryActivity.this);
        mAdView.setAdUnitId(getString(R.string.banner_ad_unit_id));
        adContainerView.addView(mAdView);

        Bundle extras = new Bundle();
        // Limits the ads to content rated for general audiences.
        extras.putString("max_ad_content_rating", "G");
        AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();

        // The size is set before loadAd because an AdView needs a size before it loads.
        mAdView.setAdSize(getAdSize());

        mAdView.loadAd(adRequest);

        // Shows the ad view once an ad arrives and hides it on failure, so no empty space is left.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mAdView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                mAdView.setVisibility(View.GONE);
            }
        });
    }

    private AdSize getAdSize() {
        // Determine the screen width to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts pixels to dp. For example, 1080 px at a density of 2.625 gives 411 dp.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.text_size_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.menu_item_text_size) {
            new DialogTextSize(ShowStoryActivity.this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // Pauses the ad along with the activity.
        mAdView.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        // Resumes the ad when the activity returns to the foreground.
        mAdView.resume();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Releases the ad view before the activity is torn down.
        mAdView.destroy();
        super.onDestroy();
    }
}
