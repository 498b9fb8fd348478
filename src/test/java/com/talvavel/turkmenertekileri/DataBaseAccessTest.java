/*
 * Checks the starting data in the bundled script and that writes survive a reopen. reopen closes
 * the helper and builds a new shared instance through newDatabase, so each second read goes
 * through a fresh open of the same file.
 */
package com.talvavel.turkmenertekileri;

import static org.junit.Assert.assertEquals;

import com.talvavel.turkmenertekileri.data.DataBaseAccess;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

public class DataBaseAccessTest extends AppTest {

    @Test
    public void settingsStartAtTheirDefaultsAndPersist() throws Exception {
        assertEquals(16, db.getTextSize());
        assertEquals(0, db.getAppTheme());
        assertEquals(1, db.getLanguage());
        db.updateTextSize(22);
        db.updateAppTheme(1);
        db.updateLanguage(0);
        DataBaseAccess reopened = reopen();
        assertEquals(22, reopened.getTextSize());
        assertEquals(1, reopened.getAppTheme());
        assertEquals(0, reopened.getLanguage());
    }

    @Test
    public void storiesComeByLanguageAndLikesAcrossLanguages() throws Exception {
        for (int language = 0; language < 3; language++) {
            List<Model> models = db.getModelsByIndex(language);
            assertEquals(3, models.size());
            // Ids come in blocks of three per language; for example, language 1 holds ids 4 to 6.
            assertEquals(language * 3 + 1, models.get(0).getId());
            assertEquals(language * 3 + 3, models.get(2).getId());
        }
        Model russian = db.getModelsByIndex(0).get(2);
        russian.setLike(1);
        db.updateModelLike(russian);
        // Likes a story by id alone; the title and text of the Model passed are never written.
        db.updateModelLike(new Model(8, 1, 2, "", ""));
        List<Model> liked = reopen().getAllLikedModels();
        assertEquals(2, liked.size());
        // Liked stories from all languages come back in id order: Russian id 3 comes before
        // English id 8.
        assertEquals("Бабушкин хлеб", liked.get(0).getTitleText());
        assertEquals("The Camel and the Wind", liked.get(1).getTitleText());
    }

    private DataBaseAccess reopen() throws Exception {
        db.close();
        newDatabase();
        return db;
    }
}
