/*
 * Records feedback outcomes in the "feedback" preferences. logSuccess and logFailure both store
 * the feedback's whole JSON text, state included, under its feedback_id, and logFailure also
 * writes a debug line. log only writes a debug line.
 */
package unnamed;

import android.content.Context;

import com.calbedor.tools.android.Logger;
import com.calbedor.tools.android.SharePreferenceHelper;

import org.json.JSONObject;

/**
 * Keeps each feedback with its state, under its id, in the feedback preferences.
 */
public final class FeedbackLogger {

	public static void log(Context context, String tag, String feedbackId) {
		Logger.debug(tag, "posted feedback " + feedbackId);
	}

	public static void logSuccess(Context context, JSONObject feedback) {
		keep(context, feedback);
	}

	public static void logFailure(Context context, JSONObject feedback) {
		Logger.debug("feedback", "feedback not sent");
		keep(context, feedback);
	}

	/**
	 * A later save under the same id replaces the earlier entry, so the stored state is the last
	 * one written.
	 */
	private static void keep(Context context, JSONObject feedback) {
		SharePreferenceHelper.setSharepreferenceString(context, "feedback",
				FeedbackUtils.getString(feedback, "feedback_id"), feedback.toString());
	}
}
