package com.caltano.fragment.account;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.caltano.AppSettings;
import com.caltano.R;
import com.caltano.UiFlow;
import com.caltano.activity.ProfileActivity;
import com.caltano.activity.SignInActivity;
import com.caltano.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.ForType;
import static org.robolectric.util.reflector.Reflector.reflector;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AccountUiTest.ManagedDialogs.class)
public class AccountUiTest {

    /** Robolectric's showDialog calls only onCreateDialog(int); the app overrides onCreateDialog(int, Bundle), as Android calls it. */
    @Implements(Activity.class)
    public static class ManagedDialogs extends org.robolectric.shadows.ShadowActivity {
        @RealObject private Activity activity;

        @Implementation
        protected boolean showDialog(int id, android.os.Bundle args) {
            return reflector(Direct.class, activity).showDialog(id, args);
        }

        @ForType(Activity.class)
        interface Direct {
            @org.robolectric.util.reflector.Direct
            boolean showDialog(int id, android.os.Bundle args);
        }
    }

    private StubServer server;
    private Application app;

    @Before
    public void fresh() {
        server = UiFlow.fresh();
        app = RuntimeEnvironment.getApplication();
    }

    //@Test
    public void signUp() throws Exception {
        Activity main = signUp("walker" + System.nanoTime() % 1000000, "Walker", "harbour7");
        System.out.println("MAIN " + main + " header " + ((TextView) main.findViewById(R.id.profile_name)).getText());
    }

    //@Test
    public void signIn() throws Exception {
        String name = "walker" + System.nanoTime() % 1000000;
        signUp(name, "Walker", "harbour7");
        clearData();
        Activity guide = UiFlow.launch();
        SignInActivity signIn = openSignIn(guide);
        type(signIn, R.id.accountInput, name);
        type(signIn, R.id.signInPasswordInput, "harbour8");
        signIn.findViewById(R.id.serverErrorTextView).performClick();
        UiFlow.waitFor("refusal", () -> signIn.findViewById(R.id.accountInput).isEnabled());
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast() + " fin " + signIn.isFinishing());
        type(signIn, R.id.signInPasswordInput, "harbour7");
        signIn.findViewById(R.id.serverErrorTextView).performClick();
        UiFlow.waitFor("signed in", signIn::isFinishing);
        Activity main = UiFlow.follow(guide);
        System.out.println("MAIN " + main + " header " + ((TextView) main.findViewById(R.id.profile_name)).getText());
    }

    @Test
    public void profile() throws Exception {
        Activity guide = UiFlow.launch();
        guide.findViewById(R.id.activity_guide_next).performClick();
        UiFlow.waitFor("open button", () -> visible(guide, R.id.fragment_guide_btn_act) != null);
        visible(guide, R.id.fragment_guide_btn_act).performClick();
        UiFlow.waitFor("anonymous start", guide::isFinishing);
        Activity main = UiFlow.follow(guide);
        TextView header = (TextView) main.findViewById(R.id.profile_name);
        System.out.println("MAIN " + main + " header " + header.getText());
        header.performClick();
        ProfileActivity profile = (ProfileActivity) UiFlow.start(UiFlow.started(ProfileActivity.class));
        UiFlow.idle();
        dump(profile.getWindow().getDecorView(), "");
        View ca = profile.findViewById(R.id.create_account);
        try { java.lang.reflect.Field li = View.class.getDeclaredField("mListenerInfo"); li.setAccessible(true); Object l = li.get(ca); java.lang.reflect.Field oc = l.getClass().getDeclaredField("mOnClickListener"); oc.setAccessible(true); System.out.println("LISTENER " + oc.get(l)); } catch (Exception e) { e.printStackTrace(); }
        System.out.println("CA " + ca.hasOnClickListeners() + " " + ca.isClickable() + " click=" + ca.performClick());
        profile.findViewById(R.id.user_nickname).performClick();
        try { java.lang.reflect.Field f = Activity.class.getDeclaredField("mManagedDialogs"); f.setAccessible(true); Object md = f.get(profile);
          System.out.println("MANAGED " + md); if (md != null) { android.util.SparseArray<?> sa = (android.util.SparseArray<?>) md; for (int i = 0; i < sa.size(); i++) { Object m = sa.valueAt(i); java.lang.reflect.Field df = m.getClass().getDeclaredField("mDialog"); df.setAccessible(true); android.app.Dialog d = (android.app.Dialog) df.get(m); System.out.println("DLG " + sa.keyAt(i) + " " + d + " showing=" + d.isShowing()); } } } catch (Exception e) { e.printStackTrace(); }
        new AlertDialog.Builder(profile).setMessage("x").show();
        System.out.println("AFTER " + org.robolectric.shadows.ShadowDialog.getLatestDialog());
        UiFlow.idle();
        System.out.println("SHOWN " + org.robolectric.shadows.ShadowDialog.getShownDialogs() + " " + ShadowAlertDialog.getLatestAlertDialog());
        AlertDialog dialog = (AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dump(dialog.getWindow().getDecorView(), "");
    }

    private Activity signUp(String name, String nickname, String password) {
        Activity guide = UiFlow.launch();
        SignInActivity signIn = openSignIn(guide);
        signIn.findViewById(R.id.forgotLink).performClick();
        UiFlow.idle();
        type(signIn, R.id.account, name);
        type(signIn, R.id.password, nickname);
        type(signIn, R.id.repeat, password);
        signIn.findViewById(R.id.sign_up).performClick();
        UiFlow.waitFor("signed up", signIn::isFinishing);
        return UiFlow.follow(guide);
    }

    private SignInActivity openSignIn(Activity guide) {
        guide.findViewById(R.id.activity_guide_next).performClick();
        UiFlow.waitFor("sign in button", () -> visible(guide, R.id.fragment_guide_btn_signin) != null);
        visible(guide, R.id.fragment_guide_btn_signin).performClick();
        return (SignInActivity) UiFlow.start(UiFlow.started(SignInActivity.class));
    }

    private void clearData() {
        app.getSharedPreferences("caltano_pref", Context.MODE_PRIVATE).edit().clear().commit();
        UiFlow.fresh();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static View visible(Activity a, int id) {
        return find(a.getWindow().getDecorView(), id);
    }

    static View find(View v, int id) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v.getId() == id) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), id);
            if (f != null) return f;
        }
        return null;
    }

    static void dump(View v, String indent) {
        System.out.println(indent + v.getClass().getSimpleName() + " id=" + (v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "-") + " vis=" + v.getVisibility() + " en=" + v.isEnabled()
            + (v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : ""));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent + "  ");
    }
}
