/*
 * A plain mutable pair of a tab title and its selected flag.
 */
package org.ralmeno.hotwordrank.model;

/**
 * One category tab of the hot-word rank.
 */
public final class RankTabItem {
    public String title;
    public boolean selected;
}
