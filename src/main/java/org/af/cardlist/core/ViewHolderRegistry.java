/*
 * Registers AFViewHolder classes in three categories (card, header and footer) and turns a model's
 * holder class into a RecyclerView view type and back. A view type packs the category into the two
 * top bits and the class's index in its category list into the remaining bits, so registration
 * order fixes the type values. createViewHolder builds a holder from such a type, reusing a cached
 * AFViewHolder if one was registered or else constructing one by reflection, then wraps it with
 * its view in a DelegatingViewHolder. The registry also tracks every holder it has created and
 * those currently attached, for lookups by class.
 */
package org.af.cardlist.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.af.cardlist.AFViewHolder;
import org.af.cardlist.CardListApi;

public class ViewHolderRegistry {

    private List<Class<? extends AFViewHolder>> cardTypes = new ArrayList<>();
    private List<Class<? extends AFViewHolder>> footerTypes = new ArrayList<>();
    private List<Class<? extends AFViewHolder>> headerTypes = new ArrayList<>();
    /**
     * Instances given at registration; createViewHolder hands the same instance to every holder it
     * creates for that class instead of building new ones.
     */
    private HashMap<Class<? extends AFViewHolder>, AFViewHolder> cachedHolders = new HashMap<>();
    private Context context;
    private List<DelegatingViewHolder> attachedHolders = new ArrayList<>();
    /**
     * Every created holder is added here; nothing in this class removes one.
     */
    private List<DelegatingViewHolder> createdHolders = new ArrayList<>();

    /**
     * Category values occupy only the two top bits: 0x40000000 for cards, 0 for headers and
     * 0x80000000 for footers, matching ViewTypeUtil's mask.
     */
    static final int TYPE_CARD = 1<<30;
    static final int TYPE_HEADER = 0;
    static final int VIEW_TYPE_FOOTER = Integer.MIN_VALUE;
    private CardListApi cardListApi;

    ViewHolderRegistry(Context context, CardListImpl cardListApi) {
        this.context = context;
        this.cardListApi  = cardListApi;
    }

    void registerType(int typeCategory, Class<? extends AFViewHolder> viewHolderClazz) {
        registerType(typeCategory, viewHolderClazz, null);
    }

    void unregisterType(int typeCategory, Class<? extends AFViewHolder> viewHolderClazz) {
        List<Class<? extends AFViewHolder>> classList;
        switch (typeCategory) {
            case TYPE_CARD:
                classList = cardTypes;
                break;
            case VIEW_TYPE_FOOTER:
                classList = footerTypes;
                break;
            case TYPE_HEADER:
                classList = headerTypes;
                break;
            default:
                throw new IllegalStateException("Illegal type " + typeCategory);
        }
        if (!classList.contains(viewHolderClazz)) {
            throw new IllegalStateException("ViewHolder has not registered! " + viewHolderClazz.getName());
        }
        // Removing a class shifts the index of every class registered after it in the same list,
        // so view types computed earlier for those classes now point at different classes.
        classList.remove(viewHolderClazz);
    }

    public void registerType(int typeCategory, Class<? extends AFViewHolder> viewHolderClazz, AFViewHolder holder) {
        List<Class<? extends AFViewHolder>> classList;
        switch (typeCategory) {
            case TYPE_CARD:
                classList = cardTypes;
                break;
            case VIEW_TYPE_FOOTER:
                classList = footerTypes;
                break;
            case TYPE_HEADER:
                classList = headerTypes;
                break;
            default:
                throw new IllegalStateException("Illegal type " + typeCategory);
        }
        // A class already in the list is ignored along with the holder passed, so a cached
        // instance is stored only on first registration.
        if (!classList.contains(viewHolderClazz)) {
            classList.add(viewHolderClazz);
            if (holder != null) {
                cachedHolders.put(viewHolderClazz, holder);
            }
        }
    }

    int getHeaderCount() {
        return headerTypes.size();
    }

    int getFooterCount() {
        return footerTypes.size();
    }

