/*
 * Hosts the account fragments in R.id.content over a wide background image that slides back and
 * forth while the screen is started. The ACTION extra picks the first fragment, and the
 * FragmentHost callbacks swap in each next fragment on the back stack, each time fading in a
 * translucent overlay first. backLocked is set when a pin code is requested and cleared when the
 * password is reset; while it is set, the back key and the home button only show a toast.
 */
package com.caltano.activity;

import android.animation.ObjectAnimator;
import android.app.ActionBar;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.Toast;

import com.caltano.App;
import com.caltano.R;
import com.caltano.fragment.account.FragmentHost;
import com.caltano.fragment.account.PasswordChangeFragment;
import com.caltano.fragment.account.PinCodeRequestFragment;
import com.caltano.fragment.account.ProfileEditFragment;
import com.caltano.fragment.account.ResetPasswordFragment;
import com.caltano.fragment.account.SignUpFragment;

public class SignInActivity extends BaseActivity implements FragmentHost {

	//**************************************************************************************
	//*************************************** Fields ***************************************
	//**************************************************************************************
	
	private ImageView						backgroundImage 	= null;
	/**
	 * Faded in to 0.3 alpha by showOverlay; nothing here hides it again.
	 */
	private View							overlayView			= null;

	/**
	 * Static, so it is shared by all instances. onCreate writes it from the screen and bitmap
	 * sizes, and onStart reads it, so the latest onCreate's value applies.
	 */
	private static int						slideOffset			= 0;
	/**
	 * True from onPinCodeRequested until onPasswordReset.
	 */
	private boolean							backLocked			= false;

	//**************************************************************************************
	//******************************** Interface FragmentHost ******************************
	//**************************************************************************************
	
	@Override
	public final void onPinCodeRequested() {
		this.backLocked = true;
	}

	@Override
	public final void onPhoneNumberSubmitted(final String phoneNumber) {
		// Each step shows the overlay, replaces the content fragment and records the step on the
		// back stack, so back returns to the previous fragment unless backLocked is set.
		showOverlay();
		final FragmentManager fm = getSupportFragmentManager();
		final FragmentTransaction transaction = fm.beginTransaction();
		final ResetPasswordFragment fragment2 = new ResetPasswordFragment(
				phoneNumber);
		// The four animations are enter, exit, pop-enter and pop-exit, so moving forward uses the
		// left-slide pair and popping back uses the right-slide pair.
		transaction.setCustomAnimations(R.anim.fragment_slide_left_enter,
				R.anim.fragment_slide_left_exit, R.anim.fragment_slide_right_enter,
				R.anim.fragment_slide_right_exit);
		transaction.replace(R.id.content, fragment2);
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		transaction.addToBackStack(null);
		transaction.commit();
	}

	@Override
	public final void onPasswordReset() {
		this.backLocked = false;
	}

	@Override
	public final void onBackRequested() {
		showOverlay();
		final FragmentManager fm = getSupportFragmentManager();
		final FragmentTransaction transaction = fm.beginTransaction();
		// Pushes SignUpFragment; onCreate also calls this for ACTION 2.
		final SignUpFragment fragment1 = new SignUpFragment();
		transaction.setCustomAnimations(R.anim.fragment_slide_left_enter,
				R.anim.fragment_slide_left_exit, R.anim.fragment_slide_right_enter,
				R.anim.fragment_slide_right_exit);
		transaction.replace(R.id.content, fragment1);
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		transaction.addToBackStack(null);
		transaction.commit();
	}

	@Override
	public final void onFinished() {
		showOverlay();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        PasswordChangeFragment fragment1 = new PasswordChangeFragment();
        transaction.setCustomAnimations(
            R.anim.fragment_slide_left_enter, R.anim.fragment_slide_left_exit,
            R.anim.fragment_slide_right_enter, R.anim.fragment_slide_right_exit);
        transaction.replace(R.id.content, fragment1);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.addToBackStack(null);
        transaction.commit();
	}

	@Override
	public final void onCancelled() {
		showOverlay();
		final FragmentManager fm = getSupportFragmentManager();
		final FragmentTransaction transaction = fm.beginTransaction();
		// Pushes PinCodeRequestFragment when the current fragment reports onCancelled.
		final PinCodeRequestFragment fragment1 = new PinCodeRequestFragment();
		transaction.setCustomAnimations(R.anim.fragment_slide_left_enter,
				R.anim.fragment_slide_left_exit, R.anim.fragment_slide_right_enter,
				R.anim.fragment_slide_right_exit);
		transaction.replace(R.id.content, fragment1);
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		transaction.addToBackStack(null);
		transaction.commit();
	}

	//**************************************************************************************
	//******************************** Activity Lifecycle **********************************
	//**************************************************************************************	
	
	@Override
	public void onBackPressed() {
		// While locked, the back key neither pops the fragment stack nor finishes the activity.
		if (!this.backLocked) {
			super.onBackPressed();
		} else {
			Toast.makeText(App.getContext(), R.string.dont_leave_now, Toast.LENGTH_SHORT).show();
		}
	}

