/*
 * Shows one story passed in the launching intent, styled with the theme and text size stored in
 * the database, and lets the reader share it or toggle its liked flag. onCreate builds the whole
 * screen: it reads the story, fills the title and body, wires the share and like actions, and
 * requests a banner ad. A like toggle changes the same story object that is written through the
 * database and handed to the adapters the two fragments expose as static fields. The
 * collapsing-toolbar listener is attached in onCreateOptionsMenu, which relies on onCreate having
 * already set appBarLayout.
 */
package com.talvavel.turkmenertekileri;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import app.stories.data.CollapseListener;

import com.talvavel.turkmenertekileri.data.DataBaseAccess;

public class ReadStoryActivity extends AppCompatActivity {

    public Toolbar toolbar;
    public AppBarLayout appBarLayout;
    public Model story;
    public DataBaseAccess database;
    public AdView adView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_story);
        database = DataBaseAccess.getInstance(this);
        // A stored theme of 1 selects night mode; any other value forces day mode.
        if (database.getAppTheme() == 1) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            // setNavigationBarColor exists only from API 21, so older devices keep the default bar
            // colour.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.navigation_color));
            }
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
        appBarLayout = findViewById(R.id.read_story_app_bar);
        toolbar = findViewById(R.id.read_story_toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The launching intent must carry a serialized Model under "model"; without it story is
        // null and the next lines throw.
        story = (Model) getIntent().getSerializableExtra("model");
        final TextView titleText = findViewById(R.id.read_story_text_title);
        final TextView expText = findViewById(R.id.read_story_text_exp);
        titleText.setText(story.title_text);
        // The story body is parsed as HTML, so its markup is rendered rather than shown as tags.
        expText.setText(Html.fromHtml(story.story_text));
        // TextView.setTextSize(float) takes scaled pixels, so the stored size is read as sp.
        expText.setTextSize(database.getTextSize());
        TextView shareText = findViewById(R.id.shareText);
        shareText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(ReadStoryActivity.this, R.anim.listen_animation));
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("text/plain");
                i.putExtra(Intent.EXTRA_SUBJECT, titleText.getText().toString());
                // The body is built from the displayed text, so HTML tags are already gone: a
                // title "A" and a story "<b>B</b>" share as "A\nB".
                String body = "" + titleText.getText() + "\n" + expText.getText();
                i.putExtra(Intent.EXTRA_TEXT, body);
                startActivity(Intent.createChooser(i, getResources().getString(R.string.share)));
            }
        });
        TextView readLikeText = findViewById(R.id.likeText);
        readLikeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(ReadStoryActivity.this, R.anim.listen_animation));
                int wMessage;
                // like works as a 0/1 flag; any nonzero value counts as liked and is reset to 0,
                // so a stored 2 becomes 0 and shows the removed message.
                if (story.like == 0) {
                    story.like = 1;
                    wMessage = R.string.word_added;
                } else {
                    story.like= 0;
                    wMessage = R.string.word_removed;
                }
                Toast.makeText(ReadStoryActivity.this, wMessage, Toast.LENGTH_LONG).show();
                // Write to both the database and the story list so the two copies agree.
                database.updateModelLike(story);
                // Both static adapters must already exist when this runs, since they are reached
                // without a null check.
                FragmentMain.adapter.refreshList(story);
                // Reload the stored stories and notify the list
                // Clear before reloading so the list is not doubled; notify only once it is
                // complete.
                FragmentLiked.adapter.refreshAdapter();
            }
        });
        adView = findViewById(R.id.adView);
        Bundle extras = new Bundle();
        // The "G" rating extra limits the banner to ads rated for general audiences.
        extras.putString("max_ad_content_rating", "G");
        AdRequest.Builder requestBuilder = new AdRequest.Builder();
        requestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        AdRequest adRequest = requestBuilder.build();
        adView.loadAd(adRequest);
        // The banner is hidden whenever onAdFailedToLoad reports an error and shown again on
        // onAdLoaded.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                adView.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The toolbar layout is looked up here because this listener needs both it and the app
        // bar, which onCreate found earlier.
        CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.read_story_toolbar_layout);
        appBarLayout.addOnOffsetChangedListener(new CollapseListener(this, collapsingToolbarLayout));
        return true;
    }
}
