package unnamed;

import android.content.DialogInterface;

public final class JsDialogs$1 implements DialogInterface.OnClickListener {
  final JsDialogs.JsDialogCallback callback;
  
  /**
   * Forwards a positive button click to onConfirm.
   */
  public JsDialogs$1(JsDialogs.JsDialogCallback callback) {
    this.callback = callback;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int which) {
    this.callback.onConfirm();
  }
}
