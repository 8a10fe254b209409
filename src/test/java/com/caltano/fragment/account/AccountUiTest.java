/*
 * Drives the account screens end to end under Robolectric, starting every test from a fresh server
 * and app. Each test reaches the sign-in or profile screens by tapping real views from the guide
 * or the drawer, then checks both the UI and what AppSettings keeps afterwards. The private
 * helpers build on one another: signUp uses signUpForm, which uses openSignIn, and each path that
 * leaves the guide ends in afterGuide to get the main screen. Steps that wait on the service poll
 * with UiFlow.waitFor instead of asserting at once.
 */
package com.caltano.fragment.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Instrumentation;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.caltano.AppSettings;
import com.caltano.R;
import com.caltano.UiFlow;
import com.caltano.activity.ProfileActivity;
import com.caltano.activity.SignInActivity;
import com.caltano.stubserver.StubServer;
import com.soundcloud.android.crop.CropImageActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Account jobs from the launcher (the guide's sign-in button, the drawer header) on the service stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountUiTest {

    /**
     * Server returned by UiFlow.fresh for this test; only the reset test reads it, to get the pin
     * it issued for an address.
     */
    private StubServer server;
    private Application app;
    /**
     * Account name for this test, used by every helper that signs up or signs in and by the
     * assertions on AppSettings.
     */
    private String name;

    @Before
    public void freshInstall() {
        server = UiFlow.fresh();
        app = RuntimeEnvironment.getApplication();
        // "walker" plus at most eight digits of nanoTime, so names differ between tests: 123456789
        // % 100000000 = 23456789 gives "walker23456789", fourteen characters.
        name = "walker" + System.nanoTime() % 100000000;
    }

    @Test
    public void signUpRefusesAShortPasswordThenCreatesTheAccount() {
        Activity guide = UiFlow.launch();
        SignInActivity signUp = signUpForm(guide);
        // Only the repeat field takes the password here; "abc" has three characters, outside the
        // range the refusal names.
        type(signUp, R.id.repeat, "abc");
        signUp.findViewById(R.id.sign_up).performClick();
        UiFlow.idle();
        // The refusal shows a toast naming the 4 - 16 range and leaves the sign-up button
        // disabled, with no request to wait for.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("4 - 16"));
        assertFalse(signUp.findViewById(R.id.sign_up).isEnabled());
        type(signUp, R.id.repeat, "harbour7");
        signUp.findViewById(R.id.sign_up).performClick();
        // A successful sign-up finishes the form; the drawer header then shows "Walker", the text
        // typed into the password field by signUpForm.
        UiFlow.waitFor("sign up", signUp::isFinishing);
        Activity main = afterGuide(guide);
        assertEquals("Walker", header(main).getText().toString());
        // AppSettings now keeps the new account's name as the signed-in user.
        assertEquals(name, AppSettings.getInstance(app).getUsername());
    }

    @Test
    public void signInAfterANewInstallRefusesAWrongPassword() {
        signUp();
        // The account exists on the server before the app data is wiped, so the later sign-in can
        // only succeed against the server's record.
        newInstall();
        Activity guide = UiFlow.launch();
        SignInActivity signIn = openSignIn(guide);
        // "harbour8" differs by one digit from the signed-up "harbour7"; the refusal shows the
        // certify hint and stores no username.
        assertFalse(signIn(signIn, name, "harbour8"));
        assertTrue(ShadowToast.showedToast(app.getString(R.string.hint_profile_certify_needed)));
        assertTrue(AppSettings.getInstance(app).getUsername().isEmpty());
        // The same screen accepts the right password after a refusal, because signIn returns only
        // once the form is enabled again.
        assertTrue(signIn(signIn, name, "harbour7"));
        assertEquals("Walker", header(afterGuide(guide)).getText().toString());
    }

    @Test
    public void resetAForgottenPasswordWithThePinTheServiceSent() {
        String email = name + "@example.org";
        // The address is bound while still signed in, before the wipe, so the later pin request
        // names an address the server knows.
        bindEmail(openProfile(signUp()), email);
        newInstall();
        Activity guide = UiFlow.launch();
        SignInActivity signIn = openSignIn(guide);
        // loginLink on the sign-in screen leads to the form that asks where to send the reset pin.
        signIn.findViewById(R.id.loginLink).performClick();
        UiFlow.idle();
        // The field with id phone takes the e-mail address in this form.
        type(signIn, R.id.phone, email);
        signIn.findViewById(R.id.submitPhoneNumber).performClick();
        // the pin request ends with a simulated progress of up to ten 1 s steps
        UiFlow.waitFor("reset form", () -> {
            // Each poll moves the main looper's clock on by 100 ms, so the delayed progress steps
            // run; without idleFor the simulated clock would not advance and the pin form would
            // not appear.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return signIn.findViewById(R.id.pin_code) != null;
        });
        // the phone turns: the system saves the screen and builds it again from what it saved
        Bundle saved = new Bundle();
        // Save comes before destroy, in the order the platform uses, so the Bundle holds the reset
        // form's state when the old activity goes.
        new Instrumentation().callActivityOnSaveInstanceState(signIn, saved);
        new Instrumentation().callActivityOnDestroy(signIn);
        // setup(saved) hands the Bundle to the rebuilt activity's create and restore steps; the
        // same intent keeps the extras the first screen had.
        SignInActivity reset = Robolectric.buildActivity(SignInActivity.class, signIn.getIntent()).setup(saved).get();
        // The address typed before the rebuild must come back from the saved state.
        assertEquals(email, ((EditText) reset.findViewById(R.id.reset_phone)).getText().toString());
        // The pin is read from the server's record for this address.
        type(reset, R.id.pin_code, server.getPinCode(email));
        type(reset, R.id.password, "lighthouse9");
        reset.findViewById(R.id.reset_submit).performClick();
        // A finished reset brings the same screen back to the sign-in form, known by accountInput
        // existing again.
        UiFlow.waitFor("back at sign in", () -> reset.findViewById(R.id.accountInput) != null);
        // The new password signs in with the e-mail address as the account.
        assertTrue(signIn(reset, email, "lighthouse9"));
        assertEquals("Walker", header(afterGuide(guide)).getText().toString());
    }

    @Test
    public void changePasswordThenTheOldOneFails() {
        signUp();
        // a signed-in user's "change password" (OpenSignInOrDialogClickListener) sends ACTION 3
        SignInActivity change = (SignInActivity) UiFlow.start(new Intent(app, SignInActivity.class).putExtra("ACTION", 3));
        // The change form opens already filled with the signed-in account's name.
        assertEquals(name, ((TextView) change.findViewById(R.id.accountInput)).getText().toString());
        type(change, R.id.passwordInput, "harbour7");
        type(change, R.id.newPasswordInput, "beacon42");
        type(change, R.id.repeatPasswordInput, "beacon43");
        change.findViewById(R.id.activeCodeSubmitButton).performClick();
        // The mismatch of "beacon42" and "beacon43" is refused without any request, so the toast
        // is checked with no wait.
        assertEquals(app.getString(R.string.text_repeat_password_not_match), ShadowToast.getTextOfLatestToast());
        type(change, R.id.repeatPasswordInput, "beacon42");
        change.findViewById(R.id.activeCodeSubmitButton).performClick();
        UiFlow.waitFor("password change", change::isFinishing);
        // An intent without the ACTION extra opens the ordinary sign-in form.
        SignInActivity signIn = (SignInActivity) UiFlow.start(new Intent(app, SignInActivity.class));
        // On one screen the old password is refused, then the new one accepted.
        assertFalse(signIn(signIn, name, "harbour7"));
        assertTrue(signIn(signIn, name, "beacon42"));
    }

    @Test
    public void profileRegistersTheAnonymousAccountAndChangesTheNickname() {
        Activity guide = UiFlow.launch();
        guide.findViewById(R.id.activity_guide_next).performClick();
        UiFlow.waitFor("guide's last page", () -> visible(guide, R.id.fragment_guide_btn_act) != null);
        // The guide's act button, unlike its sign-in button, leaves the guide with no account, so
        // the header shows the LB_LOGIN text.
        visible(guide, R.id.fragment_guide_btn_act).performClick();
        Activity main = afterGuide(guide);
        assertEquals(app.getString(R.string.LB_LOGIN), header(main).getText().toString());
        ProfileActivity profile = openProfile(main);
        profile.findViewById(R.id.create_account).performClick();
        // create_account opens an AlertDialog, picked up as the latest dialog shown.
        AlertDialog account = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) account.findViewById(R.id.register_username)).setText(name);
        ((EditText) account.findViewById(R.id.register_password)).setText("Walker");
        ((EditText) account.findViewById(R.id.register_email)).setText("harbour7");
        // The three fields get the name, "Walker" and "harbour7" as typed; the header then shows
        // "Walker" and the final sign-in succeeds with "harbour7".
        account.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The header changes only once the service has answered, hence the wait.
        UiFlow.waitFor("registration", () -> header(main).getText().toString().equals("Walker"));
        assertEquals(name, ((TextView) profile.findViewById(R.id.user_name)).getText().toString());

        // The nickname row opens a one-field dialog whose positive button sends the new nickname.
        profile.findViewById(R.id.user_nickname).performClick();
        AlertDialog nickname = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) nickname.findViewById(R.id.simple_edit)).setText("Skipper");
        nickname.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The main screen stays alive under the profile, and its drawer header follows the change.
        UiFlow.waitFor("nickname in the drawer", () -> header(main).getText().toString().equals("Skipper"));
        assertEquals("Skipper", ((TextView) profile.findViewById(R.id.user_nickname)).getText().toString());
        // the registered account signs in with its password
        assertTrue(signIn((SignInActivity) UiFlow.start(new Intent(app, SignInActivity.class)), name, "harbour7"));
    }

    @Test
    public void avatarFromTheGalleryIsCroppedUploadedAndShownInTheDrawer() throws Exception {
        Activity main = signUp();
        ProfileActivity profile = openProfile(main);
        profile.findViewById(R.id.profile_avatar).performClick();
        // Item 1 of the avatar dialog starts an activity for a result; the shadow records it
        // instead of running it.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        ShadowActivity.IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
        // The pick is blue and the crop output red, so isRed tells which file reached the drawer:
        // the uncropped pick would never end the wait.
        File picked = picture(new File(app.getCacheDir(), "picked.jpg"), Color.BLUE);
        // Returning the pick makes the profile start the crop activity on that file.
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        ShadowActivity.IntentForResult crop = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(Uri.fromFile(picked), crop.intent.getData());
        // The profile chooses where the crop is written; CropImageActivity never runs here, so the
        // test writes the red picture to that path itself.
        Uri cropped = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        picture(new File(cropped.getPath()), Color.RED);
        shadowOf(profile).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, cropped));
        // clickMenuItem returns true when the profile's menu handled the upload item.
        assertTrue(shadowOf(profile).clickMenuItem(R.id.action_photo_upload));
        ImageView avatar = (ImageView) main.findViewById(R.id.profile_avatar);
        // The drawer's avatar on the main screen is polled until it shows the red picture.
        UiFlow.waitFor("avatar in the drawer", () -> isRed(avatar.getDrawable()));
        assertFalse(AppSettings.getInstance(app).getAvatar().isEmpty());
    }

    @Test
    public void bindAndUnbindAnEmail() {
        Activity main = signUp();
        String email = name + "@example.org";
        ProfileActivity profile = openProfile(main);
        bindEmail(profile, email);
        // Right after binding, the unbind row is still hidden on this profile.
        assertEquals(View.GONE, profile.findViewById(R.id.unbind_email_layout).getVisibility());
        // Finishing it makes the next openProfile build a new ProfileActivity that loads from the
        // service.
        profile.finish();
        // opened again, the profile loads the binding the service has confirmed
        ProfileActivity again = openProfile(main);
        UiFlow.waitFor("confirmed e-mail", () -> again.findViewById(R.id.unbind_email_layout).getVisibility() == View.VISIBLE);
        again.findViewById(R.id.unbind_email).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // An emptied e-mail in AppSettings marks the unbind as done.
        UiFlow.waitFor("unbound", () -> AppSettings.getInstance(app).getEmail().isEmpty());
        assertEquals("", ((TextView) again.findViewById(R.id.bind_email)).getText().toString());
        assertEquals(View.GONE, again.findViewById(R.id.rebind_email_layout).getVisibility());
    }

    /** Signs up name / "Walker" / "harbour7" from the guide's sign-in button; returns the main screen. */
    private Activity signUp() {
        Activity guide = UiFlow.launch();
        SignInActivity signUp = signUpForm(guide);
        type(signUp, R.id.repeat, "harbour7");
        signUp.findViewById(R.id.sign_up).performClick();
        UiFlow.waitFor("sign up", signUp::isFinishing);
        return afterGuide(guide);
    }

    /** Opens the sign-up form from the guide's sign-in button and types the account name and the nickname "Walker". */
    private SignInActivity signUpForm(Activity guide) {
        SignInActivity signUp = openSignIn(guide);
        // forgotLink switches the screen to the sign-up form; idle runs the pending main-thread
        // work first so the fields typed next belong to it.
        signUp.findViewById(R.id.forgotLink).performClick();
        UiFlow.idle();
        type(signUp, R.id.account, name);
        type(signUp, R.id.password, "Walker");
        return signUp;
    }

    /** The main screen, once the guide has handled the account's arrival (its event is delivered on the main thread). */
    private static Activity afterGuide(Activity guide) {
        UiFlow.waitFor("guide closed", guide::isFinishing);
        return UiFlow.follow(guide);
    }

    private static SignInActivity openSignIn(Activity guide) {
        // The next button moves the guide on; the sign-in button is only tapped once visible finds
        // it shown on the last page.
        guide.findViewById(R.id.activity_guide_next).performClick();
        UiFlow.waitFor("guide's last page", () -> visible(guide, R.id.fragment_guide_btn_signin) != null);
        visible(guide, R.id.fragment_guide_btn_signin).performClick();
        return (SignInActivity) UiFlow.start(UiFlow.started(SignInActivity.class));
    }

    /** Submits the sign-in form; true when it signed in (the screen closes), false when refused. */
    private static boolean signIn(SignInActivity signIn, String account, String password) {
        type(signIn, R.id.accountInput, account);
        type(signIn, R.id.signInPasswordInput, password);
        // Tapping serverErrorTextView is what submits the form in this screen.
        signIn.findViewById(R.id.serverErrorTextView).performClick();
        // The wait ends when the screen closes or the account field is enabled again; the result
        // is then read from isFinishing, so an enabled, open screen means refused.
        UiFlow.waitFor("sign in", () -> signIn.isFinishing() || signIn.findViewById(R.id.accountInput).isEnabled());
        return signIn.isFinishing();
    }

    /** Opens the profile from the drawer's header and waits until the profile it loads on start has been answered. */
    private static ProfileActivity openProfile(Activity main) {
        header(main).performClick();
        ProfileActivity profile = (ProfileActivity) UiFlow.start(UiFlow.started(ProfileActivity.class));
        // Callers then see the profile filled in from its start-up load.
        UiFlow.settle();
        return profile;
    }

    private void bindEmail(ProfileActivity profile, String email) {
        profile.findViewById(R.id.bind_email).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.simple_edit)).setText(email);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Two waits in order: the success toast, then the address shown on the bind row.
        UiFlow.waitFor("bound", () -> ShadowToast.showedToast(app.getString(R.string.bindEmailSuccess)));
        UiFlow.waitFor("e-mail shown", () -> email.equals(((TextView) profile.findViewById(R.id.bind_email)).getText().toString()));
    }

    /** Clears the app's data, as a new install on the same phone: signed out, the guide shows again. */
    private void newInstall() {
        // commit writes synchronously, so the preferences are already empty when freshApp rebuilds
        // the app.
        app.getSharedPreferences("caltano_pref", Context.MODE_PRIVATE).edit().clear().commit();
        UiFlow.freshApp();
    }

    private static TextView header(Activity main) {
        // profile_name on the main screen is the name line of the drawer header.
        return (TextView) main.findViewById(R.id.profile_name);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static View visible(Activity activity, int id) {
        // Searches every touchable in the window; isShown also needs all ancestors visible, so a
        // match is one a user could tap. Returns the first match, or null when none.
        for (View view : activity.getWindow().getDecorView().getTouchables()) {
            if (view.getId() == id && view.isShown()) {
                return view;
            }
        }
        return null;
    }

    private static File picture(File file, int color) throws Exception {
        // A 64×64 bitmap of one colour, saved as a JPEG at quality 100; the file is returned so a
        // call can build and use it at once.
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file;
    }

    /** Whether the picture a view shows (the last layer of a fade-in) is the red one (a JPEG: near 0xFF0000). */
    private static boolean isRed(Drawable drawable) {
        if (drawable instanceof LayerDrawable) {
            // A fading image puts the new picture in its top layer, so the last layer is the one
            // checked.
            drawable = ((LayerDrawable) drawable).getDrawable(((LayerDrawable) drawable).getNumberOfLayers() - 1);
        }
        // Pixel (32, 32) is the centre of the 64×64 picture; anything not a BitmapDrawable gives
        // 0, whose alpha of 0 fails the test below.
        int pixel = drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap().getPixel(32, 32) : 0;
        // The margins allow for JPEG drift: 0xFFFD0203 passes, while the blue pick, 0xFF0000FF,
        // fails on red.
        return Color.alpha(pixel) == 255 && Color.red(pixel) > 240 && Color.green(pixel) < 16 && Color.blue(pixel) < 16;
    }
}
