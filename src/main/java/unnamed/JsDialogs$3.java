package unnamed;

import android.content.DialogInterface;

public final class JsDialogs$3 implements DialogInterface.OnCancelListener {
  final JsDialogs.JsDialogCallback callback;
  
  /**
   * Forwards a cancelled dialog to onDismiss.
   */
  public JsDialogs$3(JsDialogs.JsDialogCallback callback) {
    this.callback = callback;
  }
  
  @Override
  public final void onCancel(DialogInterface dialog) {
    this.callback.onDismiss();
  }
}
