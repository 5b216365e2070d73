/*
 * Shows a date picker and a 12-hour time picker in a dialog, and passes the chosen moment as a
 * "yyyy-MM-dd HH:mm:ss" string to a CallBackTime when the button is pressed. onCreate sizes the
 * layout from the width given through setWidth. init then seeds both pickers with the current time
 * and keeps the date picker from going before today. Every date or time change goes through
 * onDateChanged, which reads both pickers, pulls any moment earlier than now forward to now,
 * stores the formatted result in dateTime and writes it back into the pickers. setWidth must be
 * called before the dialog is first shown, while the callback only has to be set before the button
 * is pressed.
 */
package com.talnonex.ymyx.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.talnonex.ymyx.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 用于选择时间的Dialog
 */

public class SelectDateTime extends AlertDialog implements
        View.OnClickListener, DatePicker.OnDateChangedListener, TimePicker.OnTimeChangedListener {
    private Button btnOk;
    private CallBackTime mCallBackTime;
    private DatePicker datePicker;
    private TimePicker timePicker;
    private LinearLayout llTime;

    /**
     * Working value that init builds from the current time and hands to initDateTimeData to seed
     * the pickers.
     */
    private Calendar calendar;
    /**
     * Stays null until a picker change fires; confirming without touching either picker fills it
     * from the pickers first.
     */
    private String dateTime;
    /**
     * Last "yyyy年MM月dd日 HH:mm" string from secondToDate, set in init and again whenever
     * onDateChanged moves a past choice forward.
     */
    private String initDateTime;
    /**
     * Dialog width in pixels as given through setWidth; onCreate replaces it with 80% of itself,
     * so an unset 0 stays 0.
     */
    private int width;

    public SelectDateTime(Context context) {
        super(context);
    }

    public SelectDateTime(Context context, boolean cancelable,
                          OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public SelectDateTime(Context context, int theme) {
        super(context, theme);
    }

    /**
     * 初始化日期对象
     * 通过字符串获取一个Calendar
     *
     * @return 与字符串对应的Calendar
     */
    private Calendar getCalendarByInintData(String initDateTime) {
        // Starts from now, so seconds and milliseconds keep their current values and only year to
        // minute are replaced below.
        Calendar calendar = Calendar.getInstance();
        // Input is expected in the secondToDate format "yyyy年MM月dd日 HH:mm"; splitting at the first
        // "日" gives "yyyy年MM月dd" and " HH:mm".
        String date = spliteString(initDateTime, "日", "index", "front"); // 日期
        String time = spliteString(initDateTime, "日", "index", "back"); // 时间

        String yearStr = spliteString(date, "年", "index", "front"); // 年份
        String monthAndDay = spliteString(date, "年", "index", "back"); // 月日
        String monthStr = spliteString(monthAndDay, "月", "index", "front"); // 月
        String dayStr = spliteString(monthAndDay, "月", "index", "back"); // 日

        // The time part still has its leading space here, which the trim calls below remove.
        String hourStr = spliteString(time, ":", "index", "front"); // 时
        String minuteStr = spliteString(time, ":", "index", "back"); // 分
        // A missing separator leaves a part empty, and an empty or non-numeric part throws
        // NumberFormatException, so input must follow the secondToDate format.
        int currentYear = Integer.valueOf(yearStr.trim()).intValue();
        // Calendar months are zero-based, so the text "05" becomes 4.
        int currentMonth = Integer.valueOf(monthStr.trim()).intValue() - 1;
        int currentDay = Integer.valueOf(dayStr.trim()).intValue();
        int currentHour = Integer.valueOf(hourStr.trim()).intValue();
        int currentMinute = Integer.valueOf(minuteStr.trim()).intValue();
        calendar.set(currentYear, currentMonth, currentDay, currentHour,
                currentMinute);
        return calendar;
    }

    private void init(DatePicker datePicker, TimePicker timePicker) {
        calendar = Calendar.getInstance();
        // 获取系统当前的时间（秒）
        long time = System.currentTimeMillis();
        // Truncates to whole seconds, the unit secondToDate takes; the text round trip then keeps
        // only minute precision for the pickers.
        time = time / 1000;
        initDateTime = secondToDate(time);
        if (initDateTime != null && !"".equals(initDateTime)) {
            // Converts the text back into a Calendar, so the pickers start at the current year,
            // month, day, hour and minute.
            calendar = getCalendarByInintData(initDateTime);
        } else {
            initDateTime = calendar.get(Calendar.YEAR) + "年"
                    + calendar.get(Calendar.MONTH) + "月"
                    + calendar.get(Calendar.DATE) + "日 "
                    + calendar.get(Calendar.HOUR_OF_DAY) + ":"
                    + calendar.get(Calendar.MINUTE);
        }
        // 把秒转换回毫秒
        time = time * 1000;
        Date date = new Date(time);

        // The earliest pickable date is ten seconds before now, so today itself stays selectable.
        datePicker.setMinDate(date.getTime() - 10000);
        // Seeds the pickers and, through DatePicker.init, registers this dialog as the date change
        // listener.
        initDateTimeData(calendar);
    }

    /**
     * 分割字符串
     */
    public static String spliteString(String str, String pattern,
                                      String indexOrLast, String frontOrBack) {
        // Returns the empty string when pattern is absent, and "back" skips exactly one character,
        // so pattern is taken as one character; e.g. "a:b:c" with ":" gives "a" or "b:c" in
        // "index" mode and "a:b" or "c" in any other mode.
        String result = "";
        int index;
        if (indexOrLast.equalsIgnoreCase("index")) {
            index = str.indexOf(pattern);
        } else {
            index = str.lastIndexOf(pattern);
        }

        if (frontOrBack.equalsIgnoreCase("front")) {
            if (index != -1) {
                result = str.substring(0, index);
            }
        } else {
            if (index != -1) {
                result = str.substring(index + 1, str.length());
            }
        }
        return result;
    }

    public CallBackTime getmCallBackTime() {
        return mCallBackTime;
    }

    public void initDateTimeData(Calendar calendar) {
        // DatePicker.init both sets the date and installs the change listener, which is how
        // onDateChanged gets called for date edits.
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), this);
        // HOUR_OF_DAY gives 0–23; the picker shows it in 12-hour form because onCreate turns the
        // 24-hour view off.
        timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_time:
                // No picker change has happened yet, so the value is computed from the pickers
                // now, with the same pull-forward to the present that a real change gets.
                if (dateTime == null) {
                    onDateChanged(null, 0, 0, 0);
                }
                if (mCallBackTime != null) {
                    // Without a callback the dialog simply closes and the value is not delivered.
                    mCallBackTime.returnSelectTime(dateTime);
                }
                dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_time);
        timePicker = (TimePicker) findViewById(R.id.timepicker);
        datePicker = (DatePicker) findViewById(R.id.datepicker);
        btnOk = (Button) findViewById(R.id.btn_time);
        llTime = (LinearLayout) findViewById(R.id.ll_timepicker);
        // 80% of the width from setWidth, centred in the dialog's frame.
        width = (int) (width * 0.8);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width,
                FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        llTime.setLayoutParams(params);
        btnOk.setOnClickListener(this);
        // Must follow the findViewById calls, since init and initDateTimeData use the picker
        // fields.
        init(datePicker, timePicker);
        // The time listener is attached only after init, so setting the initial hour and minute
        // there cannot reach onTimeChanged.
        timePicker.setIs24HourView(false);
        timePicker.setOnTimeChangedListener(this);
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
        // The event arguments are ignored and both pickers are read directly, which lets onClick
        // and onTimeChanged call this with null and zeros.
        Calendar calendar = Calendar.getInstance();
        calendar.set(datePicker.getYear(), datePicker.getMonth(),
                datePicker.getDayOfMonth(), timePicker.getCurrentHour()
                .intValue(), timePicker.getCurrentMinute().intValue());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Now, truncated to whole seconds; e.g. picking an hour earlier than now on today's date
        // replaces the choice with the current minute.
        long time = System.currentTimeMillis();
        time = time / 1000;
        Date date = new Date(time * 1000);
        if (calendar.getTime().before(date)) {
            // 早于当前时间时，重置为当前时间
            initDateTime = secondToDate(time);
            calendar = getCalendarByInintData(initDateTime);
        }
        // Seconds come from the moment of this call, not from the pickers.
        dateTime = sdf.format(calendar.getTime());
        // Writes the possibly corrected value back, so the pickers show what dateTime holds.
        initDateTimeData(calendar);
    }

    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        // A time change is handled exactly like a date change.
        onDateChanged(null, 0, 0, 0);
    }

    // 将秒数格式化为日期字符串
    public String secondToDate(long second) {
        // Converts seconds back to milliseconds; the output pattern has minute precision and
        // matches what getCalendarByInintData parses.
        long time = second * 1000;
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        String date = format.format(new Date(time));
        return date;
    }

    public void setmCallBackTime(CallBackTime mCallBackTime) {
        this.mCallBackTime = mCallBackTime;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * 设置选择时间对话框确定按钮点击监听回掉接口
     */
    public interface CallBackTime {
        /**
         * Receives the confirmed value as "yyyy-MM-dd HH:mm:ss".
         */
        void returnSelectTime(String result);
    }
}
