/*
 * Drives the measurement screen against the seeded data: it adds one contact of each kind and
 * checks each one appears under its category, then reads the customer's own measurement table for
 * two garments and a relative's empty one. A list is read by flattening the TextViews of each
 * visible child into one space-joined line a row. answered() waits on the latest dialog closing,
 * so assertions run only after the screen's request has come back. Each test logs in first, builds
 * MeasureActivity, and takes the screens it starts with next.
 */
package cn.GARLAREN.lcclothing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.GARLAREN.lcclothing.AppTestBase;
import cn.GARLAREN.lcclothing.R;
import cn.GARLAREN.lcclothing.activity.User.MeasureActivity;
import cn.GARLAREN.lcclothing.activity.User.User_RelationActivity;
import cn.GARLAREN.lcclothing.activity.User.User_xinzengActivity;
import cn.GARLAREN.lcclothing.activity.User.UserltActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The seeded customer's contacts: himself 张三, family 李四, relative 王五 (no measurements), no friends. */
public class MeasureTest extends AppTestBase {

	/** The texts of the rows shown, a row's texts joined by spaces, one row a line. */
	private static String rows(ListView list) {
		// Idling first lets pending layout and adapter posts run, so getChildCount reflects the
		// data just loaded; only children already laid out are read.
		ShadowLooper.idleMainLooper();
		StringBuilder shown = new StringBuilder();
		for (int i = 0; i < list.getChildCount(); i++) {
			// Every text from texts ends in a space, so trim drops the last one: a row holding 胸围,
			// 96 and 8 becomes "胸围 96 8".
			shown.append(texts(list.getChildAt(i)).trim()).append('\n');
		}
		return shown.toString();
	}

	/**
	 * Depth-first walk: a TextView gives its text plus a space, a ViewGroup gives its children's
	 * texts in order, and any other view gives "".
	 */
	private static String texts(View view) {
		if (view instanceof TextView) {
			return ((TextView) view).getText() + " ";
		}
		StringBuilder all = new StringBuilder();
		// The instanceof test sits in the loop condition, so a view that is not a group loops zero
		// times instead of failing the cast.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			all.append(texts(((ViewGroup) view).getChildAt(i)));
		}
		return all.toString();
	}

	/** Waits until the screen's request has its answer (its waiting dialog is closed). */
	private static void answered() {
		// Needs a dialog to have been shown by the screen first, since it checks whichever dialog
		// was shown last.
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void addContactsAndFindThemUnderTheirCategories() {
		logIn();
		MeasureActivity measure = Robolectric.buildActivity(MeasureActivity.class).setup().get();
		click(measure, R.id.friend);
		// With no friends seeded, the friend category answers with a toast instead of opening a
		// list.
		waitForToast("尚未添加朋友哦亲!");
		// Parallel arrays indexed by i: the name to add, its kind button, the category button that
		// lists it, and that category's expected rows; the seeded member comes first, e.g. i = 0
		// expects "李四\n赵六\n".
		String[] names = {"赵六", "孙七", "周八"};
		int[] kinds = {R.id.bt_family, R.id.bt_relative, R.id.bt_friend};
		int[] categories = {R.id.relation, R.id.qqi, R.id.friend};
		String[] shown = {"李四\n赵六\n", "王五\n孙七\n", "周八\n"};
		for (int i = 0; i < names.length; i++) {
			click(measure, R.id.xinzeng);
			User_xinzengActivity add = next(measure, User_xinzengActivity.class);
			click(add, kinds[i]);
			// Submitting before a name is typed must be refused with a toast.
			click(add, R.id.tijiao);
			waitForToast("请输入姓名哦！");
			((TextView) add.findViewById(R.id.et_name)).setText(names[i]);
			click(add, R.id.tijiao);
			waitForToast("新增联系人成功");
			click(measure, categories[i]);
			answered();
			User_RelationActivity members = next(measure, User_RelationActivity.class);
			assertEquals(shown[i], rows(members.findViewById(R.id.relation_list)));
		}
	}

	@Test
	public void measurementsPerGarmentAndAContactWithNone() {
		logIn();
		MeasureActivity measure = Robolectric.buildActivity(MeasureActivity.class).setup().get();
		click(measure, R.id.me);
		// The own-data screen is started later, so this waits until a start is recorded before
		// taking it.
		waitFor(() -> shadowOf(measure).peekNextStartedActivity() != null);
		UserltActivity mine = next(measure, UserltActivity.class);
		ListView list = mine.findViewById(R.id.list_lti);
		answered();
		assertEquals("张三客户的量体数据", text(mine, R.id.bt_clientName));
		assertEquals("部位 尺寸(cm) 放量(cm)\n胸围 96 8\n腰围 82 6\n肩宽 45 1\n袖长 61 0\n", rows(list));
		// Switching garment refills the same ListView, so the list fetched above is read again.
		click(mine, R.id.bt_suit_pants);
		answered();
		assertEquals("部位 尺寸(cm) 放量(cm)\n腰围 80 2\n臀围 98 6\n裤长 103 0\n", rows(list));

		click(measure, R.id.qqi);
		answered();
		User_RelationActivity relatives = next(measure, User_RelationActivity.class);
		ListView members = relatives.findViewById(R.id.relation_list);
		assertEquals("王五\n", rows(members));
		// Clicking the relative's row opens his measurement screen from the relatives list.
		members.performItemClick(members.getChildAt(0), 0, 0);
		UserltActivity his = next(relatives, UserltActivity.class);
		answered();
		assertEquals("王五客户的量体数据", text(his, R.id.bt_clientName));
		// A contact with no measurements leaves the list with no adapter at all rather than with a
		// header row.
		assertNull(((ListView) his.findViewById(R.id.list_lti)).getAdapter());
	}
}
