/*
 * Keeps the list of added scene extensions and lets at most one valid extension at a time act as a
 * header. Activation registers the extension's holder class in the header category and adds the
 * extension itself as a header model; removal undoes both. The data store arrives through
 * setCardDataStore after construction, and an extension activated before that gets its header
 * class registered but no model added.
 */
package org.af.cardlist.core;

import java.util.LinkedList;
import java.util.List;

import org.af.cardlist.SceneExtension;

class SceneExtensionManager {

    private ViewHolderRegistry holderRegistry;
    /**
     * True while one valid extension is shown as a header; further valid extensions added
     * meanwhile are only listed.
     */
    private boolean extensionActive = false;
    private List<SceneExtension> extensions = new LinkedList<>();
    private CardDataManager cardDataStore;

    SceneExtensionManager(ViewHolderRegistry holderRegistry) {
        this.holderRegistry = holderRegistry;
    }

    void addExtension(SceneExtension extension) {
        // make sure each scene extension are registered one time
        if (extension == null) {
            throw new IllegalArgumentException("the scene extension you transferred in must not be null");
        } else if (extensions.contains(extension)) {
            throw new IllegalArgumentException("scene of "+extension.toString() + " has registered previously, " +
                    "cannot register the same scene multiple times ");
        }
        extensions.add(extension);
        activateExtension(extension);
    }

    void removeExtension(SceneExtension extension) {
        if (extension == null) {
            throw new NullPointerException(" the SceneExtension transferred in cannot be null");
        } else if (extensions.isEmpty() || !extensions.contains(extension)) {
            throw new IllegalArgumentException(extension.toString() + " not registered previously ");
        }
        extensions.remove(extension);
        // Only the active header extension is torn down; removing any other listed extension just
        // drops it from the list, and removing the active one does not activate another.
        if (extension.isValid() && extensionActive && cardDataStore.isHeaderModel(extension)) {
            cardDataStore.removeHeaderModel(extension);
            holderRegistry.unregisterType(ViewHolderRegistry.TYPE_HEADER, extension.getViewHolderClass());
            extensionActive = false;
        }
    }

    private void activateExtension(SceneExtension extension) {
        if (extension.isValid() && !extensionActive) {
            extensionActive = true;
            holderRegistry.registerType(ViewHolderRegistry.TYPE_HEADER, extension.getViewHolderClass());
            if (cardDataStore != null) {
                cardDataStore.addHeaderModel(extension);
            }
        }
    }

    void setCardDataStore(CardDataManager store) {
        this.cardDataStore = store;
    }

}
