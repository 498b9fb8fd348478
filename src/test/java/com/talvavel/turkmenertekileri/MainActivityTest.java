/*
 * Drives MainActivity under Robolectric, starting each test from a freshly opened database. The
 * tests cover the tabs, the story list and search, likes on both pages, opening the reader, the
 * theme and language menu items, drawer actions, rating links, back with the exit sheet, and the
 * app-open ad. Many assertions read the database through db as well as the views, tying each UI
 * action to the stored row. Helpers at the end read a row's heart icon, collect model ids, unwrap
 * a chooser intent and find the exit sheet's behavior.
 */
package com.talvavel.turkmenertekileri;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class MainActivityTest extends AppTest {

    /**
     * Expectations follow the script's defaults: language 1 gives Turkmen texts and the three
     * stories with ids 4, 5 and 6 in that order.
     */
    @Test
    public void startShowsTheMainScreen() {
        MainActivity activity = launch().get();
        Toolbar toolbar = activity.findViewById(R.id.main_toolbar);
        TabLayout tabs = activity.findViewById(R.id.tabs_main);
        RecyclerView stories = activity.findViewById(R.id.recycler_main);
        // Prints what the screen shows, so a run's output gives the actual texts next to any
        // failed assertion.
        System.out.println("Toolbar: " + toolbar.getTitle());
        System.out.println("Tabs: " + tabs.getTabAt(0).getText() + " | " + tabs.getTabAt(1).getText());
        System.out.println("Stories: " + titles(stories, R.id.text_title));

        // Stored language 1 (Turkmen) and theme 0 (day) are applied.
        assertEquals("tk", activity.getResources().getConfiguration().locale.toString());
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        assertEquals("Hekaýalar", tabs.getTabAt(0).getText());
        assertEquals("Halanlarym", tabs.getTabAt(1).getText());
        assertNotNull(tabs.getTabAt(0).getIcon());
        assertNotNull(tabs.getTabAt(1).getIcon());
        assertEquals(Arrays.asList("Köne guýy", "Düýe bilen şemal", "Mamamyň çöregi"), titles(stories, R.id.text_title));
        assertFalse(((DrawerLayout) activity.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START));
        // The banner ad view is the container's first child.
        View banner = ((FrameLayout) activity.findViewById(R.id.ad_view_container)).getChildAt(0);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, exitSheet(activity).getState());
    }

    @Test
    public void searchFiltersTheStoryTitles() {
        MainActivity activity = launch().get();
        RecyclerView stories = activity.findViewById(R.id.recycler_main);
        EditText search = activity.findViewById(R.id.search_main);
        // An upper-case query still matches "Düýe bilen şemal", so the filter ignores case,
        // including the letters Ü and Ý.
        search.setText("DÜÝE");
        // Lets the list lay out its rows again after the adapter changes, before the rows are
        // read.
        settle();
        assertEquals(Collections.singletonList("Düýe bilen şemal"), titles(stories, R.id.text_title));
        search.setText("");
        settle();
        // Clearing the text brings back all three stories.
        assertEquals(3, titles(stories, R.id.text_title).size());
    }

    @Test
    public void heartInTheStoryListTogglesTheLike() {
        MainActivity activity = launch().get();
        RecyclerView stories = activity.findViewById(R.id.recycler_main);
        RecyclerView liked = activity.findViewById(R.id.recycler_words_liked);

        // Row 1 of the Turkmen list is id 5, so that is the id stored as liked.
        tap(row(stories, 1, R.id.item_like_image));
        assertEquals(activity.getString(R.string.word_added), ShadowToast.getTextOfLatestToast());
        assertEquals(5, db.getAllLikedModels().get(0).getId());
        // The liked page updates on the same tap, without a relaunch.
        assertEquals(Collections.singletonList("Düýe bilen şemal"), titles(liked, R.id.text_title));
        assertEquals(R.drawable.ic_baseline_favorite_red, heart(stories, 1));

        // A second tap on the same heart unlikes and restores the outline icon.
        tap(row(stories, 1, R.id.item_like_image));
        assertEquals(activity.getString(R.string.word_removed), ShadowToast.getTextOfLatestToast());
        assertTrue(db.getAllLikedModels().isEmpty());
        assertEquals(0, liked.getAdapter().getItemCount());
        assertEquals(R.drawable.ic_baseline_favorite_border_24, heart(stories, 1));
    }

    @Test
    public void closeIconInTheLikedListUnlikes() {
        // Likes ids 4 and 6 before launch, so the liked list starts with two rows in id order.
        db.updateModelLike(new Model(4, 1, 1, "", ""));
        db.updateModelLike(new Model(6, 1, 1, "", ""));
        MainActivity activity = launch().get();
        RecyclerView stories = activity.findViewById(R.id.recycler_main);
        RecyclerView liked = activity.findViewById(R.id.recycler_words_liked);
        View placeholder = activity.findViewById(R.id.no_name_layout);
        assertEquals(View.GONE, placeholder.getVisibility());
        // While a search narrows the story list, the unliked story's row is not at its full-list
        // position.
        ((EditText) activity.findViewById(R.id.search_main)).setText("mamam");
        settle();
        // Only "Mamamyň çöregi", id 6, matches, at row 0, and it shows the red heart.
        assertEquals(R.drawable.ic_baseline_favorite_red, heart(stories, 0));

        // A second tap while the row's removal still runs removes nothing more.
        View close = row(liked, 1, R.id.item_close_image);
        // No settle in between, so the second click from tap arrives before the removal's posted
        // work and animation have run.
        close.performClick();
        tap(close);
        // Liked row 1 is id 6; only id 4 stays liked.
        assertEquals(Collections.singletonList(4), ids(db.getAllLikedModels()));
        assertEquals(Collections.singletonList("Köne guýy"), titles(liked, R.id.text_title));
        // Row 0 of the filtered list, which is position 2 in the full list, also lost its red
        // heart.
        assertEquals(R.drawable.ic_baseline_favorite_border_24, heart(stories, 0));
        // One liked row is left, so the placeholder stays hidden.
        assertEquals(View.GONE, placeholder.getVisibility());

        tap(row(liked, 0, R.id.item_close_image));
        assertTrue(db.getAllLikedModels().isEmpty());
        // The last unlike empties the list and shows the placeholder.
        assertEquals(View.VISIBLE, placeholder.getVisibility());
    }

    @Test
    @Config(qualifiers = "h400dp")
    public void rowTapOpensTheReaderAtThatStory() {
        // Liking id 6 gives the liked page one row to tap later.
        db.updateModelLike(new Model(6, 1, 1, "", ""));
        MainActivity activity = launch().get();
        tap(row(activity.findViewById(R.id.recycler_main), 1, R.id.text_container));
        Intent intent = shadowOf(activity).peekNextStartedActivity();
        // The main list's row sends array 0 together with the tapped story's id, 5.
        assertEquals(0, intent.getIntExtra("array", -1));
        assertEquals(5, intent.getIntExtra("id", -1));
        ShowStoryActivity reader = follow(activity, ShowStoryActivity.class);
        RecyclerView list = reader.findViewById(R.id.recycler_show_story);
        // The reader gets all three stories of the stored language.
        assertEquals(3, list.getAdapter().getItemCount());
        // The screen is too short for all three stories: the list starts at the tapped one.
        assertEquals(1, ((LinearLayoutManager) list.getLayoutManager()).findFirstCompletelyVisibleItemPosition());

        // A liked row sends array 1, and the reader then shows only the liked story.
        tap(row(activity.findViewById(R.id.recycler_words_liked), 0, R.id.text_container));
        assertEquals(1, shadowOf(activity).peekNextStartedActivity().getIntExtra("array", -1));
        reader = follow(activity, ShowStoryActivity.class);
        assertEquals(Collections.singletonList("Mamamyň çöregi"),
                titles(reader.findViewById(R.id.recycler_show_story), R.id.story_title_text));
    }

    @Test
    public void themeItemTogglesDayAndNight() {
        ActivityController<MainActivity> controller = launch();
        Menu menu = ((Toolbar) controller.get().findViewById(R.id.main_toolbar)).getMenu();
        // The item's title names the current theme, here day.
        assertEquals("Tema: Gündiz", menu.findItem(R.id.menu_item_theme).getTitle().toString());

        // Runs the item as a tap would; settle lets the night mode change be applied.
        menu.performIdentifierAction(R.id.menu_item_theme, 0);
        settle();
        assertEquals(1, db.getAppTheme());
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        // Read again from the controller's current activity instead of reusing the earlier menu.
        menu = ((Toolbar) controller.get().findViewById(R.id.main_toolbar)).getMenu();
        assertEquals("Tema: Gije", menu.findItem(R.id.menu_item_theme).getTitle().toString());
        // The icon is checked by the resource it was created from.
        assertEquals(R.drawable.ic_baseline_nights_stay_24,
                shadowOf(menu.findItem(R.id.menu_item_theme).getIcon()).getCreatedFromResId());

        // A second toggle goes back to day, theme 0.
        menu.performIdentifierAction(R.id.menu_item_theme, 0);
        settle();
        assertEquals(0, db.getAppTheme());
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void languageDialogSwitchesTheLanguage() {
        ActivityController<MainActivity> controller = launch();
        Menu menu = ((Toolbar) controller.get().findViewById(R.id.main_toolbar)).getMenu();
        menu.performIdentifierAction(R.id.menu_item_language, 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView choices = dialog.getListView();
        // The checked row is the stored language, 1.
        assertEquals(1, choices.getCheckedItemPosition());
        // The language already stored changes nothing.
        choices.performItemClick(null, 1, 1);
        settle();
        assertTrue(dialog.isShowing());
        assertNull(ShadowToast.getLatestToast());
        // The negative button dismisses the dialog.
        tap(dialog.getButton(AlertDialog.BUTTON_NEGATIVE));
        assertFalse(dialog.isShowing());

        menu.performIdentifierAction(R.id.menu_item_language, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2);
        settle();
        assertEquals(2, db.getLanguage());
        assertEquals("You have chosen English!", ShadowToast.getTextOfLatestToast());
        MainActivity activity = controller.get();
        assertEquals("Stories", ((TabLayout) activity.findViewById(R.id.tabs_main)).getTabAt(0).getText());
        assertEquals(Arrays.asList("The Old Well", "The Camel and the Wind", "Grandmother's Bread"),
                titles(activity.findViewById(R.id.recycler_main), R.id.text_title));
    }

    @Test
    public void drawerItemsSelectTabsAndShare() {
        MainActivity activity = launch().get();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        TabLayout tabs = activity.findViewById(R.id.tabs_main);
        Menu menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        // The drawer is opened first, so the test also checks that choosing an item closes it.
        drawer.openDrawer(GravityCompat.START);
        settle();
        // Favorites selects tab 1.
        menu.performIdentifierAction(R.id.nav_favorites, 0);
        settle();
        assertEquals(1, tabs.getSelectedTabPosition());
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        menu.performIdentifierAction(R.id.nav_stories, 0);
        assertEquals(0, tabs.getSelectedTabPosition());

        // The error report goes through a chooser wrapping an ACTION_SENDTO intent, sharing wraps
        // a text/plain intent, and rating starts a market link directly.
        menu.performIdentifierAction(R.id.nav_error_msg, 0);
        assertEquals(Intent.ACTION_SENDTO, chosen(activity).getAction());
        menu.performIdentifierAction(R.id.nav_share_app, 0);
        assertEquals("text/plain", chosen(activity).getType());
        menu.performIdentifierAction(R.id.nav_rate_app, 0);
        assertEquals("market", shadowOf(activity).getNextStartedActivity().getData().getScheme());
    }

    @Test
    public void rateAppFallsBackToTheWebLinkElseAToast() {
        MainActivity activity = launch().get();
        // With checkActivities on, starting an intent that no activity resolves fails, as on a
        // device with no market app.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Menu menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        menu.performIdentifierAction(R.id.nav_rate_app, 0);
        // Neither the market link nor the web link resolves, so nothing starts and a toast reports
        // it.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Could not open Android market"));

        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse(
                "https://play.google.com/store/apps/details?id=com.talvavel.turkmenertekileri"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        // Registers a browser for the web link, so the next try falls back to the https address.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);
        menu.performIdentifierAction(R.id.nav_rate_app, 0);
        assertEquals("https", shadowOf(activity).getNextStartedActivity().getData().getScheme());
    }

    @Test
    public void backFinishesWhileNoExitAdHasLoaded() {
        // Only created, never started, so no exit ad has loaded yet and back finishes at once.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        controller.get().onBackPressed();
        assertTrue(controller.get().isFinishing());
        // Closed here because this controller was not built through start and so is not in
        // AppTest's list.
        controller.close();
    }

    @Test
    public void backOpensTheExitSheetOnceTheAdLoaded() {
        MainActivity activity = launch().get();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        View banner = ((FrameLayout) activity.findViewById(R.id.ad_view_container)).getChildAt(0);
        drawer.openDrawer(GravityCompat.START);
        settle();
        // Back first closes the open drawer.
        activity.onBackPressed();
        settle();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));

        // With the drawer closed, back expands the exit sheet and hides the banner.
        activity.onBackPressed();
        settle();
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, exitSheet(activity).getState());
        assertEquals(View.GONE, banner.getVisibility());
        // Cancel hides the sheet again, brings the banner back and keeps the activity running.
        tap(activity.findViewById(R.id.bottom_sheet_cancel_text));
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, exitSheet(activity).getState());
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        settle();
        // Exit in the sheet finishes the activity.
        tap(activity.findViewById(R.id.bottom_sheet_exit_text));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void foregroundShowsTheAppOpenAd() {
        // Sets up ProcessLifecycleOwner, so process start events reach MyApplication.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        ActivityController<MainActivity> controller = launch();
        // A dialog may already be showing from the first start; the one shown after returning must
        // be a different one.
        Dialog shownAtStart = ShadowDialog.getLatestDialog();
        // Stopping and restarting the only activity sends the process to the background and back
        // to the foreground.
        controller.pause().stop();
        settle();
        controller.start().resume();
        settle();
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        assertNotSame(shownAtStart, ad);
        // The ad's dialog is built on the activity that started last.
        assertEquals(controller.get(), ((ContextWrapper) ad.getContext()).getBaseContext());
    }

    /**
     * Behavior of the exit sheet, read from its container view.
     */
    private static BottomSheetBehavior<View> exitSheet(MainActivity activity) {
        return BottomSheetBehavior.from(activity.findViewById(R.id.exit_bottom_sheet_container));
    }

    /**
     * Resource id of a story row's heart drawable, for comparing with the red and outline icons.
     */
    private static int heart(RecyclerView stories, int position) {
        return shadowOf(((ImageView) row(stories, position, R.id.item_like_image)).getDrawable()).getCreatedFromResId();
    }

    private static List<Integer> ids(List<Model> models) {
        List<Integer> ids = new ArrayList<>();
        for (Model model : models) {
            ids.add(model.getId());
        }
        return ids;
    }

    /**
     * Asserts that the next started intent is a chooser and returns the intent it wraps.
     */
    private static Intent chosen(MainActivity activity) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }
}
