package unnamed;

import com.calbedor.commonframework.util.ActivityManager;
import com.calbedor.tools.android.SharePreferenceHelper;

/**
 * Each confirmed reply is kept as read, so its dialog does not show again.
 */
public final class DialogUtils {

	public static void confirmReply(String reply) {
		SharePreferenceHelper.setSharepreferenceBoolean(ActivityManager.getInstance().getApplicationContext(),
				"feedback_reply", reply, true);
	}
}
