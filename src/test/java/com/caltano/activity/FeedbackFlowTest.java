package com.caltano.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.caltano.AppSettings;
import com.caltano.R;
import com.caltano.UiFlow;
import com.caltano.business.ServiceCalls;
import com.caltano.stubserver.StubServer;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/** Sending feedback from the launcher's drawer. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackFlowTest {

    @Test
    public void feedbackWithContactAndTextReachesTheServiceAndBlankTextIsRefused() {
        StubServer server = UiFlow.fresh();
        Application app = RuntimeEnvironment.getApplication();
        ServiceCalls.startAnonymously(app);
        AppSettings.getInstance(app).dismissGuide();
        // Feedback already stored on the service; the new entry is expected at this index.
        int sent = server.getFeedback().size();

        Activity main = UiFlow.launch();
        ListView drawer = ((StickyListHeadersListView) main.findViewById(R.id.drawerMenu).findViewById(R.id.list)).getWrappedList();
        // Row 8 is the feedback row, as the row list in MainDrawerTest also expects.
        drawer.performItemClick(null, 8, 8);
        FeedbackActivity feedback = (FeedbackActivity) UiFlow.start(UiFlow.started(FeedbackActivity.class));
        View submit = feedback.findViewById(R.id.wl_ui_save_button);
        EditText text = (EditText) feedback.findViewById(R.id.wl_ui_feedback_content_input);
        ((EditText) feedback.findViewById(R.id.wl_ui_feedback_contact_input)).setText("walker@example.org");
        // Text made only of spaces counts as blank.
        text.setText("   ");
        assertFalse(submit.isEnabled());

        text.setText("The map jumps back after a zoom");
        assertTrue(submit.isEnabled());
        submit.performClick();
        // The form closes on the click and delivery to the service follows, so the service is
        // polled below.
        assertTrue(feedback.isFinishing());
        UiFlow.waitFor("feedback on the service", () -> server.getFeedback().size() == sent + 1);
        String received = server.getFeedback().get(sent);
        assertTrue(received, received.contains("\"de\":\"The map jumps back after a zoom\"") && received.contains("\"cf\":\"walker@example.org\""));
    }
}
