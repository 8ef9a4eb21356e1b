/*
 * Builds the consent dialog: the body text gets two clickable spans, placed by searching the text
 * for the two bracketed titles. All four actions go to one callback given after construction. Each
 * handler checks that callback first, so before setCallBack the links do nothing and the buttons
 * only close the dialog.
 */
package com.syvivio.HaoDiChongXing.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.syvivio.HaoDiChongXing.R;

/**
 * Privacy consent asked before any SDK starts. It can't be cancelled: only 不同意 or 同意 close it
 * (each dismisses, then calls back); the 《服务协议》 and 《隐私政策》 links open the texts and leave it
 * open.
 */
public class PrivateAgreementDialog extends Dialog {

    public interface CallBack {
        void unAgreement();

        void agreement();

        void viewServiceAgreement();

        void viewPrivateAgreement();
    }

    private static final String SERVICE = "《服务协议》";
    private static final String PRIVATE = "《隐私政策》";

    private CallBack mCallBack;

    public PrivateAgreementDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_private_agreement);
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        String text = "感谢您信任并使用滈滴宠行！我们非常重视您的个人信息和隐私保护。在使用我们的服务前，请您仔细阅读"
                + SERVICE + "和" + PRIVATE + "，了解我们如何收集、使用和保护您的个人信息。如您同意，请点击“同意”开始使用我们的服务。";
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // indexOf finds the first match; each title occurs once in the text, so the span covers
        // exactly that title.
        int serviceStart = text.indexOf(SERVICE);
        builder.setSpan(new LinkSpan() {
            @Override
            public void onClick(View widget) {
                if (mCallBack != null) mCallBack.viewServiceAgreement();
            }
        }, serviceStart, serviceStart + SERVICE.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int privateStart = text.indexOf(PRIVATE);
        builder.setSpan(new LinkSpan() {
            @Override
            public void onClick(View widget) {
                if (mCallBack != null) mCallBack.viewPrivateAgreement();
            }
        }, privateStart, privateStart + PRIVATE.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView textContent = findViewById(R.id.text_agreement_content);
        textContent.setText(builder);
        // Without LinkMovementMethod the ClickableSpans get no taps; the transparent highlight
        // stops a coloured box from showing on press.
        textContent.setMovementMethod(LinkMovementMethod.getInstance());
        textContent.setHighlightColor(Color.TRANSPARENT);

        findViewById(R.id.text_agreement_no).setOnClickListener(v -> {
            // The dialog is dismissed first, so it is already closed when the callback runs.
            dismiss();
            if (mCallBack != null) mCallBack.unAgreement();
        });
        findViewById(R.id.text_agreement_yes).setOnClickListener(v -> {
            dismiss();
            if (mCallBack != null) mCallBack.agreement();
        });
    }

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    private abstract static class LinkSpan extends ClickableSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            // Replaces ClickableSpan's default link colour and underline, so both titles show in
            // blue with no underline.
            ds.setColor(Color.parseColor("#3798EA"));
            ds.setUnderlineText(false);
        }
    }
}
