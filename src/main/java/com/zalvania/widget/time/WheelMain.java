/*
 * The constructor only finds the five pickers and chooses which group is visible.
 * initDateTimePicker must run before getTime or getMyTime, because it sets every range and
 * starting value. The pickers hold a 1-based month, while callers pass Calendar's 0-based month. A
 * listener shared by the year and month pickers keeps the day picker's maximum equal to the length
 * of the chosen month.
 */
package com.zalvania.widget.time;

import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.zalvania.banche.R;

import java.util.Calendar;

/**
 * 日期/时间选择控件(R.layout.timepicker 的五个 NumberPicker)。
 * With hasSelectTime only hour and minute are shown (read with getMyTime, "HH:mm"); otherwise
 * only year, month and day are shown (read with getTime, "yyyy-MM-dd").
 */
public class WheelMain {

	/** 屏幕高度，由调用者设置(目前未使用) */
	public int screenheight;

	/** 年份选择范围: 当前年份前后各10年 */
	private static final int YEAR_RANGE = 10;

	private NumberPicker np_year;
	private NumberPicker np_month;
	private NumberPicker np_day;
	private NumberPicker np_hour;
	private NumberPicker np_min;

	public WheelMain(View view, boolean hasSelectTime) {
		np_year = view.findViewById(R.id.year);
		np_month = view.findViewById(R.id.month);
		np_day = view.findViewById(R.id.day);
		np_hour = view.findViewById(R.id.hour);
		np_min = view.findViewById(R.id.min);
		int dateVisibility = hasSelectTime ? View.GONE : View.VISIBLE;
		int timeVisibility = hasSelectTime ? View.VISIBLE : View.GONE;
		np_year.setVisibility(dateVisibility);
		np_month.setVisibility(dateVisibility);
		np_day.setVisibility(dateVisibility);
		np_hour.setVisibility(timeVisibility);
		np_min.setVisibility(timeVisibility);
	}

	/**
	 * 初始化选择器
	 * 
	 * @param year
	 *            年份，为0时使用今天的日期
	 * @param month
	 *            月份，从0开始(Calendar.MONTH)
	 * @param day
	 *            日
	 */
	public void initDateTimePicker(int year, int month, int day) {
		// When year is 0, today's date is used and the month and day arguments are ignored.
		if (year == 0) {
			Calendar calendar = Calendar.getInstance();
			year = calendar.get(Calendar.YEAR);
			month = calendar.get(Calendar.MONTH);
			day = calendar.get(Calendar.DATE);
		}
		// The year range is centred on the start year: year Y allows Y−10 through Y+10.
		initPicker(np_year, year - YEAR_RANGE, year + YEAR_RANGE, year);
		initPicker(np_month, 1, 12, month + 1);
		// The day range is computed from the 1-based month, so a leap-year February allows 29
		// days.
		initPicker(np_day, 1, getDaysOfMonth(year, month + 1), day);
		// 时间从 00:00 开始
		initPicker(np_hour, 0, 23, 0);
		initPicker(np_min, 0, 59, 0);

		// 年或月改变时，更新当月的天数
		NumberPicker.OnValueChangeListener listener = new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				// NumberPicker lowers a value that is above the new maximum, so a chosen 31
				// becomes 30 when switching to a 30-day month. Changing the day itself does not
				// trigger this listener.
				np_day.setMaxValue(getDaysOfMonth(np_year.getValue(), np_month.getValue()));
			}
		};
		np_year.setOnValueChangedListener(listener);
		np_month.setOnValueChangedListener(listener);
	}

	private void initPicker(NumberPicker picker, int min, int max, int value) {
		// 不弹出输入法，只能滚动选择
		picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		picker.setMaxValue(max);
		picker.setMinValue(min);
		picker.setValue(value);
	}

	/** 某年某月(从1开始)的天数 */
	private static int getDaysOfMonth(int year, int month) {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		// clear() drops the current time's fields. Setting day 1 keeps a short month from rolling
		// over; February with a leftover day of 31 would otherwise become March.
		calendar.set(year, month - 1, 1);
		return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	/** 选中的日期, 格式 yyyy-MM-dd */
	public String getTime() {
		return np_year.getValue() + "-" + twoDigits(np_month.getValue()) + "-"
				+ twoDigits(np_day.getValue());
	}

	/** 选中的时间, 格式 HH:mm */
	public String getMyTime() {
		return twoDigits(np_hour.getValue()) + ":" + twoDigits(np_min.getValue());
	}

	private static String twoDigits(int value) {
		// Values are zero-padded to two digits, so 7 becomes "07" and 12 stays "12". The year is
		// not padded.
		return value < 10 ? "0" + value : String.valueOf(value);
	}
}