    int getViewType(BaseCardModel model) {
        int viewType;
        Class<? extends AFViewHolder> type;
        type = model.getViewHolderClass();
        // Lookup goes card, header, footer, so a class in several lists resolves to the first.
        // Example: card index 2 gives 0x40000002, header index 2 gives 2, and footer index 3 gives
        // 0x80000003.
        int normalIndex = cardTypes.indexOf(type);
        if (normalIndex < 0) {
            int headerIndex = headerTypes.indexOf(type);
            if (headerIndex < 0) {
                int footerIndex = footerTypes.indexOf(type);
                if (footerIndex < 0) {
                    throw new IllegalStateException("ViewHolder not registered! " + type.getName());
                }
                viewType =  ViewTypeUtil.makeViewType(VIEW_TYPE_FOOTER, footerIndex);
            } else {
                viewType =  ViewTypeUtil.makeViewType(TYPE_HEADER, headerIndex);
            }
        } else {
            viewType =  ViewTypeUtil.makeViewType(TYPE_CARD, normalIndex);
        }
        return viewType;
    }

    private int getIndex(int viewType) {
        // Clears the two category bits to leave the list index; for example, 0x40000002 gives 2.
        return viewType & ~ViewTypeUtil.GET_PREFIX_MASK;
    }

    DelegatingViewHolder createViewHolder(ViewGroup parent, int viewType) {
        int position  = getIndex(viewType);
        Class<? extends AFViewHolder> holderClazz;
        switch (ViewTypeUtil.getViewTypeCategory(viewType)) {
            case TYPE_CARD:
                // Indexes the current list, so the class must not have been unregistered since the
                // type was made.
                holderClazz = cardTypes.get(position);
                break;
            case VIEW_TYPE_FOOTER:
                holderClazz = footerTypes.get(position);
                break;
            case TYPE_HEADER:
                holderClazz = headerTypes.get(position);
                break;
            default:
                throw new IllegalStateException("Illegal ViewType value:" + viewType);
        }
        // Any failure in this block is rethrown as an IllegalStateException carrying the cause.
        // This covers a missing constructor, a failed inflation and the exception thrown below.
        try {
            AFViewHolder delegate = cachedHolders.get(holderClazz);
            View view;
            if (delegate == null) {
                // Needs a public constructor taking Context and CardListApi, since getConstructor
                // finds only public ones.
                Constructor<?> c = holderClazz.getConstructor(Context.class, CardListApi.class);
                delegate = (AFViewHolder) c.newInstance(context, cardListApi);
            }
            int resId = delegate.getLayoutResID();
            if (resId != 0) {
                // Inflated against the parent for its layout params but not attached, since
                // RecyclerView adds the view itself.
                view = LayoutInflater.from(context).inflate(resId, parent, false);
                if (view != null) {
                    delegate.onViewInflated(view);
                }
            } else {
                view = delegate.onCreateView(context);
                if (view == null) {
                    throw new IllegalStateException("AFViewHolder sub class must implements either \"getLayoutResID()\" or \"onCreateView()\", " + holderClazz.getName());
                }
            }
            DelegatingViewHolder holder = new DelegatingViewHolder(this, view, delegate);
            createdHolders.add(holder);
            return holder;
        } catch (Exception e) {
            throw new IllegalStateException("Cannot create ViewHolder " + holderClazz.getName(), e);
        }
    }

    void attachHolder(DelegatingViewHolder holder) {
        // The contains checks keep each holder listed at most once.
        if (!attachedHolders.contains(holder)) {
            attachedHolders.add(holder);
        }
    }



    void detachHolder(DelegatingViewHolder holder) {
        if (attachedHolders.contains(holder)) {
            attachedHolders.remove(holder);
        }
    }

    List<AFViewHolder> findViewHoldersByType(Class<? extends AFViewHolder> clazz) {
        return findViewHoldersByType(clazz, true);
    }

    List<AFViewHolder> findViewHoldersByType(Class<? extends AFViewHolder> clazz, boolean attachedOnly) {
        List<AFViewHolder> result = new ArrayList<>();
        List<DelegatingViewHolder> viewHolders = attachedOnly ? attachedHolders : createdHolders;
        for (DelegatingViewHolder h :  viewHolders) {
            AFViewHolder delegate = h.getDelegate();
            // Uses an exact class comparison, so instances of subclasses of clazz are not
            // returned.
            if (delegate.getClass() == clazz) {
                result.add(delegate);
            }
        }
        return result;
    }

    List<Class<? extends AFViewHolder>> getAllViewTypes() {
        // Builds a new list of cards, then headers, then footers.
        List<Class<? extends AFViewHolder>> classes = new ArrayList<>(cardTypes);
        classes.addAll(headerTypes);
        classes.addAll(footerTypes);
        return classes;
    }
}
