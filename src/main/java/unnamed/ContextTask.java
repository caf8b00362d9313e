/*
 * Base for tasks whose execute runs fetchData and passes its string straight to applyData, both
 * synchronously on the calling thread.
 */
package unnamed;

import android.content.Context;

public abstract class ContextTask
{
  protected boolean busy = false;
  protected Context context;

  public ContextTask(Context context)
  {
    this.context = context;
    this.busy = false;
  }

  public final void execute()
  {
    String str = fetchData();
    applyData(str);
  }

  protected abstract void applyData(String data);

  protected abstract String fetchData();
}
