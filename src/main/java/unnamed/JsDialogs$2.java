package unnamed;

import android.content.DialogInterface;

public final class JsDialogs$2 implements DialogInterface.OnClickListener {
  final JsDialogs.JsDialogCallback callback;
  
  /**
   * Forwards a negative button click to onNegative.
   */
  public JsDialogs$2(JsDialogs.JsDialogCallback callback) {
    this.callback = callback;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int which) {
    this.callback.onNegative();
  }
}
