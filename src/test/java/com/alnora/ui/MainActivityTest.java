/*
 * Drives MainActivity under Robolectric through Launch's helpers and checks what the screen shows.
 * It covers the blank-input toast, the button's pressed look, and translations in both directions
 * from TranslateService on port 80. It also covers the toast when nothing answers, and a stopped
 * screen that leaves a late reply unshown. JUnit builds a new instance for each test, so every
 * test gets a fresh activity from the field initialisers. Tests that need the service start it
 * themselves, and close() stops it.
 */
package com.alnora.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import net.galrario.framework.network.NetworkEngine;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import translate.TranslateService;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * setup() takes the activity through create, start and resume, so each test begins on a
     * resumed screen.
     */
    private ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();

    private MainActivity activity = controller.get();

    private HttpServer service;

    @After
    public void close() {
        controller.pause().stop().destroy();
        // Only tests that started the service leave this non-null.
        if (service != null) {
            service.stop(0);
        }
    }

    private String result() {
        return ((TextView) activity.findViewById(R.id.translationresult)).getText().toString();
    }

    @Test
    public void blankInputShowsToastAndSendsNothing() {
        // Both the empty string and whitespace with a newline count as blank; a hidden progress
        // bar shows that no request began.
        for (String text : new String[] {"", "  \n "}) {
            Launch.translate(activity, "英译汉", text);
            assertEquals("输入内容不能为空", ShadowToast.getTextOfLatestToast());
            assertEquals(View.GONE, activity.findViewById(R.id.timewait).getVisibility());
        }
    }

    @Test
    public void buttonShowsPressedLookWhileTouched() {
        Button button = activity.findViewById(R.id.translationbutton);
        Launch.touch(activity, MotionEvent.ACTION_DOWN);
        assertEquals(R.drawable.button_fouces, shadowOf(button.getBackground()).getCreatedFromResId());
        Launch.touch(activity, MotionEvent.ACTION_UP);
        assertEquals(R.drawable.button, shadowOf(button.getBackground()).getCreatedFromResId());
    }

    @Test
    public void translatesEnglishToChineseFromGbkReply() throws Exception {
        service = TranslateService.start();
        // TranslateService answers in GBK unless the User-Agent starts with Mozilla, so Chinese
        // text comes out right only if the reply is decoded with the matching charset.
        Launch.translate(activity, "英译汉", "Hello world. I love you.");
        assertEquals("你好世界。我爱你。", result());
        Launch.translate(activity, "英译汉", "I love you & 100% #1.");
        // The service splits its raw query on "&" and then decodes it, so this text arrives whole
        // only if "&", "%" and "#" were percent-encoded. The unknown tokens "&", "100%" and "#1"
        // pass through joined by spaces, and "." becomes "。".
        assertEquals("我爱你& 100% #1。", result());
    }

    @Test
    public void translatesChineseToEnglishFromUtf8Reply() throws Exception {
        service = TranslateService.start();
        Launch.translate(activity, "汉译英", "我爱北京。");
        assertEquals("I love 北京.", result());
    }

    @Test
    public void failedRequestHidesProgressAndToastsReason() {
        // No service was started, so nothing answers on port 80 and the request fails.
        Launch.translate(activity, "英译汉", "hello");
        assertEquals(View.GONE, activity.findViewById(R.id.timewait).getVisibility());
        assertEquals("连接失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void stoppedScreenIgnoresLateAnswerAndRefreshesAgainOnReturn() throws Exception {
        service = TranslateService.start();
        // A one-element array lets the lambda set a flag, because captured locals must be
        // effectively final.
        boolean[] answered = {false};
        NetworkEngine.EventListener listener = () -> answered[0] = true;
        NetworkEngine.getInstance().addEventListener(listener);
        ((EditText) activity.findViewById(R.id.translationcontent)).setText("hello");
        Launch.press(activity);
        // The screen is stopped before the reply can arrive. The listener firing proves the
        // request ended, yet the result field stays empty.
        controller.pause().stop();
        Launch.waitFor(() -> answered[0]);
        NetworkEngine.getInstance().removeEventListener(listener);
        assertTrue(answered[0]);
        assertEquals("", result());
        // After restart and resume, a new translation must show again.
        controller.restart().resume();
        Launch.translate(activity, "英译汉", "hello");
        assertEquals("你好", result());
    }
}
