package com.alnora.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();

    private MainActivity activity = controller.get();

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    private void touch(int action) {
        activity.findViewById(R.id.translationbutton).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
    }

    @Test
    public void blankInputShowsToastAndSendsNothing() {
        for (String text : new String[] {"", "  \n "}) {
            ((EditText) activity.findViewById(R.id.translationcontent)).setText(text);
            touch(MotionEvent.ACTION_DOWN);
            touch(MotionEvent.ACTION_UP);
            assertEquals("输入内容不能为空", ShadowToast.getTextOfLatestToast());
            assertEquals(View.GONE, activity.findViewById(R.id.timewait).getVisibility());
        }
    }

    @Test
    public void buttonShowsPressedLookWhileTouched() {
        Button button = activity.findViewById(R.id.translationbutton);
        touch(MotionEvent.ACTION_DOWN);
        assertEquals(R.drawable.button_fouces, shadowOf(button.getBackground()).getCreatedFromResId());
        touch(MotionEvent.ACTION_UP);
        assertEquals(R.drawable.button, shadowOf(button.getBackground()).getCreatedFromResId());
    }
}
