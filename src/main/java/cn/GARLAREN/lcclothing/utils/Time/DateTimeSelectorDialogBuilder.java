/*
 * Builds a dialog with three wheels, for year, month and day, opened at today's date. It rebuilds
 * the day wheel whenever the year or month wheel changes, so the day count follows the month.
 * Pressing the next button formats the chosen date and hands it to the save listener. Both title
 * buttons close the dialog. Callers get an instance, set the listener, then call show.
 */
package cn.GARLAREN.lcclothing.utils.Time;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import cn.GARLAREN.lcclothing.R;
import cn.GARLAREN.lcclothing.utils.Adder.Adter.ArrayWheelAdapter;
import cn.GARLAREN.lcclothing.utils.Adder.OnWheelChangedListener;
import cn.GARLAREN.lcclothing.utils.Adder.WheelView;

import java.util.Calendar;

/**
 * 日期选择对话框:年、月、日三个滚轮,确定时把"yyyy-MM-dd"交给监听
 */
public class DateTimeSelectorDialogBuilder implements OnWheelChangedListener, View.OnClickListener {

	/**
	 * The year wheel has YEARS + 1 entries, from startYear up to and including the current year.
	 */
	private static final int YEARS = 100;// 可选的年数,到今年为止
	private Context context;
	private Dialog dialog;
	private WheelView wvYear;
	private WheelView wvMonth;
	private WheelView wvDay;
	private int startYear;// 第一项的年份
	private OnSaveListener onSaveListener;

	public interface OnSaveListener {
		void onSaveSelectedDate(String selectedDate);
	}

	public static DateTimeSelectorDialogBuilder getInstance(Context context) {
		return new DateTimeSelectorDialogBuilder(context);
	}

	private DateTimeSelectorDialogBuilder(Context context) {
		this.context = context;
		dialog = new Dialog(context, R.style.dialog);
		dialog.setContentView(R.layout.date_time_selector_dialog_layout);
		wvYear = (WheelView) dialog.findViewById(R.id.wv_date_of_year);
		wvMonth = (WheelView) dialog.findViewById(R.id.wv_date_of_month);
		wvDay = (WheelView) dialog.findViewById(R.id.wv_date_of_day);
		// 默认今天
		Calendar today = Calendar.getInstance();
		// Index i on the year wheel is year startYear + i, so index YEARS is the current year.
		startYear = today.get(Calendar.YEAR) - YEARS;
		String[] years = new String[YEARS + 1];
		for (int i = 0; i < years.length; i++) {
			years[i] = (startYear + i) + "年";
		}
		String[] months = new String[12];
		for (int i = 0; i < months.length; i++) {
			months[i] = (i + 1) + "月";
		}
		wvYear.setViewAdapter(new ArrayWheelAdapter<String>(context, years));
		// Index YEARS selects the current year.
		wvYear.setCurrentItem(YEARS);
		wvMonth.setViewAdapter(new ArrayWheelAdapter<String>(context, months));
		// Calendar.MONTH is zero‑based, like the month wheel's index.
		wvMonth.setCurrentItem(today.get(Calendar.MONTH));
		// The day adapter must exist before the day can be selected.
		updateDays();
		// DAY_OF_MONTH starts at 1 and the wheel index at 0, so the 9th is index 8.
		wvDay.setCurrentItem(today.get(Calendar.DAY_OF_MONTH) - 1);
		// Listeners are added only after the initial positions are set, so those calls reach no
		// listener. The day wheel is never listened to, because changing the day needs no rebuild.
		wvYear.addChangingListener(this);
		wvMonth.addChangingListener(this);
		dialog.findViewById(R.id.fl_dialog_title_previous).setOnClickListener(this);
		dialog.findViewById(R.id.fl_dialog_title_next).setOnClickListener(this);
	}

	/**
	 * 按选中的年、月更新日,选中的日超过当月天数时取最后一天
	 */
	private void updateDays() {
		Calendar calendar = Calendar.getInstance();
		// The day is set to 1 so the date cannot roll into the next month. Then getActualMaximum
		// gives this month's length: 29 for a leap February, 31 for month index 0.
		calendar.set(startYear + wvYear.getCurrentItem(), wvMonth.getCurrentItem(), 1);
		String[] days = new String[calendar.getActualMaximum(Calendar.DAY_OF_MONTH)];
		for (int i = 0; i < days.length; i++) {
			days[i] = (i + 1) + "日";
		}
		wvDay.setViewAdapter(new ArrayWheelAdapter<String>(context, days));
		wvDay.setCurrentItem(wvDay.getCurrentItem());
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		updateDays();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.fl_dialog_title_next) {
			// The wheel indices become a date; month index 4 and day index 8 give "-05-09" after
			// the year.
			onSaveListener.onSaveSelectedDate(String.format("%04d-%02d-%02d", startYear + wvYear.getCurrentItem(), wvMonth.getCurrentItem() + 1, wvDay.getCurrentItem() + 1));
		}
		// Reached for either button, so the previous button only closes the dialog.
		dialog.dismiss();
	}

	public void setOnSaveListener(OnSaveListener onSaveListener) {
		this.onSaveListener = onSaveListener;
	}

	public void show() {
		dialog.show();
	}
}
