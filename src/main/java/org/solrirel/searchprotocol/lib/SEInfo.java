package org.solrirel.searchprotocol.lib;

/**
 * A search engine of the search protocol: its name, its query URL (%s stands for the words), its
 * icon and its colour (#rrggbb).
 */
public class SEInfo {
    public String name;
    public String url;
    public String iconDownloadUrl;
    public String color;
}
