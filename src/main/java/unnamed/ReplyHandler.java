/*
 * Handler that forwards the newReplyContent string from each message's data bundle to
 * ReplyActivity.updateReplyContent.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

final class ReplyHandler extends Handler
{
  public final void handleMessage(Message message)
  {
    super.handleMessage(message);
    ReplyActivity.updateReplyContent(message.getData().getString("newReplyContent"));
  }
}
