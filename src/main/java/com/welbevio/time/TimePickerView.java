/*
 * Binds a date picker and a 24-hour time picker found in a given view, sets both at once, and
 * reads them back as one formatted string.
 */
package com.welbevio.time;

import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.welbevio.R;

import java.util.Locale;

/** 驱动 layout/timepicker 中的日期和时间选择器 */
public class TimePickerView {
	public int configValue;
	private final int mode;
	private final DatePicker datePicker;
	private final TimePicker timePicker;

	public TimePickerView(View timepickerview, int mode) {
		this.mode = mode;
		datePicker = (DatePicker) timepickerview.findViewById(R.id.timepicker_date);
		timePicker = (TimePicker) timepickerview.findViewById(R.id.timepicker_time);
		// Shows hours 0 to 23, the same range getSelectedTime writes.
		timePicker.setIs24HourView(true);
	}

	/** month 从0开始，与 Calendar.MONTH 相同 */
	public void initDateTime(int year, int month, int dayOfMonth, int hourOfDay, int minute) {
		datePicker.updateDate(year, month, dayOfMonth);
		timePicker.setCurrentHour(hourOfDay);
		timePicker.setCurrentMinute(minute);
	}

	/** 选中的时间，格式 yyyy-MM-dd HH:mm */
	public String getSelectedTime() {
		// Adds 1 to the zero-based month and zero-pads each part with ASCII digits, so month 0,
		// hour 9 and minute 5 give "-01-" and "09:05".
		return String.format(Locale.US, "%04d-%02d-%02d %02d:%02d", datePicker.getYear(),
				datePicker.getMonth() + 1, datePicker.getDayOfMonth(),
				timePicker.getCurrentHour(), timePicker.getCurrentMinute());
	}
}
