package com.selvivo.browser.cleananimation.turbine;

import com.selvivo.browser.R;

/**
 * Runs 4.5 s after onCreate and sets the final title and summary from the memory the boost
 * released.
 */
final class CleanTurbineResultActivity$4 implements Runnable {
	final CleanTurbineResultActivity owner;
	CleanTurbineResultActivity$4(CleanTurbineResultActivity owner) {
		this.owner = owner;
	}
	@Override
	public final void run() {
		if(owner.isFinishing()) {
			return;
		}
		else {
			// Integer division by 1024: 307200 gives "300MB". Anything under 1024, including no
			// report (0), takes the protect branch.
			int sizeMb = (int) (owner.memorySize / 1024);
			String summaryText = "";
			if (sizeMb > 0) {
				String memoryStr = String.valueOf(sizeMb) + "MB";
				owner.memoryTitle = memoryStr;
				summaryText = String.valueOf(owner.getResources().getText(R.string.clean_turbine_result_summary_text));
			} else {
				owner.memoryTitle = String.valueOf(owner.getResources().getText(R.string.clean_turbine_result_protect_title_text)).toUpperCase();
				summaryText = String.valueOf(owner.getResources().getText(R.string.clean_turbine_result_protect_summary_text));
			}
			if (owner.layout != null) {
				owner.layout.setCleanMemoryTitleText(owner.memoryTitle);
				owner.layout.setCleanMemorySummaryText(summaryText);
			}
			return;
		}
	}
}
