/*
 * Opens stories.db through SQLiteOpenHelper as one shared instance. The first open runs each
 * statement of the bundled script, which must create the stories and settings tables the queries
 * read. Story queries share one column list and one loop that turns rows into Models, so Model's
 * constructor gets id, liked, language, title and story in that order. Settings are name and value
 * rows. A read takes the first matching row's integer, and a write updates existing rows without
 * ever inserting one.
 */
package com.talvavel.turkmenertekileri.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.talvavel.turkmenertekileri.Model;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * The stories and the settings (text size, theme, language), kept in one SQLite database that is
 * created from assets/stories.sql on first use.
 */
public class DataBaseAccess extends SQLiteOpenHelper {
    /**
     * Ends with a space so a WHERE clause can be appended directly.
     */
    private static final String SELECT_MODELS = "SELECT id, liked, language, title, story FROM stories ";
    private static DataBaseAccess instance;
    private final Context context;

    private DataBaseAccess(Context context) {
        // Version 1 with an empty onUpgrade: the script runs only when the database has not been
        // created yet.
        super(context, "stories.db", null, 1);
        this.context = context;
    }

    /**
     * One instance for the whole app, bound to the application context.
     */
    public static synchronized DataBaseAccess getInstance(Context context) {
        if (instance == null) {
            // The application context is stored, so holding the instance does not keep a calling
            // activity alive.
            instance = new DataBaseAccess(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The script's statements end with a semicolon at the end of a line.
        try (InputStream inputStream = context.getAssets().open("stories.sql");
             Scanner scanner = new Scanner(inputStream, "UTF-8").useDelimiter(";\\s*\\n")) {
            while (scanner.hasNext()) {
                // The delimiter consumes the semicolon, so each statement runs without it. A token
                // holding only whitespace, such as text after the last statement, trims to empty
                // and is skipped.
                String statement = scanner.next().trim();
                if (!statement.isEmpty()) {
                    db.execSQL(statement);
                }
            }
        } catch (IOException e) {
            // The unchecked exception leaves onCreate's transaction uncommitted, so the next open
            // runs the script again.
            throw new IllegalStateException("assets/stories.sql cannot be read", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * The stories of one language (0 Russian, 1 Turkmen, 2 English), in id order.
     */
    public List<Model> getModelsByIndex(int language) {
        return getModels(SELECT_MODELS + "WHERE language = ? ORDER BY id", String.valueOf(language));
    }

    public List<Model> getAllLikedModels() {
        // A liked value of 1 marks a story as liked; updateModelLike stores whatever getLike
        // returns.
        return getModels(SELECT_MODELS + "WHERE liked = ? ORDER BY id", "1");
    }

    private List<Model> getModels(String sql, String... args) {
        List<Model> models = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().rawQuery(sql, args)) {
            while (cursor.moveToNext()) {
                models.add(new Model(cursor.getInt(0), cursor.getInt(1), cursor.getInt(2),
                        cursor.getString(3), cursor.getString(4)));
            }
        }
        return models;
    }

    public void updateModelLike(Model model) {
        // Writes only the liked column of the row with the model's id; an id with no row changes
        // nothing.
        getWritableDatabase().execSQL("UPDATE stories SET liked = ? WHERE id = ?",
                new Object[]{model.getLike(), model.getId()});
    }

    public int getTextSize() {
        return getSetting("text_size");
    }

    public void updateTextSize(int textSize) {
        updateSetting("text_size", textSize);
    }

    public int getLanguage() {
        return getSetting("language");
    }

    public void updateLanguage(int language) {
        updateSetting("language", language);
    }

    public int getAppTheme() {
        return getSetting("app_theme");
    }

    public void updateAppTheme(int appTheme) {
        updateSetting("app_theme", appTheme);
    }

    private int getSetting(String name) {
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT value FROM settings WHERE name = ?",
                new String[]{name})) {
            // If no row has this name, the cursor is empty and getInt throws instead of returning
            // a default.
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }

    private void updateSetting(String name, int value) {
        // Updates only; a name that has no row is not created.
        getWritableDatabase().execSQL("UPDATE settings SET value = ? WHERE name = ?", new Object[]{value, name});
    }
}
