// Stand-in for the search-protocol SDK's hot-word rank entry.
package org.solrirel.searchprotocol.lib.model;

public class TopRankDetail {
    private int id;
    private int rank;
    private String text;
    private String tag;
    private String imageUrl;
    private String targetUrl;

    public TopRankDetail(int id, int rank, String text, String tag, String imageUrl, String targetUrl) {
        this.id = id;
        this.rank = rank;
        this.text = text;
        this.tag = tag;
        this.imageUrl = imageUrl;
        this.targetUrl = targetUrl;
    }

    public int getId() {
        return id;
    }

    public int getRank() {
        return rank;
    }

    public String getText() {
        return text;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTargetUrl() {
        return targetUrl;
    }
}
