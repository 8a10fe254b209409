/*
 * Opens the avatar-source chooser. It prepares the avatar directory, builds a list dialog from the
 * R.array.avatar_pick_dialog strings, and passes the chosen row to AvatarSourceClickListener,
 * which reaches the activity through this listener's field.
 */
package com.caltano.activity;

import android.app.AlertDialog;
import android.view.View;

import com.caltano.App;
import com.caltano.AppResources;
import com.caltano.R;
import com.caltano.util.ViewUtils;
import com.caltano.view.TextFormatter;

final class AvatarPickClickListener implements View.OnClickListener {
		
		AvatarPickClickListener(final ProfileActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public final void onClick(final View arg0) {
			ViewUtils.ensureNoMediaDir(AppResources.getAvatarDir(), true);
			final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			// The styled labels are built once and cached on the activity, so later clicks reuse
			// them instead of applying the typeface again.
			if (null == activity.avatarPickCharSequence) {
				final String[] avatarAssets = activity.getResources().getStringArray(
						R.array.avatar_pick_dialog);
				activity.avatarPickCharSequence = new CharSequence[avatarAssets.length];
				for (int i = 0; i < avatarAssets.length; ++i) {
					activity.avatarPickCharSequence[i] = TextFormatter.applyTypeface(
							avatarAssets[i], 
							com.devspark.robototextview.util.RobotoTypefaceManager.obtainTypeface(App.getContext(),
									AppResources.maxCount));
				}
			}
			
			// Row order matters: AvatarSourceClickListener treats index 0 as camera capture and
			// index 1 as the image picker, so the string array must keep that order.
			builder.setItems(activity.avatarPickCharSequence,
					new AvatarSourceClickListener(this));
			builder.create().show();
		}
		
		final ProfileActivity activity;
		
	} //End of class AvatarPickClickListener
