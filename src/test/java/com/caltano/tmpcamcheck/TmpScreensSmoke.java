package com.caltano.tmpcamcheck;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.caltano.R;
import com.caltano.StubService;
import com.caltano.activity.CameraActivity;
import com.caltano.activity.FeedbackActivity;
import com.caltano.activity.NotificationActivity;
import com.caltano.fragment.post.CameraFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// TEMPORARY smoke check of the camera helper; deleted after use.
@RunWith(RobolectricTestRunner.class)
public class TmpScreensSmoke {
    @Test
    public void feedback() {
        StubService.start();
        FeedbackActivity a = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.wl_ui_feedback_content_input)).setText("hello");
        View save = a.findViewById(R.id.wl_ui_save_button);
        System.out.println("SMOKE feedback save enabled=" + save.isEnabled());
        save.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("SMOKE feedback finishing=" + a.isFinishing());
    }

    @Test
    public void notification() {
        StubService.start();
        NotificationActivity a = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("SMOKE notification ok " + a.findViewById(R.id.listview1));
    }

    @Test
    public void camera() {
        CameraActivity a = Robolectric.buildActivity(CameraActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        CameraFragment f = (CameraFragment) a.getSupportFragmentManager().findFragmentById(R.id.camera_fragment_container);
        System.out.println("SMOKE camera fragment=" + f);
        a.findViewById(R.id.zoom_out_button).performClick();
        System.out.println("SMOKE menu popup visible=" + (a.findViewById(R.id.loading_view).getVisibility() == View.VISIBLE));
        a.findViewById(R.id.mode_two_button).performClick();
        System.out.println("SMOKE menu popup after mode=" + (a.findViewById(R.id.loading_view).getVisibility() == View.VISIBLE));
        a.findViewById(R.id.timer_button).performClick();
        a.findViewById(R.id.rotate_menu_button).performClick();
        System.out.println("SMOKE exposure panel=" + (a.findViewById(R.id.exposure_panel).getVisibility() == View.VISIBLE));
        f.onShutterClicked(null);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
