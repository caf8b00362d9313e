/*
 * STAND-IN for the analytics agent, which is not rebuilt here: it only logs each event.
 */
package unnamed;

import android.content.Context;

import com.calbedor.tools.android.Logger;

public final class AgentCore {

	public static void onEvent(Context context, String event) {
		Logger.debug("AgentCore", "event " + event);
	}

	public static void onEvent(Context context, String event, int value) {
		Logger.debug("AgentCore", "event " + event + " " + value);
	}
}
