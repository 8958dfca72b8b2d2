/*
 * Signs in the demo account, opens the feedback screen and checks both outcomes of sending text.
 * The submit helper sets the text and taps without idling the main looper, so each result is
 * awaited by polling for a toast or for the screen to finish.
 */
package com.velnolix.masterleague.activity.my;

import android.widget.EditText;

import com.velnolix.masterleague.R;
import com.velnolix.masterleague.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {
    private FeedbackActivity feedback;

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        TestSupport.signInDemo();
        feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
    }

    private void submit(String text) {
        ((EditText) feedback.findViewById(R.id.et_feedback)).setText(text);
        feedback.findViewById(R.id.btn_feedback_submit).performClick();
    }

    @Test
    public void sentFeedbackIsToldAndScreenCloses() throws Exception {
        // With the field empty, the submit button is disabled.
        assertFalse(feedback.findViewById(R.id.btn_feedback_submit).isEnabled());
        submit("闯关考试的题目很有帮助，希望多加一些橱柜设计的内容。");
        TestSupport.waitFor(feedback::isFinishing);
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedFeedbackIsToldAndScreenStays() throws Exception {
        // Three spaces count as text, so the tap is sent, but the server refuses it, so the
        // refusal toast shows and the screen stays open.
        submit("   ");
        TestSupport.waitFor(() -> "反馈失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(feedback.isFinishing());
    }
}
