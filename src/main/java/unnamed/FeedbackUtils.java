package unnamed;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Rules of a feedback record: its id, its state and the server's answer.
 */
public final class FeedbackUtils {

	/**
	 * Gives the feedback an id when it has none, and the state "sending".
	 */
	public static void validate(JSONObject feedback) {
		try {
			if (getString(feedback, "feedback_id") == null) {
				feedback.put("feedback_id", UUID.randomUUID().toString());
			}
			feedback.put("state", "sending");
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}

	public static String getString(JSONObject json, String key) {
		return json.isNull(key) ? null : json.optString(key);
	}

	/**
	 * The server answers {"state":"ok"} when it has kept the feedback.
	 */
	public static boolean isSuccess(JSONObject response) {
		return response != null && "ok".equals(response.optString("state"));
	}

	public static void markSucceeded(JSONObject feedback) {
		setState(feedback, "sent");
	}

	public static void markFailed(JSONObject feedback) {
		setState(feedback, "fail");
	}

	private static void setState(JSONObject feedback, String state) {
		try {
			feedback.put("state", state);
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}
}
