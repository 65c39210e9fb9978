/*
 * Configuration for the scroll-to-top button, applied by calling build.
 */
package org.af.cardlist;

public interface IScrollToTopConfig {
    void build();
}
