/*
 * Sets up five wheels found in the given view, keeps the day wheel's range matched to the chosen
 * year and month, and formats the wheels' positions as a date-time string. initDateTimePicker must
 * run before getTime, because it gives every wheel its adapter. After that, any change to the year
 * or month wheel rebuilds the day adapter through one shared listener.
 */
package com.seldato.expressionpackage.android.ui.widget.datetime;

import android.view.View;

import com.seldato.expressionpackage.android.R;
import com.seldato.expressionpackage.android.ui.widget.wheelview.WheelView;
import com.seldato.expressionpackage.android.ui.widget.wheelview.adapter.NumbericWheelAdapter;
import com.seldato.expressionpackage.android.ui.widget.wheelview.listener.OnWheelChangedListener;

import java.util.Calendar;
import java.util.Locale;

/**
 * Drives the year, month, day, hour and minute wheels of component_datetime; the day wheel
 * follows the days of the chosen month.
 */
public class DatetimeMain {

    /**
     * The year wheel's index 0 is START_YEAR, so 2024 sits at index 34, and getTime adds
     * START_YEAR back.
     */
    private static final int START_YEAR = 1990, END_YEAR = 2100;

    private final WheelView wvYear, wvMonth, wvDay, wvHour, wvMinute;
    private final boolean hasTime;

    /** The screen height in px. */
    public int screenheight;

    public DatetimeMain(View view, boolean hasTime) {
        this.hasTime = hasTime;
        wvYear = (WheelView) view.findViewById(R.id.year);
        wvMonth = (WheelView) view.findViewById(R.id.month);
        wvDay = (WheelView) view.findViewById(R.id.day);
        wvHour = (WheelView) view.findViewById(R.id.hour);
        wvMinute = (WheelView) view.findViewById(R.id.minute);
    }

    /** month is 0-based as Calendar.MONTH; the time wheels start at the current time. */
    public void initDateTimePicker(int year, int month, int day) {
        wvYear.setAdapter(new NumbericWheelAdapter(START_YEAR, END_YEAR));
        wvYear.setLabel("年");
        // The year wheel is not cyclic, so setCurrentItem ignores a year outside 1990 to 2100 and
        // the wheel stays where it was.
        wvYear.setCurrentItem(year - START_YEAR);
        wvMonth.setAdapter(new NumbericWheelAdapter(1, 12));
        wvMonth.setLabel("月");
        wvMonth.setCyclic(true);
        wvMonth.setCurrentItem(month);
        wvDay.setLabel("日");
        wvDay.setCyclic(true);
        // The day adapter must exist before setCurrentItem, which returns early while a wheel has
        // no adapter.
        updateDays();
        wvDay.setCurrentItem(day - 1);
        OnWheelChangedListener listener = new OnWheelChangedListener() {
            @Override
            public void onChanged(View wheel, int oldValue, int newValue) {
                updateDays();
            }
        };
        // The listeners are added after the start positions are set, so setting those positions
        // does not run updateDays again.
        wvYear.addChangingListener(listener);
        wvMonth.addChangingListener(listener);

        Calendar now = Calendar.getInstance();
        wvHour.setAdapter(new NumbericWheelAdapter(0, 23));
        wvHour.setLabel("时");
        wvHour.setCyclic(true);
        wvHour.setCurrentItem(now.get(Calendar.HOUR_OF_DAY));
        wvMinute.setAdapter(new NumbericWheelAdapter(0, 59));
        wvMinute.setLabel("分");
        wvMinute.setCyclic(true);
        wvMinute.setCurrentItem(now.get(Calendar.MINUTE));
        if (!hasTime) {
            wvHour.setVisibility(View.GONE);
            wvMinute.setVisibility(View.GONE);
        }
    }

    private void updateDays() {
        Calendar month = Calendar.getInstance();
        month.clear();
        // Example: year index 34 and month index 1 give February 2024, whose actual maximum is 29;
        // clear() first drops every other field, so only this date is used.
        month.set(START_YEAR + wvYear.getCurrentItem(), wvMonth.getCurrentItem(), 1);
        // If the day wheel pointed past the new last day, setAdapter pulls it back to that day
        // without telling listeners: 31 January becomes 29 February.
        wvDay.setAdapter(new NumbericWheelAdapter(1, month.getActualMaximum(Calendar.DAY_OF_MONTH)));
    }

    /** "yyyy-MM-dd HH:mm"; without time wheels the time is 00:00. */
    public String getTime() {
        // Locale.US keeps the digits ASCII; example: indexes 34, 1 and 28 without time give
        // 2024-02-29 00:00.
        return String.format(Locale.US, "%04d-%02d-%02d %02d:%02d", START_YEAR + wvYear.getCurrentItem(),
                wvMonth.getCurrentItem() + 1, wvDay.getCurrentItem() + 1,
                hasTime ? wvHour.getCurrentItem() : 0, hasTime ? wvMinute.getCurrentItem() : 0);
    }
}
