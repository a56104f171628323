/*
 * Drives a single-screen translator. The user picks a direction in a spinner, types text and
 * releases the button; the activity then fills one shared AppRequestInfo and hands it to
 * AppManage. The spinner also sets the shared CodedFormat header flag, which NetworkCore reads
 * when deciding whether to send a User-Agent header. Outcomes arrive through
 * NetworkEngine.EventListener.refreshUI, which reads what AppManage stored. The listener is added
 * in onCreate, removed in onStop and added again in onRestart.
 */
package com.alnora.ui;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import net.galrario.framework.network.NetworkEngine;
import net.galrario.framework.util.CodedFormat;

public class MainActivity extends Activity implements NetworkEngine.EventListener {

    private EditText translationContent;

    private Button translationButton;

    private TextView translationResult;

    private Spinner translationType;

    private ProgressBar timeWait;

    /**
     * One AppManage is reused for every request, so refreshUI always reads its most recently
     * stored outcome.
     */
    private AppManage mAppManage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);

        translationContent = this.findViewById(R.id.translationcontent);

        translationButton = this.findViewById(R.id.translationbutton);

        translationResult = this.findViewById(R.id.translationresult);

        translationType = this.findViewById(R.id.translationtype);

        timeWait = this.findViewById(R.id.timewait);

        mAppManage = new AppManage();
        // Declared final so both listeners below can share it: the spinner sets sl and tl, and the
        // button sets the remaining fields before each request.
        final AppRequestInfo mAppRequestInfo = new AppRequestInfo();
        mAppRequestInfo
                .setRequestURL("http://translate.google.cn/translate_a/t?");

        // Paired with removeEventListener in onStop; onRestart adds it again.
        NetworkEngine.getInstance().addEventListener(this);

        translationType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                    int position, long id) {
                // The first label selects en to zh-CN with gbk and no User-Agent header; any other
                // selection selects zh-CN to en with utf-8 and the header.
                if (translationType.getSelectedItem().toString()
                        .equals("英译汉")) {

                    mAppRequestInfo.setSl("en");
                    mAppRequestInfo.setTl("zh-CN");
                    // CodedFormat is a shared singleton, so this choice applies to every later
                    // request made through NetworkCore, not just this screen's request.
                    CodedFormat.getInstance().setCoded("gbk");
                    CodedFormat.getInstance().setIshead(false);

                } else {
                    mAppRequestInfo.setSl("zh-CN");
                    mAppRequestInfo.setTl("en");
                    CodedFormat.getInstance().setCoded("utf-8");
                    CodedFormat.getInstance().setIshead(true);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        translationButton.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Swapping the background on press and release shows a pressed state by hand.
                    translationButton
                            .setBackgroundResource(R.drawable.button_fouces);
                    break;

                case MotionEvent.ACTION_UP:

                    translationButton.setBackgroundResource(R.drawable.button);

                    // Text made only of whitespace counts as empty, so a toast is shown and no
                    // request is sent.
                    if (translationContent.getText().toString() != null
                            && !translationContent.getText().toString().trim()
                                    .equals("")) {

                        // The progress bar stays visible until refreshUI hides it, whichever
                        // outcome arrives.
                        timeWait.setVisibility(View.VISIBLE);

                        // Newlines are dropped and the rest is percent-encoded (spaces as %20)
                        // because parameter values go into the URL as given.
                        mAppRequestInfo.setTextcontent(Uri.encode(translationContent
                                .getText().toString().replace("\n", "")));
                        // These query values are the same on every request; only the text and the
                        // direction change.
                        mAppRequestInfo.setClient("t");
                        mAppRequestInfo.setHl("zh-CN");
                        mAppRequestInfo.setOtf("2");
                        mAppRequestInfo.setSc("1");
                        mAppRequestInfo.setMultires("1");
                        mAppManage.translationAction(MainActivity.this,
                                mAppRequestInfo);
                    } else {

                        Toast.makeText(MainActivity.this,
                                "输入内容不能为空", Toast.LENGTH_SHORT).show();
                    }

                    break;

                default:
                    break;
                }

                // Returning false leaves the event unconsumed, so the button's own touch handling
                // still runs.
                return false;
            }
        });
    }

    @Override
    public void refreshUI() {

        // Error text takes priority; the stored translation is shown only when the error is null.
        if (mAppManage.getErrorResult() != null) {
            timeWait.setVisibility(View.GONE);
            Toast.makeText(MainActivity.this,
                    mAppManage.getErrorResult(), Toast.LENGTH_SHORT).show();
        } else {
            timeWait.setVisibility(View.GONE);
            translationResult.setText(mAppManage.getmTranslationResult()
                    .getResult());
        }

    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Re-registers after onStop removed the listener, so refreshes reach the activity again
        // once it returns.
        NetworkEngine.getInstance().addEventListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops refreshUI calls while the activity is not visible.
        NetworkEngine.getInstance().removeEventListener(this);
    }

}
