/*
 * Runnable that slides a window horizontally by rewriting x and y on one shared LayoutParams and
 * posting it through sendMessage with code 0 after each pause.
 */
package unnamed;

import android.os.Handler;
import android.view.WindowManager;

import com.calbedor.commonframework.thread.BaseRunnable;

public final class WindowSlideThread extends BaseRunnable
{
  private int endX;
  private WindowManager.LayoutParams params;
  private boolean reversed = false;
  private int startX;
  private int y;

  public WindowSlideThread(WindowManager.LayoutParams params, int startX, int endX, int y, Handler handler)
  {
    super(handler);
    this.params = params;
    this.startX = startX;
    this.endX = endX;
    this.y = y;
    // An endX below startX selects the decreasing loop, and equal values post a single position.
    if (this.endX < this.startX)
      this.reversed = true;
  }

  // Moves the window in steps of 10 pixels from startX to endX, posting each position.
  public final void run()
  {
    int i = this.startX;
    if (this.reversed)
    {
      // Positions are startX minus multiples of 10, so endX is reached only when the gap is a
      // multiple of 10; going from 100 to 75 posts 100, 90 and 80.
      for (int k = i; k >= this.endX; k -= 10)
      {
        this.params.x = k;
        this.params.y = this.y;
        try
        {
          Thread.currentThread();
          Thread.sleep(20L);
        }
        catch (InterruptedException e)
        {
          // An interrupt is printed and the step still posts, so interrupting does not stop the
          // slide.
          e.printStackTrace();
        }
        sendMessage(0, this.params);
      }
      return;
    }
    for (int j = i; j <= this.endX; j += 10)
    {
      this.params.x = j;
      this.params.y = this.y;
      try
      {
        Thread.currentThread();
        // Forward steps pause 30 ms and reversed steps 20 ms.
        Thread.sleep(30L);
      }
      catch (InterruptedException e)
      {
        e.printStackTrace();
      }
      sendMessage(0, this.params);
    }
  }
}
