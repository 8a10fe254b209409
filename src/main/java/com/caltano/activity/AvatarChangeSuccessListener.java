/*
 * Handles the server's confirmation of a new avatar. It stores the picture id in AppSettings,
 * renames the uploaded file by appending ".jpg", and posts an AvatarChangedEvent. Unless the
 * activity is finishing, it then hands UI cleanup to AvatarChangeSuccessRunnable on the main
 * thread. The settings write, the rename and the event happen even while the activity is
 * finishing.
 */
package com.caltano.activity;

import com.caltano.App;
import com.caltano.AppResources;
import com.caltano.AppSettings;
import com.caltano.business.request.listener.EmptyResultListener;
import com.caltano.fragment.account.AvatarChangedEvent;

import de.greenrobot.event.EventBus;

import java.io.File;

import org.json.JSONObject;

final class AvatarChangeSuccessListener extends EmptyResultListener {
	final ProfileActivity			activity;
	private String					fileName;
	private String					pictureId;

	public AvatarChangeSuccessListener(final ProfileActivity activity, final String fileName, final String pictureId) {
		super();
		this.activity = activity;
		this.fileName = fileName;
		this.pictureId = pictureId;
	}

	@Override
	public final void onResponse(final JSONObject json) {
		super.onResponse(json);
		/*
		 * persist settings
		 */
		final AppSettings settings = AppSettings.getInstance(App.getContext());
		settings.setAvatar(pictureId);

		/*
		 * persist avatar for the user
		 */
		final File oldFile = new File(new StringBuilder(String.valueOf(AppResources.getAvatarDir())).append(fileName).toString());
		// No separator is inserted between the avatar directory and the name: dir "d/" and name
		// "k" rename "d/k" to "d/k.jpg".
		oldFile.renameTo(new File(new StringBuilder(String.valueOf(AppResources.getAvatarDir())).append(fileName)
				.append(".jpg").toString()));

		/*
		 * notification: avatar changed
		 */
		EventBus.getDefault().post(new AvatarChangedEvent());

		if (!activity.isFinishing()) {
			/*
			 * 1) reset avatar changed flag
			 * 2) refresh menu
			 * 3) make toast
			 */
			activity.runOnUiThread(new AvatarChangeSuccessRunnable(this));
		}
	}
}
