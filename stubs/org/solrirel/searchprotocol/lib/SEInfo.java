// Stand-in for the search-protocol SDK's search engine: its name, its query URL (%s stands for the
// words), its icon and its colour (#rrggbb).
package org.solrirel.searchprotocol.lib;

public class SEInfo {
    public String name;
    public String url;
    public String iconDownloadUrl;
    public String color;
}
