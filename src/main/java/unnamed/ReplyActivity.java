package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.calbedor.commonframework.util.ActivityManager;
import com.calbedor.commonframework.view.ECFBaseActivity;
import com.calbedor.ecfsearch.R;
import com.calbedor.tools.HttpUtility;
import com.calbedor.tools.android.SharePreferenceHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The feedback screen: content, age and gender are posted to the feedback server, the screen says
 * whether they arrived, and a reply the server holds for a kept feedback shows in the new-reply
 * dialog.
 */
public final class ReplyActivity extends ECFBaseActivity implements View.OnClickListener {
	static final String replyUrl = "http://feedback.whalecloud.com/feedback/replies?feedback_id=";
	/** the reply the new-reply dialog shows */
	static String currentReply = null;
	/** the new-reply dialog; one shows at a time, so that currentReply is the reply on screen */
	private static AlertDialog replyDialog = null;
	private EditText contentText;
	private Spinner ageSpinner, genderSpinner;
	private TextView stateText;
	private final ReplyHandler replyHandler = new ReplyHandler();

	public static void start(Context context) {
		context.startActivity(new Intent(context, ReplyActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback);
		contentText = (EditText) findViewById(R.id.feedback_content);
		ageSpinner = (Spinner) findViewById(R.id.feedback_age);
		ageSpinner.setAdapter(ArrayAdapter.createFromResource(this, R.array.UMageList,
				android.R.layout.simple_spinner_item));
		genderSpinner = (Spinner) findViewById(R.id.feedback_gender);
		genderSpinner.setAdapter(ArrayAdapter.createFromResource(this, R.array.UMgenderList,
				android.R.layout.simple_spinner_item));
		stateText = (TextView) findViewById(R.id.feedback_state);
		findViewById(R.id.feedback_submit).setOnClickListener(this);
		registerReceiver(resultReceiver, new IntentFilter("postFeedbackFinished"));
		// replies may have come for the feedback kept from earlier visits
		for (String feedbackId : getSharedPreferences("feedback", 0).getAll().keySet()) {
			fetchReply(feedbackId);
		}
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(resultReceiver);
		if (replyDialog != null) {
			replyDialog.dismiss();
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		String content = contentText.getText().toString().trim();
		if (content.length() == 0) {
			showMessage(R.string.UMEmptyFbNotAllowed);
			return;
		}
		try {
			JSONObject feedback = new JSONObject();
			feedback.put("type", "new_feedback");
			feedback.put("content", content);
			feedback.put("age", ageSpinner.getSelectedItem());
			feedback.put("gender", genderSpinner.getSelectedItem());
			new PostFeedbackThread(feedback, this).start();
			stateText.setText(R.string.UMFb_Atom_State_Sending);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private final BroadcastReceiver resultReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("succeed".equals(intent.getStringExtra("PostFeedbackBroadcast"))) {
				stateText.setText(R.string.feedback_sent);
				fetchReply(intent.getStringExtra("feedback_id"));
			} else {
				stateText.setText(R.string.UMFbList_ListItem_State_Fail);
			}
		}
	};

	/**
	 * Asks the feedback server in the background for a reply to the feedback.
	 */
	private void fetchReply(final String feedbackId) {
		new Thread() {
			@Override
			public void run() {
				try {
					String reply = HttpUtility.httpGetString(replyUrl + HttpUtility.getUrlEncodeString(feedbackId));
					Message message = replyHandler.obtainMessage();
					message.getData().putString("newReplyContent", reply.trim());
					replyHandler.sendMessage(message);
				} catch (java.io.IOException e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	/**
	 * Shows a new reply in the new-reply dialog over the current screen; an empty reply, one
	 * already confirmed, or one that comes while the dialog shows another, shows nothing.
	 */
	static void updateReplyContent(String content) {
		Activity activity = ActivityManager.getCurrentActivity();
		if (content == null || content.length() == 0 || activity == null
				|| (replyDialog != null && replyDialog.isShowing())
				|| SharePreferenceHelper.getBoolean(activity, "feedback_reply", content, false)) {
			return;
		}
		currentReply = content;
		View view = activity.getLayoutInflater().inflate(R.layout.reply_dialog, null);
		((TextView) view.findViewById(R.id.reply_text)).setText(content);
		AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(R.string.UMNewReplyAlertTitle)
				.setView(view).create();
		view.findViewById(R.id.reply_confirm).setOnClickListener(new ConfirmClickListener(dialog));
		view.findViewById(R.id.reply_dismiss).setOnClickListener(new DismissClickListener(dialog));
		dialog.show();
		replyDialog = dialog;
	}
}
