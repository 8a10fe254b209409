/*
 * Shows a short toast naming the user, built from the nickname or username in AppSettings followed
 * by the sign_up_success_domain string. SignUpSuccessCallback posts it to the UI thread.
 */
package com.caltano.fragment.account;

import android.widget.Toast;

import com.caltano.App;
import com.caltano.AppSettings;
import com.caltano.R;

import org.apache.commons.lang.StringUtils;

		final class ShowSignUpHintRunnable implements Runnable {
			final SignUpSuccessCallback owner;

			ShowSignUpHintRunnable(SignUpSuccessCallback owner) {this.owner = owner;}

			@Override
			public void run() {
				String domain = App.getContext().getResources().getString(R.string.sign_up_success_domain);
				String data;
				AppSettings appSettings = AppSettings.getInstance(App.getContext());
				String name = appSettings.getUsername();
				String nick = appSettings.getNickname();
				// the hint shows the nickname, or the username when no nickname is set
				if (StringUtils.isNotBlank(nick)) {
					data = nick + domain;
				} else if (StringUtils.isNotBlank(name)) {
					// A blank nickname with username "ann" lands here and shows "ann" followed by
					// the domain text.
					data = name + domain;
				} else {
					// With both names blank, no toast appears.
					return;
				}
				Toast.makeText(App.getContext(), data, Toast.LENGTH_SHORT).show();
			}
		}
