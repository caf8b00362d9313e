package unnamed;

import com.calbedor.commonframework.util.ActivityManager;
import com.calbedor.tools.android.SharePreferenceHelper;

/**
 * A confirmed reply is kept as read, so its dialog does not show again.
 */
public final class DialogUtils {

	public static void confirmReply(String reply) {
		SharePreferenceHelper.setSharepreferenceString(ActivityManager.getInstance().getApplicationContext(),
				"feedback_reply", "reply_read", reply);
	}
}
