/*
 * Shows a yes/no AlertDialog for a page's JavaScript dialog in two forms: one resolves a WebView
 * JsResult, the other reports to a JsDialogCallback. Title and message are each left out when
 * empty. In the JsResult form Yes confirms, while No and cancelling the dialog both cancel, so
 * every way out resolves the result. The callback form keeps the three outcomes apart.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.webkit.JsResult;

import org.solrirel.libexportedwebview.R;

public final class JsDialogs {
	public static final void showJsDialog(Context context, String title, String msg, final JsResult result) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// TextUtils.isEmpty treats null and "" alike, so either leaves the dialog without a title.
		if (!TextUtils.isEmpty(title)) {
			builder.setTitle(title);
		}

		if (!TextUtils.isEmpty(msg)) {
			builder.setMessage(msg);
		}

		builder.setPositiveButton(R.string.common_yes, new DialogInterface.OnClickListener() {
			public final void onClick(DialogInterface dialog, int which) {
				result.confirm();
			}
		});
		builder.setNegativeButton(R.string.common_no, new DialogInterface.OnClickListener() {
			public final void onClick(DialogInterface dialog, int which) {
				result.cancel();
			}
		});
		// Without this, closing by back or an outside tap would leave the JsResult unresolved and
		// the page's script waiting for an answer.
		builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public final void onCancel(DialogInterface dialog) {
				result.cancel();
			}
		});
		builder.show();
	}

	/**
	 * The callback form: Yes calls onConfirm, No onNegative, and back or a tap outside onDismiss.
	 */
	public static final void showJsDialog(Context context, String title, String msg, final JsDialogCallback callback) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		if (!TextUtils.isEmpty(title)) {
			builder.setTitle(title);
		}

		if (!TextUtils.isEmpty(msg)) {
			builder.setMessage(msg);
		}

		builder.setPositiveButton(R.string.common_yes, new DialogInterface.OnClickListener() {
			public final void onClick(DialogInterface dialog, int which) {
				callback.onConfirm();
			}
		});
		builder.setNegativeButton(R.string.common_no, new DialogInterface.OnClickListener() {
			public final void onClick(DialogInterface dialog, int which) {
				callback.onNegative();
			}
		});
		// Dismissal goes to its own onDismiss rather than sharing the No path as the JsResult form
		// does.
		builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public final void onCancel(DialogInterface dialog) {
				callback.onDismiss();
			}
		});
		builder.show();
	}

	/**
	 * Receives the outcomes of the callback form of showJsDialog.
	 */
	public interface JsDialogCallback {
		void onConfirm();

		void onNegative();
		void onDismiss();
	}
}
