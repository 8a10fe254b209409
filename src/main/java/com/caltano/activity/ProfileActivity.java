/*
 * Lets the user view and edit the current account's avatar, nickname, credentials and email
 * binding, sending each edit as its own ApiRequest whose listener objects receive the outcome.
 * onCreate binds the zoom, header and content views of a PullToZoomScrollView, registers on
 * EventBus and requests the profile; initHeaderView and initContentView redraw everything from
 * AppSettings. An avatar edit runs from a camera or image result through beginCrop and handleCrop,
 * which sets mIsAvartarChanged; that flag shows the upload menu item and makes leaving the screen
 * ask whether to save first. Text edits use managed dialogs 4 to 7, which onCreateDialog builds
 * once and onPrepareDialog refreshes before each show. mProgressDialog, mBindStatus,
 * mImportAnonymous and mIsFinishing are fields shared by the dialogs, the request methods and the
 * listeners.
 */
package com.caltano.activity;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dd.processbutton.iml.ActionProcessButton;
import com.devspark.robototextview.util.RobotoTypefaceManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.soundcloud.android.crop.Crop;
import com.caltano.App;
import com.caltano.AppResources;
import com.caltano.AppSettings;
import com.caltano.R;
import com.caltano.business.request.ApiRequest;
import com.caltano.business.remote.IPhotoApiClient;
import com.caltano.business.request.listener.CommonErrorListener;
import com.caltano.business.payload.UserDetail;
import com.caltano.business.request.signer.PictureUrls;
import com.caltano.util.BitmapUtils;
import com.caltano.util.DialogHelper;
import com.caltano.fragment.account.AccountUpdatedEvent;
import com.caltano.fragment.account.SignInEvent;
import com.caltano.fragment.account.SignUpEvent;
import com.caltano.fragment.post.camera.ExifReader;
import com.caltano.view.TextFormatter;
import com.caltano.view.widget.PullToZoomScrollView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.lang.StringUtils;
import org.json.JSONObject;

import de.greenrobot.event.EventBus;

/**
 * Shows and edits the current account's profile: its avatar, nickname, account credentials and
 * email binding. Each edit is sent through IPhotoApiClient with its own success and error
 * listeners. The screen is redrawn from AppSettings whenever a sign-in, sign-up or account update
 * event arrives on EventBus.
 */
public class ProfileActivity extends BaseActivity {

	/**
	 * Request code matched in onActivityResult; a result with this code is read from
	 * cap-avatar.jpg in the avatar directory, and an empty or missing file shows a toast instead
	 * of cropping.
	 */
	public static final int REQUEST_CAMERA = 9999;
	/**
	 * The three email binding states that mBindStatus can hold. initContentView picks one from the
	 * stored email and its confirmation flag, and the state then chooses dialog titles and whether
	 * tapping the email opens dialog 7.
	 */
	static int UNBINDED = 0;
	static int UNCONFIRMED = 1;
	static int BINDED = 2;

	private TextView mUserName;// name as id.
	TextView mBindEmail;
	TextView mNickName;

	private PullToZoomScrollView mScrollView;

	private ImageView mAvatarView;
	private ImageView mBackgroundView;
	private ActionProcessButton mSwitchAccountButton;
	private ActionProcessButton mCreateAccountButton;

	private TextView mAccountInfo;
	private TextView mAnonymousHint;
	private TextView mBindEmailHint;
	private TextView mChangePassword;

	private View mRebindEmailLayout;
	private View mUnbindEmailLayout;
	private TextView mRebindEmail;
	private TextView mUnbindEmail;

	/**
	 * Stays UNBINDED until initContentView runs during setupContentView.
	 */
	int mBindStatus = UNBINDED;
	/**
	 * Sent as age 1 when true and 0 when false by saveAccountInfo. The account dialog's checkbox
	 * shows the inverse of this flag. The switch-account button sets it to true and the
	 * create-account button sets it to false before opening dialog 4.
	 */
	boolean mImportAnonymous = true;
	/**
	 * Set only by handleCrop after a cropped bitmap is shown; read through isPorfileChanged by the
	 * back key, the home button and the options menu.
	 */
	boolean mIsAvartarChanged = false;
	CharSequence[] avatarPickCharSequence = null;

