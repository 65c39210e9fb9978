/*
 * The show and hide contract through which ScrollToTopController drives the built-in or the custom
 * button.
 */
package org.af.cardlist.core;

public interface VisibilityToggle {
    void show(boolean animate);
    void hide(boolean animate);
}
