package com.selvivo.browser.cleananimation.turbine;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import unnamed.AppIconHolder;
import unnamed.DefaultIcons;

/**
 * Builds the icon list: up to 6 non-system app icons, topped up with default icons.
 */
final class CleanTurbineResultActivity$3 implements Callable {
	final CleanTurbineResultActivity owner;
	CleanTurbineResultActivity$3(CleanTurbineResultActivity owner) {
		this.owner = owner;
	}
	@Override
	public final Object call() throws Exception {
		List<Drawable> drawables = new ArrayList<>();
		AppIconHolder iconHolder = new AppIconHolder();
		PackageManager pm = owner.getPackageManager();
		List packages = pm.getInstalledPackages(0);
		final int size = packages.size();
		int choose = Math.min(size, 6);
		DefaultIcons.chooseRandom(size, choose);
		PackageInfo info = null;
		int chooseIndex = 0;
		for(int i = 0; i < packages.size(); i++) {
			info = (PackageInfo)packages.get(i);
			// Stops after 6 non-system apps. System apps are skipped and not counted.
			if(chooseIndex >= 6) {
				break;
			}
			if((info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
				iconHolder.icon = info.applicationInfo.loadIcon(pm);
				drawables.add(iconHolder.icon);
				++chooseIndex;
			}
		}
		// With fewer than 6 app icons, the full default set is appended twice before filtering.
		// The list can then hold more than 6 icons.
		if(chooseIndex < 6) {
			// 获取的图标不够，使用默认图标
			drawables.addAll(DefaultIcons.getDefaultIcons(owner, DefaultIcons.ICONS.length));
			drawables.addAll(DefaultIcons.getDefaultIcons(owner,DefaultIcons.ICONS.length));
		}
		// 过滤图标中的特殊图标
		owner.memoryIcons = DefaultIcons.filterIcons(drawables);
		// Filtering may drop icons. Example: 4 remain, so 2 more defaults are requested and
		// filtered again. The result can still end up under 6.
		int left = 6 - owner.memoryIcons.size();
		if(left > 0) {
			List defaultIcons = DefaultIcons.getDefaultIcons(owner.getApplicationContext(), left);
			owner.memoryIcons.addAll(DefaultIcons.filterIcons(defaultIcons));
		}
		// Set on the background thread. onDestroy recycles these same drawables.
		return owner.memoryIcons;
	}
}
