/*
 * Background thread that posts one feedback JSON object over HTTP, marks and logs it as succeeded
 * or failed, and then broadcasts the outcome. The broadcast is sent on every run, even when the
 * post throws, so postFeedbackFinished listeners always receive the feedback_id.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import org.json.JSONObject;

public final class PostFeedbackThread extends Thread
{
  private static String tag = "PostFeedbackThread";
  private Context context;
  private JSONObject feedbackJson;

  public PostFeedbackThread(JSONObject feedback, Context context)
  {
    FeedbackUtils.validate(feedback);
    this.feedbackJson = feedback;
    this.context = context;
  }

  public final void run()
  {
    JSONObject response = null;
    Intent intent = new Intent().setAction("postFeedbackFinished");
    try
    {
      String str = this.feedbackJson.optString("type");
      // Only new_feedback objects are posted; for any other type, response stays null.
      if ("new_feedback".equals(str))
      {
        str = HttpPoster.post(this.feedbackJson, "http://feedback.whalecloud.com/feedback/feedbacks", "feedback");
        // The type extra is set only when a post was attempted.
        intent.putExtra("type", "feedback");
        response = new JSONObject(str);
      }
    }
    catch (Exception e)
    {
      // A failure in posting or parsing leaves response null, and the run continues to the outcome
      // step.
      e.printStackTrace();
    }
    String str = FeedbackUtils.getString(this.feedbackJson, "feedback_id");
    FeedbackLogger.log(this.context, "feedback", str);
    if (FeedbackUtils.isSuccess(response))
    {
      FeedbackUtils.markSucceeded(this.feedbackJson);
      FeedbackLogger.logSuccess(this.context, this.feedbackJson);
      intent.putExtra("PostFeedbackBroadcast", "succeed");
    }
    else
    {
      FeedbackUtils.markFailed(this.feedbackJson);
      FeedbackLogger.logFailure(this.context, this.feedbackJson);
      intent.putExtra("PostFeedbackBroadcast", "fail");
    }
    intent.putExtra("feedback_id", str);
    this.context.sendBroadcast(intent);
  }
}
