/*
 * Ties two TextViews to Material date and time pickers and keeps the chosen moment in one shared
 * Calendar. Tapping either view opens its picker, preset from that Calendar. On confirm, the date
 * or time is applied to a copy first and checked against a window of now plus the min and max
 * offsets. Accepted values are written into the Calendar and shown in both views. Rejected ones
 * show a toast and leave the Calendar unchanged.
 */
package app.datetime;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.DateValidatorPointForward;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.timepicker.MaterialTimePicker;
import com.vk.core.network.ServerTimeManager;
import com.vk.core.util.DateUtils;
import com.vk.core.util.ToastUtils;
import com.vk.core.utils.TimeFormatUtils;

import java.util.Calendar;

/**
 * With this object user can easy pick date and time values by tapping on view.
 */
public class DateTimePicker {

    public TextView dateView, timeView;
    /**
     * Starts at the device's current time; both pickers read it for their presets and write to it
     * on accept.
     */
    public Calendar calendar = Calendar.getInstance();
    public AppCompatActivity activity;
    public final boolean useServerTime;
    /**
     * Both are added to the current time to form the allowed window; for example, 300000 and
     * 86400000 allow from five minutes to one day ahead.
     */
    public final long minOffsetMillis, maxOffsetMillis;
    public final String minErrorMessage, maxErrorMessage;

    /**
     * Main constructor.
     *
     * @param dateView trigger view for launch {@link MaterialDatePicker}
     * @param timeView for launch {@link MaterialTimePicker}
     * @param activity needs for get {@link FragmentManager}
     * @param minOffsetMillis min time value from now
     * @param maxOffsetMillis max time value from now
     */
    public DateTimePicker(TextView dateView,
                          TextView timeView,
                          AppCompatActivity activity,
                          boolean useServerTime,
                          long minOffsetMillis, long maxOffsetMillis,
                          String minErrorMessage, String maxErrorMessage) {
        this.dateView = dateView;
        this.timeView = timeView;
        this.activity = activity;
        this.useServerTime = useServerTime;
        this.minOffsetMillis = minOffsetMillis;
        this.maxOffsetMillis = maxOffsetMillis;
        this.minErrorMessage = minErrorMessage;
        this.maxErrorMessage = maxErrorMessage;
        // Fetched once in the constructor and captured by both click listeners.
        FragmentManager manager = activity.getSupportFragmentManager();
        this.timeView.setOnClickListener(v -> showTimePicker(manager, useServerTime, v));
        this.dateView.setOnClickListener(v -> showDatePicker(manager, useServerTime, v));
    }

