/*
 * Plain settings record. A type of "forum" selects the forum screen in MainActivity, and id keys
 * that module's forum session.
 */
package com.wellaren.data;

/**
 * A part of the app from the settings: an explore or a forum module.
 */
public final class Module {
    public long id;
    public String name;
    public String type;
    public String url;
}
