/*
 * Exercises the delivery-address screens: the list with add, edit and delete, the chooser that
 * returns an address to its caller, and the chooser in managing mode. rows renders the laid-out
 * rows as one line each, so a whole list is checked with a single string, and loaded waits until
 * the adapter holds the expected count. After an edit, the list screen's controller is taken
 * through pause, stop, restart and resume so the list reloads, and the test polls rows until the
 * new text appears.
 */
package cn.GARLAREN.lcclothing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import cn.GARLAREN.lcclothing.AppTestBase;
import cn.GARLAREN.lcclothing.R;
import cn.GARLAREN.lcclothing.activity.Design.AdderActivity;
import cn.GARLAREN.lcclothing.activity.Design.CitiActivity;
import cn.GARLAREN.lcclothing.activity.Design.XinzAdderActivity;
import cn.GARLAREN.lcclothing.activity.User.AdderLiActivity;
import cn.GARLAREN.lcclothing.activity.User.AdderUpdateActivity;
import cn.GARLAREN.lcclothing.utils.Adder.WheelView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Delivery addresses: the seeded customer has 张三's default address in 上海 and 张小红's in 杭州. */
public class AddressTest extends AppTestBase {

	/** The rows as shown: name, phone and address, "默认" on the default one. */
	private static String rows(ListView list) {
		// Runs pending main-looper work so the ListView lays out its children; only laid-out
		// children are read, so rows beyond the visible area would be missing.
		ShadowLooper.idleMainLooper();
		StringBuilder shown = new StringBuilder();
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			// A row reads "name phone address", plus " 默认" only while its default marker is shown,
			// and each row ends with a newline.
			shown.append(text(row, R.id.order_name)).append(' ').append(text(row, R.id.order_phone)).append(' ')
					.append(text(row, R.id.adderxq)).append(row.findViewById(R.id.moren).isShown() ? " 默认" : "").append('\n');
		}
		return shown.toString();
	}

	private static ListView loaded(Activity activity, int count) {
		ListView list = activity.findViewById(R.id.adder_list);
		// Polls the adapter count, not the child count; rows idles the looper before reading the
		// children.
		waitFor(() -> list.getCount() == count);
		return list;
	}

	@Test
	public void addAnAddressWithItsAreaAsTheNewDefault() {
		logIn();
		ActivityController<AdderLiActivity> screen = Robolectric.buildActivity(AdderLiActivity.class).setup();
		// The seeded customer starts with two addresses.
		loaded(screen.get(), 2);
		click(screen.get(), R.id.xinzeng);
		XinzAdderActivity add = next(screen.get(), XinzAdderActivity.class);
		type(add, R.id.user, "王小明");
		// A ten-digit phone is refused first; with a full phone but no area chosen the form is
		// still incomplete.
		type(add, R.id.phone, "1390000000");
		type(add, R.id.user_xq, "文一路5号");
		click(add, R.id.tijiao);
		waitForToast("请输入完整手机号");
		type(add, R.id.phone, "13900000003");
		click(add, R.id.tijiao);
		waitForToast("信息不完整");

		click(add, R.id.adder_xz);
		CitiActivity area = next(add, CitiActivity.class);
		((WheelView) area.findViewById(R.id.id_province)).setCurrentItem(1);
		((WheelView) area.findViewById(R.id.id_district)).setCurrentItem(2);
		click(area, R.id.btn_confirm);
		// The area screen's result must reach the add screen before its area text is read.
		result(add, area);
		assertEquals("浙江省杭州市西湖区", text(add, R.id.dizhiadder));
		// Ticking moren makes the new address the default.
		click(add, R.id.moren);
		click(add, R.id.tijiao);
		waitForToast("新增成功");
		assertTrue(add.isFinishing());

		// Restarting reloads the list: the new address comes last and is the only default, so the
		// old default lost its marker.
		screen.pause().stop().restart().resume();
		assertEquals("张三 13800000001 上海市徐汇区漕溪北路88号\n张小红 13800000002 浙江省杭州市西湖区文三路100号\n"
				+ "王小明 13900000003 浙江省杭州市西湖区文一路5号 默认\n", rows(loaded(screen.get(), 3)));
	}

	@Test
	public void editAnAddressAndMakeItTheDefault() {
		logIn();
		ActivityController<AdderLiActivity> screen = Robolectric.buildActivity(AdderLiActivity.class).setup();
		ListView list = loaded(screen.get(), 2);
		// Tapping a row on this screen opens the edit screen for that address.
		list.performItemClick(list.getChildAt(0), 0, 0);
		AdderUpdateActivity first = next(screen.get(), AdderUpdateActivity.class);
		type(first, R.id.user_xq, "漕溪北路99号");
		click(first, R.id.tijiao);
		waitForToast("修改成功");
		screen.pause().stop().restart().resume();
		// Editing the default address leaves it the default.
		waitFor(() -> rows(list).equals("张三 13800000001 上海市徐汇区漕溪北路99号 默认\n张小红 13800000002 浙江省杭州市西湖区文三路100号\n"));

		list.performItemClick(list.getChildAt(1), 1, 1);
		AdderUpdateActivity edit = next(screen.get(), AdderUpdateActivity.class);
		assertEquals("文三路100号", text(edit, R.id.user_xq));
		// An emptied detail field is refused just as on the add screen.
		type(edit, R.id.user_xq, "");
		click(edit, R.id.tijiao);
		waitForToast("信息不完整");
		type(edit, R.id.user_xq, "文三路200号");
		// Making the second address the default moves the marker off the first, as the next check
		// shows.
		click(edit, R.id.moren);
		click(edit, R.id.tijiao);
		waitForToast("修改成功");

		screen.pause().stop().restart().resume();
		waitFor(() -> rows(list).equals("张三 13800000001 上海市徐汇区漕溪北路99号\n张小红 13800000002 浙江省杭州市西湖区文三路200号 默认\n"));
	}

	@Test
	public void deleteAddressesUntilNoneIsLeft() {
		logIn();
		ActivityController<AdderLiActivity> screen = Robolectric.buildActivity(AdderLiActivity.class).setup();
		ListView list = loaded(screen.get(), 2);
		// Calls the long-click listener directly to open the delete dialog; the dialog's button
		// with id cancel is the one that deletes.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
		waitForToast("删除成功");
		waitFor(() -> rows(list).equals("张小红 13800000002 浙江省杭州市西湖区文三路100号\n"));

		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
		// Deleting the last address gives the empty-list toast and leaves no rows.
		waitForToast("暂无数据!");
		assertEquals("", rows(list));
	}

	@Test
	public void chooseAnAddressForTheScreenThatAsked() {
		logIn();
		AdderActivity choose = Robolectric.buildActivity(AdderActivity.class).setup().get();
		ListView list = loaded(choose, 2);
		// The chooser marks the server's default address at first.
		assertEquals("张三 13800000001 上海市徐汇区漕溪北路88号 默认\n张小红 13800000002 浙江省杭州市西湖区文三路100号\n", rows(list));
		list.performItemClick(list.getChildAt(1), 1, 1);
		// Tapping a row moves the marker to it at once, without a restart.
		assertEquals("张三 13800000001 上海市徐汇区漕溪北路88号\n张小红 13800000002 浙江省杭州市西湖区文三路100号 默认\n", rows(list));
		click(choose, R.id.tijiao);
		assertTrue(choose.isFinishing());
		// The chooser finishes with result code 104 and hands back the chosen address's id,
		// detail, name and phone as string extras.
		assertEquals(104, shadowOf(choose).getResultCode());
		Intent chosen = shadowOf(choose).getResultIntent();
		assertEquals("2 文三路100号 张小红 13800000002", chosen.getStringExtra("uaddressId") + " " + chosen.getStringExtra("address")
				+ " " + chosen.getStringExtra("userName") + " " + chosen.getStringExtra("mobile"));
	}

	@Test
	public void manageAddressesFromTheSettings() {
		logIn();
		// The "addressManager" extra turns the chooser into a manager: a row tap opens the add
		// screen to edit, a long press deletes.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdderActivity.class).putExtra("addressManager", true);
		ActivityController<AdderActivity> screen = Robolectric.buildActivity(AdderActivity.class, intent).setup();
		ListView list = loaded(screen.get(), 2);
		// In this mode the row view's own click listener does the work, so performClick on the
		// child is used instead of performItemClick.
		list.getChildAt(1).performClick();
		XinzAdderActivity edit = next(screen.get(), XinzAdderActivity.class);
		type(edit, R.id.user, "张小兰");
		click(edit, R.id.tijiao);
		waitForToast("修改成功");

		screen.pause().stop().restart().resume();
		waitFor(() -> rows(list).equals("张三 13800000001 上海市徐汇区漕溪北路88号\n张小兰 13800000002 浙江省杭州市西湖区文三路100号\n"));
		list.getChildAt(0).performLongClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
		waitForToast("删除成功");
		waitFor(() -> rows(list).equals("张小兰 13800000002 浙江省杭州市西湖区文三路100号\n"));
	}
}
