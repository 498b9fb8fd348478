/*
 * Holds one story record, made up of an id, a like flag, a language number, a title and the story
 * text. It is Serializable, and setLike is the only setter, so the like value is the one part the
 * adapters change.
 */
package com.talvavel.turkmenertekileri;

import java.io.Serializable;

public class Model implements Serializable {

    int id;
    String story_text;
    String title_text;
    int language;
    /**
     * The adapters read 1 as liked and 0 as not liked, and toggle between those two values.
     */
    int like;

    public Model(int id, int like, int language, String title_text, String story_text) {
        this.id = id;
        this.like = like;
        this.language = language;
        this.title_text = title_text;
        this.story_text = story_text;
    }

    public int getId() {
        return id;
    }

    public String getTitleText() {
        return title_text;
    }

    public String getStoryText() {
        return story_text;
    }

    public int getLike() {
        return like;
    }

    public void setLike(int like) {
        this.like = like;
    }
}
