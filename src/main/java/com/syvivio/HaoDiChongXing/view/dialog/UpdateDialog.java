package com.syvivio.HaoDiChongXing.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syvivio.HaoDiChongXing.R;

/**
 * Offers a new version. 更新 calls updateVersion and turns the dialog into a progress bar that
 * stays until the caller dismisses it; 取消 calls cancel and dismisses, so the caller goes on from
 * its dismiss listener.
 */
public class UpdateDialog extends Dialog {

    public interface CallBack {
        void updateVersion();

        void cancel();
    }

    private final TextView textInfo;
    private final TextView textProgress;
    private final ProgressBar progressBar;
    private final LinearLayout llButtons;
    private final LinearLayout llProgress;

    public UpdateDialog(Context context, CallBack callBack) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_update);
        // Back key and outside touch can't close it, so the dialog ends only through a button or
        // the caller's dismiss.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        textInfo = findViewById(R.id.text_update_info);
        textProgress = findViewById(R.id.text_update_progress);
        progressBar = findViewById(R.id.progress_update);
        llButtons = findViewById(R.id.ll_update_buttons);
        llProgress = findViewById(R.id.ll_update_progress);
        findViewById(R.id.text_update_ok).setOnClickListener(v -> {
            // The buttons are hidden before updateVersion runs, so a second tap can't start a
            // second download.
            llButtons.setVisibility(View.GONE);
            llProgress.setVisibility(View.VISIBLE);
            // Clears any earlier value so the bar starts empty before the first report arrives.
            setProgress(0);
            callBack.updateVersion();
        });
        findViewById(R.id.text_update_cancel).setOnClickListener(v -> {
            // Runs before dismiss, so the callback always comes before the caller's dismiss
            // listener.
            callBack.cancel();
            dismiss();
        });
    }

    public void setInfo(String newVersionName) {
        textInfo.setText("发现新版本：" + newVersionName + "，是否立即更新？");
    }

    /**
     * @param progress percent; the download reports up to 101, shown as 100
     */
    public void setProgress(int progress) {
        // Clamped to 0..100, e.g. 101 is shown as 100 and -1 as 0, in both the bar and the text.
        int value = Math.max(0, Math.min(progress, 100));
        progressBar.setProgress(value);
        textProgress.setText("正在下载 " + value + "%");
    }
}
