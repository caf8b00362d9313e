/*
 * Click listener that only dismisses the dialog it was built with and takes no other action.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

final class DismissClickListener
  implements View.OnClickListener
{
  private final AlertDialog dialog;

  DismissClickListener(AlertDialog dialog)
  {
    this.dialog = dialog;
  }

  public final void onClick(View view)
  {
    this.dialog.dismiss();
  }
}
