// Stand-in for TimeSelector (org.feezu.liuli.timeselector): a dialog with day, hour and minute wheels
// (NumberPickers) held between the start and end times ("yyyy-MM-dd HH:mm"), opening at the start;
// "确定" hands the chosen time, in the same format, to the ResultHandler and closes, "取消" closes.
package org.feezu.liuli.timeselector;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TimeSelector {
    public interface ResultHandler {
        void handle(String time);
    }

    public enum MODE {
        YMD, YMDHM
    }

    private static final String FORMAT = "yyyy-MM-dd HH:mm";

    private final Context context;
    private final ResultHandler handler;
    private final Calendar start = Calendar.getInstance();
    private final Calendar end = Calendar.getInstance();
    private boolean loop = true;
    private String title = "选择时间";
    private MODE mode = MODE.YMDHM;

    public TimeSelector(Context context, ResultHandler resultHandler, String startDate, String endDate) {
        this.context = context;
        this.handler = resultHandler;
        start.setTime(parse(startDate));
        end.setTime(parse(endDate));
    }

    private static Date parse(String date) {
        try {
            return new SimpleDateFormat(FORMAT, Locale.CHINA).parse(date);
        } catch (ParseException | NullPointerException e) {
            return new Date();
        }
    }

    public void setIsLoop(boolean isLoop) {
        loop = isLoop;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMode(MODE mode) {
        this.mode = mode;
    }

    /** Shows nothing when the end is before the start. */
    public void show() {
        if (end.before(start)) {
            return;
        }
        // A single wheel lists every date from the start to the end, where the library shows
        // separate year, month and day wheels.
        List<String> days = new ArrayList<>();
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Calendar day = (Calendar) start.clone();
        while (!dayFormat.format(day.getTime()).equals(dayFormat.format(end.getTime()))) {
            days.add(dayFormat.format(day.getTime()));
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        days.add(dayFormat.format(end.getTime()));

        Dialog dialog = new Dialog(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        Button cancel = new Button(context);
        cancel.setText("取消");
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setGravity(Gravity.CENTER);
        Button confirm = new Button(context);
        confirm.setText("确定");
        bar.addView(cancel);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(confirm);
        root.addView(bar);

        LinearLayout wheels = new LinearLayout(context);
        NumberPicker dayPicker = new NumberPicker(context);
        dayPicker.setMinValue(0);
        dayPicker.setMaxValue(days.size() - 1);
        dayPicker.setDisplayedValues(days.toArray(new String[0]));
        NumberPicker hourPicker = new NumberPicker(context);
        NumberPicker minutePicker = new NumberPicker(context);
        for (NumberPicker picker : new NumberPicker[]{dayPicker, hourPicker, minutePicker}) {
            picker.setWrapSelectorWheel(loop);
            wheels.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        if (mode == MODE.YMD) {
            hourPicker.setVisibility(View.GONE);
            minutePicker.setVisibility(View.GONE);
        }
        root.addView(wheels);

        // The first and last days only offer the hours and minutes inside the range.
        Runnable limit = () -> {
            boolean first = dayPicker.getValue() == 0;
            boolean last = dayPicker.getValue() == days.size() - 1;
            setRange(hourPicker, first ? start.get(Calendar.HOUR_OF_DAY) : 0, last ? end.get(Calendar.HOUR_OF_DAY) : 23);
            boolean firstHour = first && hourPicker.getValue() == start.get(Calendar.HOUR_OF_DAY);
            boolean lastHour = last && hourPicker.getValue() == end.get(Calendar.HOUR_OF_DAY);
            setRange(minutePicker, firstHour ? start.get(Calendar.MINUTE) : 0, lastHour ? end.get(Calendar.MINUTE) : 59);
        };
        limit.run();
        dayPicker.setOnValueChangedListener((picker, oldVal, newVal) -> limit.run());
        hourPicker.setOnValueChangedListener((picker, oldVal, newVal) -> limit.run());

        cancel.setOnClickListener(v -> dialog.dismiss());
        confirm.setOnClickListener(v -> {
            dialog.dismiss();
            handler.handle(String.format(Locale.CHINA, "%s %02d:%02d",
                    days.get(dayPicker.getValue()), hourPicker.getValue(), minutePicker.getValue()));
        });
        dialog.setContentView(root);
        dialog.show();
    }

    private static void setRange(NumberPicker picker, int min, int max) {
        int value = Math.max(min, Math.min(max, picker.getValue()));
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
    }
}
