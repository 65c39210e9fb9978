/*
 * Abstract fragment base for tabs, carrying public visible and loaded flags and the show, hide,
 * edit-mode and page-type hooks that subclasses implement.
 */
package unnamed;

import android.app.Fragment;

public abstract class BaseTabFragment extends Fragment{

    public boolean visible;
    public boolean loaded;

    public abstract void hide();
    public abstract void show();
    public abstract void setLoaded(boolean l);
    public abstract void setEditMode(boolean editMode);
    public abstract void setShown(boolean v);
    public abstract int getPageType();
}
