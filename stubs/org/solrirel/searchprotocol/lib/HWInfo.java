// Stand-in for the search-protocol SDK's hot word: its text, an optional page to open, tag and scene.
package org.solrirel.searchprotocol.lib;

public class HWInfo {
    public String txt;
    public String jumpUrl;
    public String tagImgUrl;
    public String comment;
    public String scene;
}
