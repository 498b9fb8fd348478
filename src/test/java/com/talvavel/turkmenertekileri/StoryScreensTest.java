/*
 * Exercises the story screens. openReader launches the main screen, taps its second story and
 * opens ShowStoryActivity, keeping the MainActivity in main so tests can check that likes made in
 * the reader reach its lists. ReadStoryActivity is started directly with a Model extra instead.
 * Text sizes are compared in pixels converted from sp by the sp helper, with a small tolerance.
 */
package com.talvavel.turkmenertekileri;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class StoryScreensTest extends AppTest {
    /**
     * Set by openReader or by the test itself; read to check the main screen after actions in
     * another activity.
     */
    private MainActivity main;

    private ShowStoryActivity openReader() {
        main = launch().get();
        tap(row(main.findViewById(R.id.recycler_main), 1, R.id.text_container));
        return follow(main, ShowStoryActivity.class);
    }

    @Test
    public void readerShowsStoriesAndTogglesLikes() {
        ShowStoryActivity reader = openReader();
        RecyclerView list = reader.findViewById(R.id.recycler_show_story);
        TextView title = (TextView) row(list, 1, R.id.story_title_text);
        assertEquals("Düýe bilen şemal", title.getText().toString());
        // The title is 19sp while the body uses the stored size, 16 by default.
        assertEquals(sp(reader, 19), title.getTextSize(), 0.01);
        assertEquals(sp(reader, 16), ((TextView) row(list, 1, R.id.story_text)).getTextSize(), 0.01);

        // Liking in the reader stores id 5 and updates the main screen's liked list and its heart
        // at row 1.
        tap(row(list, 1, R.id.story_like_image));
        assertEquals(reader.getString(R.string.word_added), ShadowToast.getTextOfLatestToast());
        assertEquals(5, db.getAllLikedModels().get(0).getId());
        assertEquals(1, ((RecyclerView) main.findViewById(R.id.recycler_words_liked)).getAdapter().getItemCount());
        ImageView mainHeart = (ImageView) row(main.findViewById(R.id.recycler_main), 1, R.id.item_like_image);
        assertEquals(R.drawable.ic_baseline_favorite_red, shadowOf(mainHeart.getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, ((FrameLayout) reader.findViewById(R.id.ad_view_container)).getChildAt(0).getVisibility());

        // The navigation button has no id, so navigationButton finds it as the toolbar's
        // ImageButton child.
        tap(navigationButton(reader.findViewById(R.id.show_story_toolbar)));
        assertTrue(reader.isFinishing());
    }

    @Test
    public void textSizeDialogStepsWithinTenToTwentyFive() {
        ShowStoryActivity reader = openReader();
        ((Toolbar) reader.findViewById(R.id.show_story_toolbar)).getMenu()
                .performIdentifierAction(R.id.menu_item_text_size, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView number = dialog.findViewById(R.id.dialog_text_size_number);
        // Starts at the stored 16. Twelve taps of plus would reach 28 but stop at 25, and twenty
        // taps of minus stop at 10.
        assertEquals("16", number.getText().toString());
        for (int i = 0; i < 12; i++) {
            tap(dialog.findViewById(R.id.dialog_text_size_plus));
        }
        assertEquals("25", number.getText().toString());
        // Each step is stored and applied at once to the open reader's text.
        assertEquals(25, db.getTextSize());
        RecyclerView list = reader.findViewById(R.id.recycler_show_story);
        assertEquals(sp(reader, 25), ((TextView) row(list, 1, R.id.story_text)).getTextSize(), 0.01);
        for (int i = 0; i < 20; i++) {
            tap(dialog.findViewById(R.id.dialog_text_size_minus));
        }
        assertEquals("10", number.getText().toString());
        assertEquals(10, db.getTextSize());

        tap(dialog.findViewById(R.id.dialog_text_size_close));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void readerFilterNarrowsTheTitles() {
        RecyclerView list = openReader().findViewById(R.id.recycler_show_story);
        // Calls the static adapter's filter directly; the upper-case query matches only "Mamamyň
        // çöregi".
        ShowStoryActivity.adapter.filter("ÇÖREG");
        settle();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Mamamyň çöregi", ((TextView) row(list, 0, R.id.story_title_text)).getText().toString());
        ShowStoryActivity.adapter.filter("");
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void readStoryActivityShowsSharesAndLikesOneStory() {
        main = launch().get();
        // Stored before the activity starts, so it opens at 20sp.
        db.updateTextSize(20);
        // Turkmen story id 4, passed whole as the "model" extra.
        Model model = db.getModelsByIndex(1).get(0);
        ReadStoryActivity activity = start(ReadStoryActivity.class,
                new Intent(main, ReadStoryActivity.class).putExtra("model", model)).get();
        TextView text = activity.findViewById(R.id.read_story_text_exp);
        assertEquals("Köne guýy", ((TextView) activity.findViewById(R.id.read_story_text_title)).getText().toString());
        assertEquals(model.getStoryText(), text.getText().toString());
        assertEquals(sp(activity, 20), text.getTextSize(), 0.01);

        tap(activity.findViewById(R.id.shareText));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Köne guýy", share.getStringExtra(Intent.EXTRA_SUBJECT));
        // The shared text is the title, a newline, then the story.
        assertEquals("Köne guýy\n" + model.getStoryText(), share.getStringExtra(Intent.EXTRA_TEXT));

        tap(activity.findViewById(R.id.likeText));
        assertEquals(activity.getString(R.string.word_added), ShadowToast.getTextOfLatestToast());
        // The like stores id 4 and shows in main's liked list and in its heart at row 0.
        assertEquals(4, db.getAllLikedModels().get(0).getId());
        assertEquals(1, ((RecyclerView) main.findViewById(R.id.recycler_words_liked)).getAdapter().getItemCount());
        ImageView mainHeart = (ImageView) row(main.findViewById(R.id.recycler_main), 0, R.id.item_like_image);
        assertEquals(R.drawable.ic_baseline_favorite_red, shadowOf(mainHeart.getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());

        CollapsingToolbarLayout toolbarLayout = activity.findViewById(R.id.read_story_toolbar_layout);
        // While expanded, the title is a single space; after collapsing without animation it is
        // the story's title.
        assertEquals(" ", toolbarLayout.getTitle().toString());
        ((AppBarLayout) activity.findViewById(R.id.read_story_app_bar)).setExpanded(false, false);
        settle();
        assertEquals("Köne guýy", toolbarLayout.getTitle().toString());
    }

    /**
     * getTextSize reports pixels, so sizes are converted with the context's display metrics.
     */
    private static float sp(android.content.Context context, int size) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, context.getResources().getDisplayMetrics());
    }

    /**
     * Returns the first ImageButton child and fails the test if there is none.
     */
    private static View navigationButton(ViewGroup toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                return toolbar.getChildAt(i);
            }
        }
        throw new AssertionError("no navigation button");
    }
}
