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

import androidx.appcompat.widget.Toolbar;

import c.b.c.l;
import c.b.c.n;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import app.stories.data.AppDatabase;
import app.stories.data.AppRepositories;
import app.stories.data.CollapseListener;
import app.stories.data.Story;
import app.stories.data.StoryRepository;
import app.stories.data.StoryStorage;

import d.c.b.a.a.c_2;
import d.c.b.a.a.e;
import d.c.b.a.a.k;

/**
 * Shows one story passed in the intent, with share, favorite toggle and a banner ad.
 */
public class ReadStoryActivity extends l {

    public Toolbar toolbar;
    public AppBarLayout appBarLayout;
    public Story story;
    public AppDatabase database;
    public AdView adView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_story);
        database = AppDatabase.getInstance(this);
        if (database.getNightMode() == 1) {
            // 2 = night mode on
            n.z(2);
            // setNavigationBarColor exists only from API 21, so older devices keep the default bar
            // color.
            if (Build.VERSION.SDK_INT >= 21) {
                getWindow().setNavigationBarColor(c.i.c.a.a(this, R.color.navigation_color));
            }
        } else {
            // 1 = night mode off
            n.z(1);
        }
        appBarLayout = findViewById(R.id.read_story_app_bar);
        toolbar = findViewById(R.id.read_story_toolbar);
        r().A(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        story = (Story) getIntent().getSerializableExtra("model");
        final TextView titleText = (TextView) findViewById(R.id.read_story_text_title);
        final TextView expText = (TextView) findViewById(R.id.read_story_text_exp);
        titleText.setText(story.title);
        expText.setText(Html.fromHtml(story.text));
expText.setTextSize(database.getTextSize());
        TextView shareText = findViewById(R.id.shareText);
        shareText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(ReadStoryActivity.this, R.anim.listen_animation));
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("text/plain");
                i.putExtra(Intent.EXTRA_SUBJECT, new StringBuilder("").append(titleText.getText()).toString());
                // expText holds the rendered HTML, so the shared body carries plain text without
                // tags.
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
                // Only 0 counts as not favorite; any other value is cleared to 0.
                if (story.favorite == 0) {
                    story.favorite = 1;
                    wMessage = R.string.word_added;
                } else {
                    story.favorite= 0;
                    wMessage = R.string.word_removed;
                }
                Toast.makeText(ReadStoryActivity.this, wMessage, Toast.LENGTH_LONG).show();
                // Write to both the database and StoryStorage so the two copies agree.
                database.updateStory(story);
                StoryStorage.instance.update(story);
                // Reload the stored stories and notify the list
                StoryRepository repository = AppRepositories.storyRepository;
                // Clear before reloading so the list is not doubled; notify only once it is
                // complete.
                repository.stories.clear();
                repository.stories.addAll(repository.dao.getAll());
                repository.observer.notifyChanged();
            }
        });
        adView = findViewById(R.id.adView);
        Bundle extras = new Bundle();
        // Limits the ads served to content rated G.
        extras.putString("max_ad_content_rating", "G");
        e.a requestBuilder = new e.a();
        requestBuilder.a(AdMobAdapter.class, extras);
        e adRequest = new e(requestBuilder);
        adView.b(adRequest);
        // The banner is hidden whenever c reports an error and shown again on f.
        adView.setAdListener(new c_2() {
            @Override
            public void c(k error) {
                adView.setVisibility(View.GONE);
            }

            @Override
            public void f() {
                adView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.read_story_toolbar_layout);
        appBarLayout.a(new CollapseListener(this, collapsingToolbarLayout));
        return true;
    }
}
