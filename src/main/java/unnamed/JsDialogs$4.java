/*
 * Click listener that confirms the wrapped JsResult for whatever button it is attached to.
 */
package unnamed;

import android.content.DialogInterface;
import android.webkit.JsResult;

public final class JsDialogs$4 implements DialogInterface.OnClickListener {
  final JsResult result;
  
  public JsDialogs$4(JsResult result) {
    this.result = result;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int which) {
    this.result.confirm();
  }
}
