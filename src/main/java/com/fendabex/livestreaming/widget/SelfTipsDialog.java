/*
 * Shows the dialog_guide_2 layout as a plain message with two buttons. The constructor only stores
 * the texts and the Call; onCreate, which runs when the dialog is first shown, hides the list
 * areas, fills in the texts and wires the buttons. Each button closes the dialog and then reports
 * the click to the Call.
 */
package com.fendabex.livestreaming.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fendabex.livestreaming.R;

/** A message with two buttons, as SelfTipsDialogHasAd without its ads and links. */
public class SelfTipsDialog extends Dialog {
    private final String mleftText;
    private final String mrightText;
    private final String mcontentText;
    /**
     * Must not be null, because both click handlers call it without a check.
     */
    private final Call call;

    public SelfTipsDialog(Context context, String mleftText, String mrightText, String mcontentText, Call call) {
        super(context, R.style.dialogAnimation__min__max);
        this.mleftText = mleftText;
        this.mrightText = mrightText;
        this.mcontentText = mcontentText;
        this.call = call;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_guide_2);
        // The layout also holds top and bottom areas, hidden here so that only the message and the
        // buttons show.
        findViewById(R.id.list_top).setVisibility(View.GONE);
        findViewById(R.id.list_bottom).setVisibility(View.GONE);
        Button btn_left = findViewById(R.id.btn_left);
        Button btn_right = findViewById(R.id.btn_right);
        ((TextView) findViewById(R.id.tv_tips_text)).setText(mcontentText);
        btn_left.setText(mleftText);
        btn_right.setText(mrightText);
        btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the callback runs, so the Call always sees it
                // already closed.
                dismiss();
                // The argument is always the fixed text click_left, whatever the button shows.
                call.leftClick("click_left");
            }
        });
        btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                // The argument is always the fixed text right_click, whatever the button shows.
                call.rightClick("right_click");
            }
        });
    }

    public interface Call {

        void leftClick(String click_left);

        void rightClick(String right_click);
    }
}
