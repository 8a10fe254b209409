/*
 * Feedback form where the user enters contact details and a message, and the submit button posts
 * them to the API as a FeedbackInfo JSON body, then shows a confirmation toast and closes. A
 * setting caps the message length and also sets the first counter value, and the submit button
 * starts disabled. The text watcher and click listeners are given this activity so they can reach
 * its package-level fields.
 */
package com.caltano.activity;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.caltano.App;
import com.caltano.AppSettings;
import com.caltano.R;
import com.caltano.business.api.ApiClient;
import com.caltano.business.request.ApiRequest;
import com.caltano.business.api.converter.JsonRequestConverter;
import com.caltano.business.api.converter.JsonResponseConverter;
import com.caltano.business.api.impl.DefaultApiClient;
import com.caltano.business.api.model.FeedbackInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class FeedbackActivity extends BaseActivity {

	private RelativeLayout backButton = null;
	RelativeLayout submitButton = null;
	private ImageView backIcon = null;
	ImageView submitIcon = null;
	private TextView titleText = null;

	EditText contactInput = null;
	EditText contentInput = null;
	TextView counterText = null;
	int maxLength = 512;

	// true when the view holds non-blank text
	static boolean hasText(TextView view) {
		// Trimming first means input made only of spaces counts as empty.
		return !TextUtils.isEmpty(view.getText().toString().trim());
	}

	static void submitFeedback(FeedbackActivity activity) {
		// Both inputs are trimmed before sending, and contact is not checked here, so it may be
		// empty.
		String contact = activity.contactInput.getText().toString().trim();
		String content = activity.contentInput.getText().toString().trim();
		ApiClient client = new DefaultApiClient();
		ApiRequest<FeedbackInfo, JSONObject, JSONObject> request = new ApiRequest<>(App.getContext());
		request.setApiPath("/Z");
		request.setMethod(Integer.valueOf(0));
		request.setRequestConverter(new JsonRequestConverter());
		request.setResponseConverter(new JsonResponseConverter());
		FeedbackInfo feedback = new FeedbackInfo();
		feedback.setContent(content);
		feedback.setContact(contact);
		request.setBody(feedback);
		Map<String, String> headers = new HashMap<>();
		// Each submission gets a new random UUID for this header.
		headers.put("x-wiw-ct", UUID.randomUUID().toString());
		request.setHeaders(headers);
		client.postFeedback(request);
		// The toast and finish run as soon as postFeedback returns, and nothing here reads the
		// server's reply.
		Toast.makeText(App.getContext(), R.string.wl_ui_feedback_submitted, Toast.LENGTH_SHORT).show();
		activity.finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wl_ui_feedback_info);

		backButton = (RelativeLayout) findViewById(R.id.wl_ui_back_button);
		submitButton = (RelativeLayout) findViewById(R.id.wl_ui_save_button);
		backIcon = (ImageView) findViewById(R.id.wl_ui_back_button_icon);
		submitIcon = (ImageView) findViewById(R.id.wl_ui_save_button_icon);
		titleText = (TextView) findViewById(R.id.wl_ui_title);

		titleText.setText(R.string.wl_ui_user_feedback_info);
		submitIcon.setImageResource(R.drawable.wl_app_user_feedback_submit_selector);

		backButton.setOnClickListener(new FinishFeedbackClickListener(this));
		submitButton.setOnClickListener(new SubmitFeedbackClickListener(this));
		// The button and its icon both start disabled so the icon's selector drawable shows the
		// inactive state.
		submitButton.setEnabled(false);
		submitIcon.setEnabled(false);

		// 输入联系方法
		contactInput = (EditText) findViewById(R.id.wl_ui_feedback_contact_input);
		// 输入反馈内容
		contentInput = (EditText) findViewById(R.id.wl_ui_feedback_content_input);
		counterText = (TextView) findViewById(R.id.wl_ui_feedback_content_count);
		// The setting replaces the field's default of 512, and the counter first shows the whole
		// limit, for example 512.
		maxLength = AppSettings.getInstance().getMaxDescLength();
		counterText.setText(String.valueOf(maxLength));
		// LengthFilter drops characters past the limit while typing or pasting, so the content
		// never exceeds maxLength.
		contentInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
		contentInput.addTextChangedListener(new FeedbackTextWatcher(this));
	}

	@Override
	public void onBackPressed() {
		finish();
	}
}
