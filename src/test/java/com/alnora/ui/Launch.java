package com.alnora.ui;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import translate.TranslateService;

/**
 * The start: runs the translation stand-in, opens MainActivity in its host, Robolectric, does the
 * user's part (direction -Ddirection, default 英译汉; text -Dtext; a press of the button) and prints
 * what the screen shows. Run only when named: mvn -q test -Dtest=Launch -Dtext="hello world"
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void launch() throws Exception {
        HttpServer service = TranslateService.start();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            MainActivity activity = controller.get();
            translate(activity, System.getProperty("direction", "英译汉"), System.getProperty("text", ""));
            System.out.println("result: " + ((TextView) activity.findViewById(R.id.translationresult)).getText());
            if (ShadowToast.getTextOfLatestToast() != null) {
                System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            }
        } finally {
            controller.pause().stop().destroy();
            service.stop(0);
        }
    }

    /** Chooses the direction, types the text, presses the button and waits for the progress bar to hide. */
    static void translate(MainActivity activity, String direction, String text) {
        Spinner type = activity.findViewById(R.id.translationtype);
        for (int i = 0; i < type.getCount(); i++) {
            if (direction.equals(type.getItemAtPosition(i))) {
                type.setSelection(i);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) activity.findViewById(R.id.translationcontent)).setText(text);
        press(activity);
        View timeWait = activity.findViewById(R.id.timewait);
        waitFor(() -> timeWait.getVisibility() != View.VISIBLE);
    }

    static void press(MainActivity activity) {
        touch(activity, MotionEvent.ACTION_DOWN);
        touch(activity, MotionEvent.ACTION_UP);
    }

    static void touch(MainActivity activity, int action) {
        activity.findViewById(R.id.translationbutton).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
    }

    /** Lets the main thread run what the request threads post to it until done, for 10 s at most. */
    public static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
