/*
 * Handles the row chosen in the avatar-source dialog. Row 0 starts a camera capture into a fixed
 * file in the avatar directory, row 1 opens the Crop library's image picker, and any other index
 * does nothing.
 */
package com.caltano.activity;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import com.caltano.AppResources;
import com.caltano.R;

import java.io.File;

final class AvatarSourceClickListener implements DialogInterface.OnClickListener {
		
		AvatarSourceClickListener(final AvatarPickClickListener parent) {
			this.parent = parent;
		}
		
		@Override
		public final void onClick(final DialogInterface arg0, final int arg1) {
			if (0 == arg1) {
					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					// The file name is appended to getAvatarDir() with no separator added, and the
					// camera writes its image to that file.
					intent.putExtra(MediaStore.EXTRA_OUTPUT, 
							Uri.fromFile(new File(
									AppResources.getAvatarDir() + 
									"cap-avatar.jpg")));
					try {
						// The capture result comes back to the activity's onActivityResult under
						// request code 9999.
						parent.activity.startActivityForResult(intent, 9999);
					} catch (ActivityNotFoundException exception) {
						// When no app can take the capture intent, a toast is shown and the image
						// picker opens instead.
						Toast.makeText(parent.activity, R.string.no_camera, Toast.LENGTH_SHORT).show();
						com.soundcloud.android.crop.Crop.pickImage(parent.activity);
					}
				
			} else if (1 == arg1) {
				com.soundcloud.android.crop.Crop.pickImage(parent.activity);
			}
		}

		final AvatarPickClickListener parent;
		
	} //End of class AvatarSourceClickListener
