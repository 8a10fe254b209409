/*
 * On a successful response, ends MainActivity's notifications-loading state. It then sends the
 * integer under "da" to the activity's uiHandler as arg1 of a Message with what set to 1.
 */
package com.caltano.activity;

import android.os.Message;

import org.json.JSONObject;

import com.caltano.business.request.listener.EmptyResultListener;

final class CountdownMessageCallback extends EmptyResultListener {
	final MainActivity activity;
	
	CountdownMessageCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResponse(JSONObject response) {
		MainActivity.finishNotificationsLoading(this.activity);
		Message msg = new Message();
		// optInt yields 0 when the key is missing or not numeric, so such a response reports a
		// count of 0.
		msg.arg1 = response.optInt("da");
		msg.what = 1;
		this.activity.uiHandler.sendMessage(msg);
	}
	
	/* synthetic */ CountdownMessageCallback(MainActivity activity, byte b) {
		this(activity);
	}
}
