/*
 * Click listener that confirms the reply held in ReplyActivity's static currentReply field and
 * then dismisses the dialog it was built with.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

final class ConfirmClickListener
  implements View.OnClickListener
{
  private final AlertDialog dialog;

  ConfirmClickListener(AlertDialog dialog)
  {
    this.dialog = dialog;
  }

  public final void onClick(View view)
  {
    DialogUtils.confirmReply(ReplyActivity.currentReply);
    this.dialog.dismiss();
  }
}
