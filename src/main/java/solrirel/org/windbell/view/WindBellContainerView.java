/*
 * Inflates the bell layout into itself, builds the drawer's Words from the drawer's pager and a
 * HotwordPagerAdapter tied to the controller, and wires the bell's tap to open the drawer through
 * the controller.
 */
package solrirel.org.windbell.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;

import com.selvivo.browser.R;

import solrirel.org.windbell.controller.WindBellController;
import unnamed.HotwordPagerAdapter;

/** The bell over the browser and, under it, the drawer that its tap opens. */
public class WindBellContainerView extends FrameLayout {
    /** The drawer with the hot words. */
    public WindBellDrawer f;

    public WindBellContainerView(Context context, final WindBellController controller) {
        super(context);
        inflate(context, R.layout.windbell_container, this);
        f = (WindBellDrawer) findViewById(R.id.windbell_drawer);
        // Set here, before any bell tap can happen, because show() calls f.a.a() and needs it.
        f.a = new WindBellDrawer.Words(context, (ViewPager) f.findViewById(R.id.windbell_pager),
                new HotwordPagerAdapter(context, controller));
        findViewById(R.id.windbell_bell).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                controller.bellWindow.show();
            }
        });
    }
}
