/*
 * Validates the trimmed nickname from the dialog's field and passes it to
 * ProfileActivity.saveNickName only when it is non-blank and within the AppSettings nickname
 * length bounds. Otherwise a toast is shown and nothing is saved.
 */
package com.caltano.activity;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.caltano.App;
import com.caltano.AppSettings;
import com.caltano.R;
import com.caltano.util.ToastUtils;

import org.apache.commons.lang.StringUtils;

final class SaveNicknameClickListener implements DialogInterface.OnClickListener {
		
		SaveNicknameClickListener(final ProfileActivity activity, final EditText et) {
			this.activity = activity;
			this.nicknameField = et;
		}
		
		@Override
		public final void onClick(final DialogInterface dialog, final int which) {
			String nickname = null;
			// A null Editable leaves the nickname null, which isBlank counts as blank.
			if (nicknameField.getText() != null) {
				nickname = nicknameField.getText().toString().trim();
			}

			if (StringUtils.isBlank(nickname)) {
				Toast.makeText(App.getContext(), R.string.errorLongerPassword,
						Toast.LENGTH_SHORT).show();
				return;
			} else if ((nickname.length() > AppSettings.currentMaxNicknameLength())
					|| (nickname.length() < AppSettings.currentMinNicknameLength())) {
				// Both bounds are inclusive, so a length equal to the minimum or the maximum
				// passes.
				ToastUtils.showThirdToast(App.getContext());
				return;
			}

			activity.saveNickName(nickname);
		}
		
		final ProfileActivity activity;
		private final EditText nicknameField;
		
	} //End of class SaveNicknameClickListener
