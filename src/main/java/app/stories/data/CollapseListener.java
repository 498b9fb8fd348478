package app.stories.data;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.talvavel.turkmenertekileri.ReadStoryActivity;

/**
 * Puts the story's title on the collapsing toolbar once the app bar is fully collapsed, and a
 * blank title while any of it shows.
 */
public class CollapseListener implements AppBarLayout.OnOffsetChangedListener {
    private final ReadStoryActivity activity;
    private final CollapsingToolbarLayout collapsingToolbarLayout;

    public CollapseListener(ReadStoryActivity activity, CollapsingToolbarLayout collapsingToolbarLayout) {
        this.activity = activity;
        this.collapsingToolbarLayout = collapsingToolbarLayout;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // The offset runs from 0 (expanded) down to minus the total scroll range (collapsed).
        if (appBarLayout.getTotalScrollRange() + verticalOffset == 0) {
            collapsingToolbarLayout.setTitle(activity.story.getTitleText());
        } else {
            collapsingToolbarLayout.setTitle(" ");
        }
    }
}
