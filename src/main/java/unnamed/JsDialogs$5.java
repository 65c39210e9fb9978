/*
 * Cancel listener that cancels the wrapped JsResult when the dialog is cancelled.
 */
package unnamed;

import android.content.DialogInterface;
import android.webkit.JsResult;

public final class JsDialogs$5 implements DialogInterface.OnCancelListener {
  final JsResult result;
  
  public JsDialogs$5(JsResult result) {
    this.result = result;
  }
  
  @Override
  public final void onCancel(DialogInterface dialog) {
    this.result.cancel();
  }
}
