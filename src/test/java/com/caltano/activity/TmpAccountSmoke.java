package com.caltano.activity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.caltano.AppSettings;
import com.caltano.R;
import com.caltano.StubService;
import com.caltano.business.ServiceCalls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// TEMPORARY smoke check of the account helper; deleted after use.
@RunWith(RobolectricTestRunner.class)
public class TmpAccountSmoke {
    interface Cond { boolean ok(); }
    static void waitFor(Cond c) throws Exception {
        for (int i = 0; i < 100 && !c.ok(); i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50); }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void signUpThenSignInThenProfile() throws Exception {
        StubService.start();
        ServiceCalls.startAnonymously(RuntimeEnvironment.getApplication());
        final SignInActivity a = Robolectric.buildActivity(SignInActivity.class).setup().get();
        System.out.println("SMOKE signin fragment=" + a.getSupportFragmentManager().findFragmentById(R.id.content));
        a.findViewById(R.id.forgotLink).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("SMOKE after link fragment=" + a.getSupportFragmentManager().findFragmentById(R.id.content));
        String account = "smoke" + (System.nanoTime() % 100000);
        ((EditText) a.findViewById(R.id.account)).setText(account);
        ((EditText) a.findViewById(R.id.password)).setText("harbour7");
        ((EditText) a.findViewById(R.id.repeat)).setText("harbour7");
        System.out.println("SMOKE sign_up enabled=" + a.findViewById(R.id.sign_up).isEnabled());
        a.findViewById(R.id.sign_up).performClick();
        waitFor(new Cond() { public boolean ok() { return a.isFinishing(); } });
        System.out.println("SMOKE signup finishing=" + a.isFinishing() + " user=" + AppSettings.getInstance().getUsername()
                + " anon=" + AppSettings.getInstance().isAnonymous());

        final SignInActivity b = Robolectric.buildActivity(SignInActivity.class).setup().get();
        ((EditText) b.findViewById(R.id.accountInput)).setText(account);
        ((EditText) b.findViewById(R.id.signInPasswordInput)).setText("harbour7");
        System.out.println("SMOKE signin enabled=" + b.findViewById(R.id.serverErrorTextView).isEnabled());
        b.findViewById(R.id.serverErrorTextView).performClick();
        waitFor(new Cond() { public boolean ok() { return b.isFinishing(); } });
        System.out.println("SMOKE signin finishing=" + b.isFinishing() + " user=" + AppSettings.getInstance().getUsername());

        final SignInActivity c = Robolectric.buildActivity(SignInActivity.class).setup().get();
        c.findViewById(R.id.loginLink).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("SMOKE pin fragment=" + c.getSupportFragmentManager().findFragmentById(R.id.content));
        c.findViewById(R.id.activeCodeSubmitButton);
        final SignInActivity d = Robolectric.buildActivity(SignInActivity.class).setup().get();
        d.findViewById(R.id.activeCodeSubmitButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("SMOKE change pw fragment=" + d.getSupportFragmentManager().findFragmentById(R.id.content));

        final ProfileActivity p = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        waitFor(new Cond() { public boolean ok() { return false; } });
        System.out.println("SMOKE profile user=" + ((TextView) p.findViewById(R.id.user_name)).getText()
                + " nick=" + ((TextView) p.findViewById(R.id.user_nickname)).getText());
        p.saveNickName("Walker2");
        waitFor(new Cond() { public boolean ok() { return "Walker2".contentEquals(((TextView) p.findViewById(R.id.user_nickname)).getText()); } });
        System.out.println("SMOKE profile nick after=" + ((TextView) p.findViewById(R.id.user_nickname)).getText()
                + " stored=" + AppSettings.getInstance().getNickname());
        p.bindEmail("w" + account + "@example.org");
        waitFor(new Cond() { public boolean ok() { return false; } });
        System.out.println("SMOKE profile email=" + AppSettings.getInstance().getEmail() + " status=" + p.mBindStatus);
        p.unbindEmail();
        waitFor(new Cond() { public boolean ok() { return false; } });
        System.out.println("SMOKE profile email after unbind=" + AppSettings.getInstance().getEmail() + " status=" + p.mBindStatus);
    }
}
