/*
 * Checks the pull-to-zoom scroll view on the gift details screen, loaded for goods 1 from the stub
 * server. Pulling down at the top moves the content by a quarter of the drag distance, and either
 * lifting the finger or cancelling the gesture brings the content back to where it was.
 */
package com.velnolix.masterleague.customView;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.velnolix.masterleague.R;
import com.velnolix.masterleague.TestSupport;
import com.velnolix.masterleague.activity.gift.GiftDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class HeadZoomScrollViewTest {

    @Test
    public void draggingAtTheTopMovesTheContentAQuarterAndReleaseOrCancelBringsItBack() throws Exception {
        // The details screen loads its content from the stub server, so the server and a signed-in
        // user are needed first.
        TestSupport.server();
        TestSupport.signInDemo();
        Intent intent = new Intent().putExtra("goodsId", 1).putExtra("my_diamonds", 440);
        GiftDetailsActivity details = Robolectric.buildActivity(GiftDetailsActivity.class, intent).setup().get();
        TestSupport.settle();
        ViewGroup sv = details.findViewById(R.id.sv_giftdetails);
        // The content's resting top is the baseline for both gestures.
        int top = sv.getChildAt(0).getTop();
        // MotionEvent.obtain takes down time, event time, action, x, y and meta state; x stays at
        // 50 throughout.
        sv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 100, 0));
        sv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 50, 100, 0));
        // The finger moves from y 100 to y 140, a 40 px pull; a quarter of that is the 10 px
        // expected below.
        sv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 50, 140, 0));
        assertEquals(top + 10, sv.getChildAt(0).getTop());
        sv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 50, 140, 0));
        // Lifting the finger returns the content to its resting top.
        assertEquals(top, sv.getChildAt(0).getTop());

        sv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 100, 0));
        sv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 50, 100, 0));
        sv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 50, 140, 0));
        // A cancelled gesture must restore the content just as a lift does.
        sv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 50, 140, 0));
        assertEquals(top, sv.getChildAt(0).getTop());
    }
}