	@Override 
	public void onConfigurationChanged(final Configuration configuration) {
	   super.onConfigurationChanged(configuration);	   
	}
	
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Action 1 is the default when there are no extras or no ACTION key; only 2 and 3 change
		// the starting screen below.
		int action = 0x00000001;
		final Bundle extras = getIntent().getExtras();
        if (extras != null) {
            action = extras.getInt("ACTION", 0x00000001);
        }
		
		final ActionBar actionBar = getActionBar();
		actionBar.setLogo(R.drawable.bank_logo);
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
			
		setContentView(R.layout.activity_signin);
	
		this.backgroundImage = (ImageView) findViewById(R.id.sign_in_background);
		this.overlayView = (View) findViewById(R.id.transparent_overlay);
		
		final BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 uses two bytes per pixel instead of four, halving the decoded background's
        // memory but dropping alpha.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        final Bitmap bitmap = BitmapFactory
        		.decodeResource(getResources(), R.drawable.signin_background, 
        				options);
        
        
	    final DisplayMetrics displaymetrics = App.getInstance().getResources().getDisplayMetrics();
	    final android.graphics.Point dim = new android.graphics.Point(displaymetrics.widthPixels, 
	    		displaymetrics.heightPixels);
	    // Bitmap width divided by bitmap height; for example, a 1600 by 800 image gives 2.0.
	    final float screenToBitmapAspect = (float)bitmap.getWidth()/bitmap.getHeight();
    
        // image width is the screen width scaled by the bitmap's aspect ratio
        this.backgroundImage.getLayoutParams().width = (int)(dim.x*screenToBitmapAspect);
        this.backgroundImage.setImageBitmap(bitmap);
        // With a 720-pixel-wide screen and aspect 2.0, the image is 1440 wide and the offset is
        // -720 / 2.0 / 2 = -180, so the slide moves 180 pixels left.
        SignInActivity.slideOffset = (int)(-dim.x/screenToBitmapAspect/2);
        
        final FragmentManager fm = getSupportFragmentManager();
        // A starting fragment is added only to an empty container; after recreation the fragment
        // manager has already restored one, and adding another would stack a second.
        if (fm.findFragmentById(R.id.content) == null) {
        	final FragmentTransaction transaction = fm.beginTransaction();
            // Action 3 starts at PasswordChangeFragment with no back stack entry, so back leaves
            // the activity.
            if (action == 0x00000003) {
            	transaction.replace(R.id.content, new PasswordChangeFragment());
            	transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            	transaction.commit();
            } else {
            	// Other actions start at ProfileEditFragment. For action 2, SignUpFragment is
            	// pushed on top at once, so back returns to the profile editor.
            	transaction.add(R.id.content, new ProfileEditFragment());
            	transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            	transaction.commit();
            	if (action == 0x00000002) {
            		onBackRequested();
            	}
            }
        }
        
	}
	
	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		boolean passOn = true;
		switch(item.getItemId()) {
			case android.R.id.home:
				// Unless locked, home finishes the activity outright rather than popping the back
				// stack.
				if (!this.backLocked) {
					finish();
				} else {
					Toast.makeText(App.getContext(), R.string.dont_leave_now, Toast.LENGTH_SHORT).show();
				}
				// The home item is reported as handled even when locked.
				passOn = true;
				break;
			default:
				passOn = super.onOptionsItemSelected(item);
				break;
		}
		return passOn;
	}

	@Override
	protected void onStart() {
		super.onStart();

		// Slides on X from 0 to slideOffset over 26 seconds, then back, repeating without end.
		final TranslateAnimation slideAnimation = new TranslateAnimation(0, slideOffset, 0, 0);
		slideAnimation.setDuration(26000);
		slideAnimation.setFillAfter(true);
		slideAnimation.setRepeatMode(Animation.REVERSE);
		slideAnimation.setRepeatCount(Animation.INFINITE);
		backgroundImage.startAnimation(slideAnimation);
	}

	@Override
	protected void onStop() {
		super.onStop();

		// onStop cancels the endless animation, and each onStart begins a new one.
		if (this.backgroundImage.getAnimation() != null) {
			this.backgroundImage.getAnimation().cancel();
		}
	}
	
	//**************************************************************************************
	//*************************************** Utility **************************************
	//**************************************************************************************
	
	private void showOverlay() {
		// Only the first call fades the overlay from 0 to 0.3 alpha over 800 ms; later calls find
		// it visible and do nothing.
		if (this.overlayView.getVisibility() != View.VISIBLE) {
			this.overlayView.setVisibility(View.VISIBLE);
			ObjectAnimator.ofFloat(this.overlayView, "alpha", 0.0f, 0.3f)
								.setDuration(800).start();
		}
	}
	
} //End of class sign in activity
