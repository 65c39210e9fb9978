/*
 * Pager adapter whose instantiateItem points each restored fragment's saved-state bundle at the
 * support library's class loader before that state is unparcelled. It reads the private Fragment
 * field mSavedFragmentState by reflection. Every failure is ignored, so the adapter then behaves
 * like a plain FragmentStatePagerAdapter.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.lang.reflect.Field;

public abstract class SafeStatePagerAdapter extends FragmentStatePagerAdapter
{
    public SafeStatePagerAdapter(FragmentManager fm) 
    {
        super(fm);
    }
    
    @Override
    @SuppressLint("LongLogTag")
    public Object instantiateItem(ViewGroup container, int position)
    {
        Object object = super.instantiateItem(container, position);
        try {
            Field savedStateField = Fragment.class.getDeclaredField("mSavedFragmentState");
            savedStateField.setAccessible(true);
            Bundle savedFragmentState = (Bundle)savedStateField.get(object);
            if(savedFragmentState != null) {
                try {
                    // FragmentManagerState is loaded first only for its side effect; if loading
                    // fails, the class loader is still set.
                    Fragment.class.getClassLoader().loadClass("android.support.v4.app.FragmentManagerState");
                } catch (Exception ignored) {
                }
                savedFragmentState.setClassLoader(Fragment.class.getClassLoader());
            }
        } catch (Exception ignored) {
        	
        }
        return object;
    }
    
}
