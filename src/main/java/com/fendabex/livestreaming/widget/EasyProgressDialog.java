/*
 * Shows a full-screen progress dialog built from a layout resource, with an optional message text.
 * The constructors only size the window and remember the layout and message. onCreate inflates the
 * layout, finds the message view and shows the stored text. So setMessage called before the first
 * show takes effect then, while updateLoadingMessage also refreshes a dialog that is already
 * created.
 */
package com.fendabex.livestreaming.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.fendabex.livestreaming.R;

public class EasyProgressDialog extends Dialog {
    private String mMessage;
    private Context mContext;
    private int mLayoutId;
    private TextView message;

    public EasyProgressDialog(Context context) {
        this(context, R.style.easy_dialog_style, R.layout.easy_progress_dialog);
    }

    public EasyProgressDialog(Context context, String message){
        this(context, R.style.easy_dialog_style, R.layout.easy_progress_dialog);
        this.setMessage(message);
    }


    /**
     * Every other constructor ends here. The window attributes are set now, before onCreate, and
     * the layout id is only stored for later inflation.
     */
    public EasyProgressDialog(Context context, int resStyle, int dialogLayoutId) {
        super(context, resStyle);
        this.mContext = context;
        // Let the dialog window fill the screen
        WindowManager.LayoutParams layout = getWindow().getAttributes();
        layout.width = WindowManager.LayoutParams.MATCH_PARENT;
        layout.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(layout);
        this.mLayoutId = dialogLayoutId;
    }

    public EasyProgressDialog(Context context, int dialogLayoutId, String message) {
        this(context, R.style.easy_dialog_style, dialogLayoutId);
        this.setMessage(message);
    }

    /**
     * Does nothing before onCreate, while the view is still null, or for a null or empty message;
     * the view then keeps the visibility the layout gives it.
     */
    private void showMessage() {
        if (message != null && !TextUtils.isEmpty(mMessage)) {
            message.setVisibility(View.VISIBLE);
            message.setText(mMessage);
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mLayoutId);
        message = findViewById(R.id.easy_progress_dialog_message);
        showMessage();
    }


    /**
     * 设置提示信息
     *
     * @param message
     */
    public void setMessage(String message) {
        this.mMessage = message;
    }

    public void updateLoadingMessage(String message) {
        this.mMessage = message;
        showMessage();
    }
}
