/*
 * After the base login listener handles the response, saves the account name given at construction
 * through AppSettings.setPassword. It then posts an AccountUpdatedEvent on the default EventBus so
 * subscribers can react to the changed account.
 */
package com.caltano.activity;

import org.json.JSONObject;

import com.caltano.App;
import com.caltano.AppSettings;
import com.caltano.business.request.listener.LoginResponseListener;
import com.caltano.fragment.account.AccountUpdatedEvent;
import de.greenrobot.event.EventBus;

final class BindAccountCallback extends LoginResponseListener {
	final MainActivity activity;
	
	String accountName;

	public BindAccountCallback(MainActivity activity, 
			String accountName) {
		this.activity = activity;
		this.accountName = accountName;
	}

	@Override
	public final void onResponse(JSONObject response) {
		super.onResponse(response);
		AppSettings.getInstance(App.getContext())
				.setPassword(this.accountName);
		// Posted only after the settings write, so a subscriber handling the event can read the
		// stored value.
		EventBus.getDefault().post(new AccountUpdatedEvent());
	}
}
