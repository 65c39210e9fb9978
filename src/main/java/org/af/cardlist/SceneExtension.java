/*
 * Card model base that adds an abstract isValid check for subclasses to implement.
 */
package org.af.cardlist;

import org.af.cardlist.core.BaseCardModel;

public abstract class SceneExtension extends BaseCardModel {
    public abstract boolean isValid();
}
