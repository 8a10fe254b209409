/*
 * Serializable bag of nine descriptive strings (title, subtitle, cover, author, source, region,
 * language, genre and mood), each with a plain getter and setter. Nothing is validated or
 * normalized, and the class has no JSON conversion of its own. The no-argument constructor leaves
 * every field null, so a reader must handle null for any value that was never set.
 */
package com.caltano.business.payload;

import java.io.Serializable;

@SuppressWarnings("unused")
public final class Profile implements Serializable {

    private String title;
    private String subtitle;
    private String cover;
    private String author;
    private String source;
    private String region;
    private String language;
    private String genre;
    private String mood;

    /**
     * A public no-argument constructor, so an empty instance can be created and then filled field
     * by field.
     */
    public Profile() { }

    public final String getTitle() {
        return title;
    }

    public final void setTitle( String title ) {
        this.title = title;
    }

    public final String getSubtitle() {
        return subtitle;
    }

    public final void setSubtitle( String subtitle ) {
        this.subtitle = subtitle;
    }

    public final String getCover() {
        return cover;
    }

    public final void setCover( String cover ) {
        this.cover = cover;
    }

    public final String getAuthor() {
        return author;
    }

    public final void setAuthor( String author ) {
        this.author = author;
    }

    public final String getSource() {
        return source;
    }

    public final void setSource( String source ) {
        this.source = source;
    }

    public final String getRegion() {
        return region;
    }

    public final void setRegion( String region ) {
        this.region = region;
    }

    public final String getLanguage() {
        return language;
    }

    public final void setLanguage( String language ) {
        this.language = language;
    }

    public final String getGenre() {
        return genre;
    }

    public final void setGenre( String genre ) {
        this.genre = genre;
    }

    public final String getMood() {
        return mood;
    }

    public final void setMood( String mood ) {
        this.mood = mood;
    }
}