    /**
     * Applies the new hour and minute to a copy on the stored date, so a rejected choice never
     * touches the calendar.
     */
    private void onTimeSet(MaterialTimePicker timePicker, boolean useServerTime, View v) {
        final int hour = timePicker.getHour();
        final int minutes = timePicker.getMinute();

        final Calendar newCal = Calendar.getInstance();
        newCal.setTime(calendar.getTime());
        newCal.set(Calendar.HOUR_OF_DAY, hour);
        newCal.set(Calendar.MINUTE, minutes);

        if (useServerTime) {
            final boolean isTooSmall = isBeforeMinimum(newCal);
            final boolean isTooBig = isAfterMaximum(newCal);
            if (isTooSmall || isTooBig) {
                ToastUtils.show(isTooSmall ? minErrorMessage : maxErrorMessage);
                return;
            }
        }

        // Only hour and minute change, so seconds and milliseconds stay as they were in the
        // calendar.
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minutes);
        updateViews();
    }

    private void showTimePicker(FragmentManager manager, boolean useServerTime, View v) {
        final MaterialTimePicker timePicker = new MaterialTimePicker.Builder()
                .setTimeFormat(TimeFormatUtils.getHourFormat(activity))
                .setHour(calendar.get(Calendar.HOUR_OF_DAY))
                .setMinute(calendar.get(Calendar.MINUTE))
                .build();
        timePicker.show(manager, "timepicker");
        timePicker.addOnPositiveButtonClickListener(timeV -> onTimeSet(timePicker, useServerTime, timeV));
    }

    /**
     * The selection is UTC midnight of the chosen day. Reading its fields in a UTC calendar gives
     * that day even in a zone such as UTC-5, where the same instant read locally falls on the
     * previous evening.
     */
    private void onDateSet(boolean useServerTime, Long selection) {
        final Calendar utcCal = DateUtils.getUtcCalendar();
        utcCal.setTimeInMillis(selection);

        final int year = utcCal.get(Calendar.YEAR);
        final int month = utcCal.get(Calendar.MONTH);
        final int dayOfMonth = utcCal.get(Calendar.DAY_OF_MONTH);

        // The copy keeps calendar's hour and minute, the time that is stored if the date is
        // accepted.
        final Calendar newCal = Calendar.getInstance();
        newCal.setTimeInMillis(calendar.getTimeInMillis());
        newCal.set(year, month, dayOfMonth);

        // If both checks fail, the minimum message wins. For example, with a five-minute minimum,
        // a date whose stored time is one minute ahead gives isTooSmall, so minErrorMessage is
        // shown.
        final boolean isTooSmall = isBeforeMinimum(newCal);
        final boolean isTooBig = isAfterMaximum(newCal);
        if (isTooSmall || isTooBig) {
            ToastUtils.show(isTooSmall ? minErrorMessage : maxErrorMessage);
            return;
        }

        calendar.set(year, month, dayOfMonth);
        updateViews();
    }

    private void showDatePicker(FragmentManager manager, boolean useServerTime, View v) {
        final long todayInUtcMillis = MaterialDatePicker.todayInUtcMilliseconds();
        // Disables all days before today, counted in UTC, and starts the calendar view there.
        final CalendarConstraints constraints = new CalendarConstraints.Builder()
                .setStart(todayInUtcMillis)
                .setValidator(DateValidatorPointForward.from(todayInUtcMillis))
                .build();
        final MaterialDatePicker<Long> datePicker = MaterialDatePicker.Builder.datePicker()
                .setSelection(calendar.getTimeInMillis())
                .setCalendarConstraints(constraints)
                .build();
        datePicker.show(manager, "datepicker");
        datePicker.addOnPositiveButtonClickListener(date -> onDateSet(useServerTime, date));
    }

    /**
     * Serves as the base for both bound checks, so useServerTime decides which clock the window
     * follows.
     */
    public final long getNowMillis() {
        return useServerTime
                ? ServerTimeManager.INSTANCE.currentServerTimeMillis()
                : System.currentTimeMillis();
    }

    /**
     * Returns the live instance, so changes by callers alter what the pickers preset and store.
     */
    public Calendar getCalendar() {
        return calendar;
    }

    /**
     * The comparison is strict, so a time exactly at now plus minOffsetMillis is accepted.
     */
    public final boolean isBeforeMinimum(Calendar cal) {
        return cal.getTimeInMillis() < getNowMillis() + minOffsetMillis;
    }

    public final boolean isAfterMaximum(Calendar cal) {
        return cal.getTimeInMillis() > getNowMillis() + maxOffsetMillis;
    }

    /**
     * Multiplying by 1000L makes it a long product; for example, 2000000000 seconds times 1000
     * would overflow an int. No bounds check is applied here.
     */
    public void setTimeInSeconds(int seconds) {
        calendar.setTimeInMillis(seconds * 1000L);
        updateViews();
    }

    public final void updateViews() {
        dateView.setText(DateUtils.formatDate(calendar.getTimeInMillis()));
        // Always 24-hour with padded minutes, whatever format the time picker used; hour 9 and
        // minute 5 show as "9:05".
        timeView.setText(String.format("%d:%02d", calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE)));
    }
}
