/*
 * Builds a dialog with no title from dialog_confirm and finds its three views once in the
 * constructor, so the setters work before or after show. Each button setter replaces that button's
 * label and listener.
 */
package com.syvivio.base.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.syvivio.HaoDiChongXing.R;

/**
 * Message with two buttons. The buttons run only the listeners given, they don't close the
 * dialog: the listeners call dismiss themselves.
 */
public class ConfirmDialog extends Dialog {

    private TextView textMessage;
    private TextView textLeft;
    private TextView textRight;

    public ConfirmDialog(Context context) {
        super(context);
        // Must come before setContentView, or Dialog throws because content was added first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_confirm);
        textMessage = findViewById(R.id.text_confirm_message);
        textLeft = findViewById(R.id.text_confirm_left);
        textRight = findViewById(R.id.text_confirm_right);
    }

    public void setMessage(String message) {
        textMessage.setText(message);
    }

    /**
     * Until this is called the left button has no listener and does nothing when tapped.
     */
    public void setLeftBtn(String text, View.OnClickListener listener) {
        textLeft.setText(text);
        textLeft.setOnClickListener(listener);
    }

    public void setRightBtn(String text, View.OnClickListener listener) {
        textRight.setText(text);
        textRight.setOnClickListener(listener);
    }
}