	/**
	 * One progress dialog shared by all requests; each request method dismisses a showing one
	 * before it shows its own, so no more than one is open at a time.
	 */
	ProgressDialog mProgressDialog = null;
	/**
	 * Set by saveAvatar from its argument and cleared by confirmAvatar when the confirm request is
	 * not accepted.
	 */
	boolean mIsFinishing = false;
	/**
	 * Crops to a square written to the avatar directory under the current access key with no file
	 * extension; handleCrop reads EXIF from this same path. Both aspect values are the avatar
	 * size, so the ratio is always 1:1, e.g. 200 by 200.
	 */
	private void beginCrop(Uri source) {
		int avatarSize = AppSettings.getInstance().getAvatarSize();
		File targetFile = new File(AppResources.getAvatarDir()+AppSettings.currentAccessKey());
		Uri destination = Uri.fromFile(targetFile);
		new Crop(source).output(destination).asSquare().withAspect(avatarSize, avatarSize).start(this);
	}

	/**
	 * Puts the email in the body's city field with level 1 on /U; unbindEmail uses the same call
	 * with level 2. The progress dialog appears only when putUserEmailBinding returns true, and
	 * its title follows mBindStatus: UNBINDED gives bind_email, UNCONFIRMED gives unconfirm_email
	 * and BINDED gives update_email.
	 */
	final void bindEmail(String email) {
		final IPhotoApiClient api = new IPhotoApiClient();

		ApiRequest<UserDetail, JSONObject, JSONObject> req = new ApiRequest<UserDetail, JSONObject, JSONObject>(App.getContext());
		req.setApiPath("/U");
		req.setRequestId(0);
		req.setSuccessListener(new BindEmailSuccessListener(this, email));
		req.setErrorListener(new BindEmailResponseListener(this, email));

		UserDetail body = new UserDetail();
		body.setCity(email);
		body.setLevel(1);
		req.setBody(body);

		if(api.putUserEmailBinding(req)) {
			if(mProgressDialog != null && mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
			if(mBindStatus == UNBINDED) {
				mProgressDialog = ProgressDialog.show(this, DialogHelper.getStringRes(R.string.bind_email), DialogHelper.getDeleteText(), true, false);
			} else if(mBindStatus == UNCONFIRMED) {
				mProgressDialog = ProgressDialog.show(this, DialogHelper.getStringRes(R.string.unconfirm_email), DialogHelper.getDeleteText(), true, false);
			} else if(mBindStatus == BINDED) {
				mProgressDialog = ProgressDialog.show(this, DialogHelper.getStringRes(R.string.update_email), DialogHelper.getDeleteText(), true, false);
			}
		}
	}

	/**
	 * Sends the key in the hobby field and the avatar URL in the signature field to /U?d=4.
	 * AvatarChangeSuccessListener receives the file name and URL.
	 */
	final void confirmAvatar(final String fileName, final String avatarUrl, String key) {
		final IPhotoApiClient api = new IPhotoApiClient();
		ApiRequest<UserDetail, JSONObject, JSONObject> req = new ApiRequest<UserDetail, JSONObject, JSONObject>(App.getContext());
		req.setApiPath("/U?d=4");
		req.setRequestId(0);
		req.setSuccessListener(new AvatarChangeSuccessListener(this, fileName, avatarUrl));
		req.setErrorListener(new UpdateFailedListener(this));

		UserDetail body = new UserDetail();
		body.setHobby(key);
		body.setSignature(avatarUrl);
		req.setBody(body);

		// When the request is not accepted no listener will run, so the finishing flag is cleared
		// and the progress dialog is closed here. The dismissal goes through runOnUiThread so it
		// runs on the UI thread whichever thread calls this method.
		if(!api.putUserAvatarConfirm(req)) {
			mIsFinishing = false;
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					if(mProgressDialog != null && mProgressDialog.isShowing()) {
						mProgressDialog.dismiss();
					}
				}
			});
		}
	}

	@Override
	protected Dialog onCreateDialog(int id, Bundle args) {
		// Ids 4 and 5 share the account dialog, 6 is the nickname dialog and 7 the email dialog;
		// any other id gives null. The activity creates each managed dialog once and reuses it, so
		// per-show state is set in onPrepareDialog.
		return id == 4 	? dialogAccountInfo(id, args):
			id == 5 	? dialogAccountInfo(id, args):
				id == 6 	? dialogNickname(args):
					id == 7 		? dialogBindEmail(args):
						null;
	}

	/**
	 * Builds the account dialog from register_fragment. The field with id register_password holds
	 * the nickname and the one with id register_email holds the password, both when filled and
	 * when read on confirm.
	 */
	private Dialog dialogAccountInfo(int id, Bundle args) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		View layout = View.inflate(this, R.layout.register_fragment, null);

		TextView hint = (TextView) layout.findViewById(R.id.simple_edit_title);
		final EditText usernameView = (EditText) layout.findViewById(R.id.register_username);
		final EditText nicknameView = (EditText) layout.findViewById(R.id.register_password);
		final EditText passwordView = (EditText) layout.findViewById(R.id.register_email);
		final CheckBox anonymous = (CheckBox) layout.findViewById(R.id.anonymous);

		// The checkbox shows the inverse of mImportAnonymous, and the positive button writes that
		// inverse back, so an unchanged checkbox leaves the flag as it was.
		anonymous.setChecked(!mImportAnonymous);
		usernameView.setText(mUserName.getText());
		nicknameView.setText(mNickName.getText());
		passwordView.setText("");

		usernameView.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void afterTextChanged(Editable s) {
				// Clears any error mark on the username once the user edits it.
				usernameView.setError(null);
			}
		});

		hint.setText(R.string.register_proflie);
		builder.setView(layout);
		builder.setPositiveButton(DialogHelper.getDialogTitle(), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				mImportAnonymous = !anonymous.isChecked();
				// Arguments go in the order username, nickname, password, matching
				// saveAccountInfo.
				saveAccountInfo(usernameView.getText().toString(), nicknameView.getText().toString(), passwordView.getText().toString());
			}
		});
		builder.setNegativeButton(DialogHelper.getMessage(), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {

			}
		});
		return builder.create();
	}

	/**
	 * Prefills the current email and sets the title from mBindStatus. Confirming calls bindEmail,
	 * which picks its progress title from the same status.
	 */
	private Dialog dialogBindEmail(Bundle args/*args unused*/){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		View layout = View.inflate(this, R.layout.simple_edit_fragment,null);

		final EditText edit = (EditText) layout.findViewById(R.id.simple_edit);
		edit.setHint(R.string.hint_email);
		edit.setText(mBindEmail.getText());
		edit.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

		setBindEmailTitle((TextView) layout.findViewById(R.id.simple_edit_title));

		builder.setView(layout);
		builder.setPositiveButton(DialogHelper.getDialogTitle(), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				bindEmail(edit.getText().toString());
			}
		});

		builder.setNegativeButton(DialogHelper.getMessage(), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});
		return builder.create();
	}

	/**
	 * Prefills the shown nickname; confirming sends the edited text through saveNickName.
	 */
	private Dialog dialogNickname(Bundle args/*args unused*/){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		View layout = View.inflate(this, R.layout.simple_edit_fragment,null);

		final EditText edit = (EditText) layout.findViewById(R.id.simple_edit);
		edit.setHint(R.string.bind_nickname);
		edit.setText(mNickName.getText());

		TextView tv = (TextView) layout.findViewById(R.id.simple_edit_title);
		tv.setText(R.string.bind_nickname);

		builder.setView(layout);
		builder.setPositiveButton(DialogHelper.getDialogTitle(), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				saveNickName(edit.getText().toString());
			}
		});

		builder.setNegativeButton(DialogHelper.getMessage(), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});
		return builder.create();
	}

	/**
	 * Prompt shown when leaving with an unsaved avatar. The first listener uploads with
	 * isFinishing true; the second finishes the activity and drops the cropped image.
	 */
	private void dialogSaveChanged() {
		DialogHelper.showDefaultDialog(this, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				saveAvatar(true);
			}
		}, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		});
	}

	/**
	 * The cancel listener does nothing; the confirm listener calls unbindEmail.
	 */
	final void dialogUnbindEmail() {
		DialogHelper.showDialog(this, R.string.unbind_email, R.string.are_you_sure_you_want_to_unbind_this_email, DialogHelper.getCancelText(), DialogHelper.getConfirmText(),
				new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		}, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				unbindEmail();
			}
		});
	}

	/**
	 * On RESULT_OK the cropped bitmap is loaded from the EXTRA_OUTPUT URI and rotated by the EXIF
	 * orientation of the crop output file. resultCode 404 shows the error carried in the "error"
	 * extra. Any other result code is ignored.
	 */
	private void handleCrop(int resultCode, Intent result) {
		if (resultCode == RESULT_OK) {
			Uri uri = (Uri) result.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
			try {
				Bitmap temp = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
				try {
					ExifReader exif = new ExifReader();
					exif.setFilePath(AppResources.getAvatarDir()+AppSettings.currentAccessKey());

					// A missing orientation tag gives rotation 0, so the bitmap is kept as is. A
					// tag that ExifReader maps to 90 degrees rotates it 90 degrees before display.
					Integer orientationValue = exif.readTagValue(ExifReader.TAG_ORIENTATION);
					int rotation = orientationValue == null ? 0: ExifReader.getRotationDegrees(orientationValue.shortValue());
					if (rotation != 0) {
						temp = BitmapUtils.rotate(temp, rotation);
					}
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				mAvatarView.setImageBitmap(temp);
				mBackgroundView.setImageBitmap(temp);
				// Reached only when the bitmap decoded, so a decode failure leaves the flag and
				// menu unchanged. invalidateOptionsMenu makes onPrepareOptionsMenu show the upload
				// item.
				mIsAvartarChanged = true;
				invalidateOptionsMenu();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else if (resultCode == 404) {
			// crop error
			Throwable throwable = (Throwable) result.getSerializableExtra("error");
			Toast.makeText(this, throwable.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Redraws the content area from AppSettings and sets mBindStatus, which the click listeners
	 * and dialog titles read later.
	 */
	final void initContentView() {
		AppSettings settings = AppSettings.getInstance(App.getContext());
		String username = settings.getUsername();
		String nickname = settings.getNickname();
		String email    = settings.getEmail();

		mUserName.setText(username);
		// Anonymous accounts get the import label, the hint, a set-password label and a tappable
		// username with an expand icon; the username listener opens dialog 5 only in this case.
		if(settings.isAnonymous()) {
			mAccountInfo.setText(R.string.import_account);
			mAnonymousHint.setVisibility(View.VISIBLE);
			mChangePassword.setText(R.string.set_password);
			mUserName.setEnabled(true);
			mUserName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_expand_mini, 0);
		} else {
			mAccountInfo.setText(R.string.register_proflie);
			mAnonymousHint.setVisibility(View.GONE);
			mChangePassword.setText(R.string.change_password);
			mUserName.setEnabled(false);
			mUserName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}

		// With neither username nor email stored, the first button reads login and the
		// create-account button is shown; otherwise it reads switch account and create-account is
		// hidden.
		if(StringUtils.isBlank(username) && StringUtils.isBlank(email)) {
			mSwitchAccountButton.setText(R.string.login_account);
			mCreateAccountButton.setVisibility(View.VISIBLE);
		} else {
			mSwitchAccountButton.setText(R.string.switch_account);
			mCreateAccountButton.setVisibility(View.GONE);
		}

		mNickName.setText(nickname);
		mBindEmail.setText(email);
		// A stored email shows the rebind row; confirmation decides between BINDED, which also
		// shows unbind, and UNCONFIRMED, which keeps the hint visible instead.
		if(StringUtils.isNotBlank(email)) {
			mBindEmail.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			mRebindEmailLayout.setVisibility(View.VISIBLE);

			if(settings.isEmailConfirmed()) {
				mBindStatus = BINDED;
				mRebindEmail.setText(R.string.update_email);
				mUnbindEmailLayout.setVisibility(View.VISIBLE);
				mBindEmailHint.setVisibility(View.GONE);
			} else {
				mBindStatus = UNCONFIRMED;
				mRebindEmail.setText(R.string.unconfirm_email);
				mUnbindEmailLayout.setVisibility(View.GONE);
				mBindEmailHint.setVisibility(View.VISIBLE);
			}
		} else {
			// No email: the expand icon and the UNBINDED state make the email line itself open
			// dialog 7.
			mBindEmail.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.icon_expand_mini, 0);
			mBindEmailHint.setVisibility(View.VISIBLE);
			mBindStatus = UNBINDED;
			mRebindEmailLayout.setVisibility(View.GONE);
			mUnbindEmailLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * The avatar's selected state follows whether the account is anonymous. Pending loads are
	 * cancelled and placeholders set first, so an older load cannot overwrite the redraw.
	 */
	private void initHeaderView() {
		AppSettings settings = AppSettings.getInstance(App.getContext());
		String avatar = settings.getAvatar();
		String currentAccessKey = settings.getAccessKey();

		if(AppSettings.isCurrentAnonymous()) {
			mAvatarView.setSelected(false);
		} else {
			mAvatarView.setSelected(true);
		}
		ImageLoader.getInstance().cancelDisplayTask(mAvatarView);
		ImageLoader.getInstance().cancelDisplayTask(mBackgroundView);

		mAvatarView.setImageResource(R.drawable.content_picture_empty_profile);
		mBackgroundView.setImageResource(R.drawable.content_picture_empty_profile_background);
		// The local file is named access key plus ".jpg". When both it and a remote avatar exist,
		// both loads are started, and the remote one is started last for each view.
		String filename = AppResources.getAvatarDir()+currentAccessKey+".jpg";
		File avatarFile = new File(filename);
		if(avatarFile.exists())  {
			ImageLoader.getInstance().displayImage(Uri.fromFile(avatarFile).toString(), mAvatarView, App.getDefaultOptions());
			ImageLoader.getInstance().displayImage(Uri.fromFile(avatarFile).toString(), mBackgroundView, App.getAvatarOptions());
		}
		if(StringUtils.isNotBlank(avatar)) {
			ImageLoader.getInstance().displayImage(PictureUrls.buildPicUrl(avatar, settings.getAvatarPictureType()), mAvatarView, App.getDefaultOptions());
			ImageLoader.getInstance().displayImage(PictureUrls.buildPicUrl(avatar, settings.getAvatarPictureType()), mBackgroundView, App.getAvatarOptions());
		}
	}

	/**
	 * 初始化用户资料。
	 */
	private void initUserProfile() {
		// Plain GET of /U with no progress dialog; ProfileLoadCallback handles the response and
		// CommonErrorListener handles failures.
		final IPhotoApiClient api = new IPhotoApiClient();

		ApiRequest<Void, JSONObject, JSONObject> req = new ApiRequest<Void, JSONObject, JSONObject>(App.getContext());
		req.setApiPath("/U");
		req.setRequestId(0);
		req.setSuccessListener(new ProfileLoadCallback(this));
		req.setErrorListener(new CommonErrorListener());

		api.getWithoutBody(req);
	}

	private void initZoomView() {

	}

	/**
	 * Only the avatar counts as an unsaved change; nickname, account and email edits are sent as
	 * soon as their dialogs are confirmed.
	 */
	private boolean isPorfileChanged() {
		return mIsAvartarChanged;
	}

	/**
	 * Maps the username to the body's nickname field, the nickname to bio, the password to avatar,
	 * and mImportAnonymous to age 1 or 0. LoginSuccessListener receives all three raw values.
	 */
	final void saveAccountInfo(String username, String nickname, String password){
		final IPhotoApiClient api = new IPhotoApiClient();

		ApiRequest<UserDetail, JSONObject, JSONObject> req = new ApiRequest<UserDetail, JSONObject, JSONObject>(App.getContext());
		req.setApiPath("/U");
		req.setRequestId(0);
		req.setSuccessListener(new LoginSuccessListener(this, username, nickname, password));
		req.setErrorListener(new ProfileOperationFailedListener(this));

		UserDetail body = new UserDetail();
		body.setNickname(username);
		body.setBio(nickname);
		body.setAvatar(password);
		body.setAge(mImportAnonymous?1:0);
		req.setBody(body);

		if(api.putUserAccount(req)) {
			if(mProgressDialog != null && mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
			mProgressDialog = ProgressDialog.show(this, DialogHelper.getStringRes(R.string.register_proflie), DialogHelper.getRetryText(), true, false);
		}
	}

	/**
	 * isFinishing is true from the leave-screen prompt and false from the upload menu item. A
	 * fresh UUID goes in the body's website field with points 2 and is also handed to
	 * AvatarUploadListener with the access key.
	 */
	final void saveAvatar(boolean isFinishing) {
		mIsFinishing = isFinishing;
		final String uuid = UUID.randomUUID().toString();

		final IPhotoApiClient api = new IPhotoApiClient();
		ApiRequest<UserDetail, JSONObject, JSONObject> req = new ApiRequest<UserDetail, JSONObject, JSONObject>(App.getContext());
		req.setApiPath("/U");
		req.setRequestId(0);
		req.setSuccessListener(new AvatarUploadListener(this, uuid, AppSettings.currentAccessKey()));
		req.setErrorListener(new ProfileUpdateFailedListener(this));

		UserDetail body = new UserDetail(); 
		body.setPoints(2);
		body.setWebsite(uuid);
		Map<String, String> headers = new HashMap<String, String>();
		// The header carries a second random UUID, separate from the one in the body.
		headers.put("x-wiw-ct", UUID.randomUUID().toString());
		req.setHeaders(headers);
		req.setBody(body);

		if(api.putUserAvatarUpload(req)) {
			if(mProgressDialog != null && mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
			mProgressDialog = ProgressDialog.show(this, DialogHelper.getStringRes(R.string.my_account_uploading), DialogHelper.getRetryText(), true, false);
		}
	}

	/**
	 * Sends the nickname in the body's bio field; NicknameChangeSuccessListener receives the new
	 * value.
	 */
	final void saveNickName(String nickname){
		final IPhotoApiClient api = new IPhotoApiClient();

		ApiRequest<UserDetail, JSONObject, JSONObject> req = new ApiRequest<UserDetail, JSONObject, JSONObject>(App.getContext());
		req.setApiPath("/U");
		req.setRequestId(0);
		req.setSuccessListener(new NicknameChangeSuccessListener(this, nickname));
		req.setErrorListener(new ProfileOperationFailedListener(this));

		UserDetail body = new UserDetail();
		body.setBio(nickname);
		req.setBody(body);

		if(api.putUserNickname(req)) {
			if(mProgressDialog != null && mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
			mProgressDialog = ProgressDialog.show(this, DialogHelper.getStringRes(R.string.bind_nickname), DialogHelper.getRetryText(), true, false);
		}
	}

	/** Called by onCreate() */
	private void setupContentView(View contentView) {
		// Binds the content views and their click actions: the username opens dialog 5, change
		// password opens 4, nickname opens 6, and both the email line and rebind open 7, but the
		// email line only when UNBINDED.
		mAccountInfo = (TextView) contentView.findViewById(R.id.account_info);
		mAnonymousHint = (TextView) contentView.findViewById(R.id.anonymous_hint);
		mBindEmailHint = (TextView) contentView.findViewById(R.id.bind_email_hint);

		mUserName = (TextView) contentView.findViewById(R.id.user_name);
		mUserName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(AppSettings.isCurrentAnonymous()) {
					showDialog(5);
				}
			}
		});

		mChangePassword = (TextView) contentView.findViewById(R.id.change_password);
		mChangePassword.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showDialog(4);
			}
		});

		mNickName = (TextView) contentView.findViewById(R.id.user_nickname);
		mNickName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog(6);
			}
		});

		mBindEmail = (TextView) contentView.findViewById(R.id.bind_email);
		mBindEmail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mBindStatus == UNBINDED) {
					showDialog(7);
				}
			}
		});

		mRebindEmail = (TextView) contentView.findViewById(R.id.rebind_email);
		mRebindEmail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog(7);
			}
		});

		mUnbindEmail = (TextView) contentView.findViewById(R.id.unbind_email);
		mUnbindEmail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogUnbindEmail();
			}
		});
		mRebindEmailLayout = contentView.findViewById(R.id.rebind_email_layout);
		mUnbindEmailLayout = contentView.findViewById(R.id.unbind_email_layout);

		mSwitchAccountButton = (ActionProcessButton) contentView.findViewById(R.id.login_account);
		mSwitchAccountButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Setting the flag before showing dialog 4 lets onPrepareDialog set the checkbox
				// for this entry point: unchecked here, checked from create account.
				mImportAnonymous = true;
				showDialog(4);
			}
		});

		mCreateAccountButton = (ActionProcessButton) contentView.findViewById(R.id.create_account);
		mCreateAccountButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mImportAnonymous = false;
				showDialog(4);
			}
		});

		// Runs last, after every content view it writes to has been assigned.
		initContentView();
	}

	/**  Called by onCreate() */
	private void setupHeaderView(View headerView) {
		mAvatarView = (ImageView) headerView.findViewById(R.id.profile_avatar);
		mAvatarView.setOnClickListener(new AvatarPickClickListener(this));

		// Also writes to mBackgroundView, so setupZoomView has to run before this method.
		initHeaderView();
	}

	private void setupZoomView(View zoomView) {
		mBackgroundView = (ImageView) zoomView.findViewById(R.id.profile_background);
	}

	/**
	 * Sends the email currently shown on screen with level 2 to the same binding call that
	 * bindEmail uses.
	 */
	final void unbindEmail() {
		final IPhotoApiClient api = new IPhotoApiClient();

		ApiRequest<UserDetail, JSONObject, JSONObject> req = new ApiRequest<UserDetail, JSONObject, JSONObject>(App.getContext());
		req.setApiPath("/U");
		req.setRequestId(0);
		req.setSuccessListener(new UnbindEmailSuccessListener(this));
		req.setErrorListener(new BindStatusErrorListener(this));

		UserDetail body = new UserDetail();
		body.setCity(mBindEmail.getText().toString());
		body.setLevel(2);
		req.setBody(body);

		if(api.putUserEmailBinding(req)) {
			if(mProgressDialog != null && mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
			mProgressDialog = ProgressDialog.show(this, DialogHelper.getStringRes(R.string.unbind_email), DialogHelper.getDeleteText(), true, false);
		}
	}

	/** Handles camera, gallery pick and crop results. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent result) {
		// File.length returns 0 both for an empty file and for a missing one, so either case shows
		// the no-picture toast.
		if(requestCode == REQUEST_CAMERA && resultCode == RESULT_OK) {
			File file = new File(AppResources.getAvatarDir()+"cap-avatar.jpg");
			if(file.length() == 0) {
				Toast.makeText(App.getContext(), R.string.camera_no_picture, Toast.LENGTH_SHORT).show();
			} else {
				Uri outputUri = Uri.fromFile(file);
				beginCrop(outputUri);
			}
		} else if (requestCode == 9162 && resultCode == RESULT_OK) {
			// Crops the image URI returned in the result data.
			beginCrop(result.getData());
		} else if (requestCode == 6709) {
			// Passed on for every result code; handleCrop acts only on RESULT_OK and 404.
			handleCrop(resultCode, result);
		}
	}

	@Override
	public void onBackPressed() {
		// An uncropped or unsaved avatar routes back through the save prompt instead of closing.
		if(isPorfileChanged()) {
			dialogSaveChanged();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		//nothing else
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account);

		// The zoom, header and content views are prepared before they are read below.
		mScrollView = (PullToZoomScrollView) findViewById(R.id.zoom_scroll_view);
		mScrollView.prepareZoomView();
		mScrollView.prepareHeaderView();
		mScrollView.prepareContentView();

		ActionBar bar = getActionBar();
		bar.setLogo(R.drawable.profile_medal_vip);
		bar.setDisplayShowTitleEnabled(true);
		bar.setDisplayHomeAsUpEnabled(true);
		bar.setHomeButtonEnabled(true);
		setTitle(TextFormatter.format(R.string.title_register, RobotoTypefaceManager.obtainTypeface(this,AppResources.maxCount)));

		// Zoom first: initHeaderView, called from setupHeaderView, sets images on mBackgroundView.
		setupZoomView(mScrollView.getZoomView());
		setupHeaderView(mScrollView.getHeaderView());
		setupContentView(mScrollView.getContentView());

		// The isRegistered guard avoids a second registration of this activity.
		if(!EventBus.getDefault().isRegistered(this)){
			EventBus.getDefault().register(this);
		}

		// Requested after all views are bound and the bus registration is done.
		initUserProfile();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_profile, menu);
		return true;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pending image loads are cancelled and the activity is unregistered, so no event is
		// delivered to it after it is destroyed.
		ImageLoader.getInstance().cancelDisplayTask(mAvatarView);
		ImageLoader.getInstance().cancelDisplayTask(mBackgroundView);
		if(EventBus.getDefault().isRegistered(this)){
			EventBus.getDefault().unregister(this);
		}
	}

	/** called by EventBus. **/
	public void onEventMainThread(SignInEvent event){
		// Each of the three account events redraws the header, then the content, from AppSettings.
		initHeaderView();
		initContentView();
	}

	/** called by EventBus. **/
	public void onEventMainThread(AccountUpdatedEvent event){
		initHeaderView();
		initContentView();
	}

	/** called by EventBus. **/
	public void onEventMainThread(SignUpEvent event){
		initHeaderView();
		initContentView();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
		case R.id.action_photo_upload:
			// Uploads without closing the screen.
			saveAvatar(false);
			break;
		case android.R.id.home:
			// Home behaves like back, but finishes directly instead of calling
			// super.onBackPressed.
			if(isPorfileChanged()) {
				dialogSaveChanged();
			} else {
				finish();
			}
			break;

		default:
			result =  super.onOptionsItemSelected(item);
			break;
		}
		return result;
	}

	/** The email dialog's title follows the binding status. */
	private void setBindEmailTitle(TextView tv) {
		// A status outside the three constants leaves the title unchanged.
		if(mBindStatus == UNBINDED) {
			tv.setText(R.string.bind_email);
		} else if(mBindStatus == UNCONFIRMED) {
			tv.setText(R.string.unconfirm_email);
		} else if(mBindStatus == BINDED) {
			tv.setText(R.string.update_email);
		}
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog, Bundle args) {
		// Reused dialogs are refreshed here. For 4 and 5 the checkbox is reset from
		// mImportAnonymous; 4 hides register_hint and 5 shows it. Dialogs 6 and 7 reload the
		// nickname or email shown on screen, and 7 also retitles itself from mBindStatus.
		super.onPrepareDialog(id, dialog, args);
		if(id == 4 || id == 5) {
			((CheckBox) dialog.findViewById(R.id.anonymous)).setChecked(!mImportAnonymous);
		}
		if(id == 4) {
			TextView hint = (TextView) dialog.findViewById(R.id.register_hint);
			hint.setVisibility(View.GONE);
		} else if(id == 5) {
			TextView hint = (TextView) dialog.findViewById(R.id.register_hint);
			hint.setVisibility(View.VISIBLE);
		} else if(id == 6) {
			((EditText) dialog.findViewById(R.id.simple_edit)).setText(mNickName.getText());
		} else if(id == 7) {
			EditText edit = (EditText) dialog.findViewById(R.id.simple_edit);
			edit.setText(mBindEmail.getText());
			setBindEmailTitle((TextView) dialog.findViewById(R.id.simple_edit_title));
		}
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// The upload item is enabled and visible only while the avatar flag is set;
		// invalidateOptionsMenu in handleCrop triggers this check.
		MenuItem uploadItem = menu.findItem(R.id.action_photo_upload);
		if (uploadItem != null) {
			boolean visable = isPorfileChanged();
			uploadItem.setEnabled(visable);
			uploadItem.setVisible(visable);
		}

		return super.onPrepareOptionsMenu(menu);
	}
}
