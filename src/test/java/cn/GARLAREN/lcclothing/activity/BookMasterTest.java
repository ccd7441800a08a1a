/*
 * Tests booking a measuring master: finding masters on the map tab, looking one up by phone, the
 * paged lists of masters and reviews, and booking at a shop with a time slot. The device location
 * comes from the JVM-wide system property lcclothing.location as "latitude,longitude,address";
 * each test that needs one sets it before the activity starts, and the @After method clears it.
 * details fetches a master from the server and opens the details screen with it as the lists
 * would, and book posts an appointment directly so a test can begin with one open. Seeded masters,
 * slots and reviews decide the names and counts the tests expect.
 */
package cn.GARLAREN.lcclothing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import cn.GARLAREN.lcclothing.AppTestBase;
import cn.GARLAREN.lcclothing.R;
import cn.GARLAREN.lcclothing.activity.Design.DesigndetailsActivity;
import cn.GARLAREN.lcclothing.activity.Design.DesinSueeActivity;
import cn.GARLAREN.lcclothing.activity.Design.DzhiActivity;
import cn.GARLAREN.lcclothing.activity.Design.EvaluateActivity;
import cn.GARLAREN.lcclothing.activity.Design.MianliaoActivity;
import cn.GARLAREN.lcclothing.activity.Design.New_MianliaoceActivity;
import cn.GARLAREN.lcclothing.activity.Design.TimepickeraActivity;
import cn.GARLAREN.lcclothing.activity.Main.DesignActivity;
import cn.GARLAREN.lcclothing.activity.Main.MapFrament;
import cn.GARLAREN.lcclothing.activity.Main.MenuActivity;
import cn.GARLAREN.lcclothing.activity.User.MyorderActivity;
import cn.GARLAREN.lcclothing.activity.User.User_sishuActivity;
import cn.GARLAREN.lcclothing.activity.login.LoginActivity;
import cn.GARLAREN.lcclothing.entity.DesigninfoModle;
import cn.GARLAREN.lcclothing.utils.Zcplist.ZcqListView;

import com.amap.api.maps.MapView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Booking a measuring master: the map, the lists, a master's details and reviews, the booking itself. */
public class BookMasterTest extends AppTestBase {

	/**
	 * Latitude, longitude and the address text, comma separated, in the form the location property
	 * is read.
	 */
	private static final String HERE = "31.2304,121.4737,上海市黄浦区人民大道200号";

	@After
	public void deviceHasNoLocation() {
		// System properties outlive a test, so a location left here would reach the next test in
		// the same JVM.
		System.clearProperty("lcclothing.location");
	}

	// ---- the map tab ----

	@Test
	public void mapFindsTheMastersAroundMeAndOpensOne() throws Exception {
		// Set before the menu starts, so the map tab finds this location.
		System.setProperty("lcclothing.location", HERE);
		logIn();
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		click(menu, R.id.main_tab_lecai);
		click(menu, R.id.main_tab_yuyue); // the map tab again, built anew
		MapView mapView = (MapView) menu.findViewById(R.id.map);
		// Lets the rebuilt map fragment finish its start-up work before the locate button is
		// pressed.
		ShadowLooper.idleMainLooper();
		click(menu, R.id.lti);
		// The info window of the master found is added as the map view's only child.
		idle(() -> mapView.getChildCount() == 1);
		View window = mapView.getChildAt(0);
		assertEquals("陈雪", text(window, R.id.title));
		// The info window must fit inside the map, in both width and height.
		assertTrue(window.getWidth() < mapView.getWidth() && window.getHeight() < mapView.getHeight());
		// Reads the map fragment's private modle list by reflection, the masters the search found
		// in order.
		Field found = MapFrament.class.getDeclaredField("modle");
		found.setAccessible(true);
		List<String> names = new ArrayList<>();
		// FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>", so
		// position 0 is the map fragment.
		for (Object master : (List<?>) found.get(menu.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":0"))) {
			names.add(((DesigninfoModle) master).getMasterName());
		}
		// Three masters were found; the window shows the last of them.
		assertEquals("[王建国, 李明, 陈雪]", names.toString());
		// The radar animation is hidden once the search is over.
		assertEquals(View.INVISIBLE, menu.findViewById(R.id.radar).getVisibility());
		// After a one-second advance of the main looper, the details of the master in the window
		// have been opened without a tap.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals("陈雪", title(next(menu, DesigndetailsActivity.class)));

		// Tapping the info window opens the same master's details again.
		window.performClick();
		assertEquals("陈雪", title(next(menu, DesigndetailsActivity.class)));
	}

	@Test
	public void mapOutsideTheCitiesAndFarFromEveryMaster() {
		// A location outside the served cities: the start toasts that the area is not open, and
		// the search finds no master nearby.
		System.setProperty("lcclothing.location", "39.9042,116.4074,北京市东城区");
		logIn();
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		idle(() -> "此地区，暂无开通!".equals(ShadowToast.getTextOfLatestToast()));
		click(menu, R.id.lti);
		idle(() -> "附近暂无量身师".equals(ShadowToast.getTextOfLatestToast()));
		// Even after two more seconds the radar stays hidden and no details screen is expected.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertEquals(View.INVISIBLE, menu.findViewById(R.id.radar).getVisibility());
	}

	@Test
	public void masterByPhone() {
		// Looking a master up by phone works without logging in.
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		EditText phone = (EditText) menu.findViewById(R.id.phoneshuru);
		// An unknown phone gives the no-data toast; a known one below opens that master's details.
		phone.setText("13900000099");
		click(menu, R.id.qued);
		idle(() -> "暂无数据哦亲!".equals(ShadowToast.getTextOfLatestToast()));
		phone.setText("13900000002");
		click(menu, R.id.qued);
		idle(() -> shadowOf(menu).peekNextStartedActivity() != null);
		assertEquals("李明", title(next(menu, DesigndetailsActivity.class)));
		// fins opens the full list of masters.
		click(menu, R.id.fins);
		next(menu, DesignActivity.class);
	}

	@Test
	public void myOpenAppointmentOnTheTabCallAndCancel() {
		logIn();
		// Books master 1 at slot 1 through the server before the menu starts, so the tab shows an
		// open appointment.
		book("1", "1");
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		View hasorder = menu.findViewById(R.id.hasorder);
		idle(() -> hasorder.getVisibility() == View.VISIBLE);
		assertEquals("王建国", text(menu, R.id.name));
		// While an appointment is open the locate button is gone.
		assertEquals(View.GONE, menu.findViewById(R.id.lti).getVisibility());

		click(menu, R.id.img_phone);
		// The confirm dialog's button with id cancel goes on to dial.
		ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
		Intent dial = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel://13900000001", dial.getDataString());

		// This cancel cancels the appointment; its dialog is confirmed the same way.
		click(menu, R.id.cancel);
		ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
		idle(() -> "取消订单成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.GONE, hasorder.getVisibility());
		assertEquals(View.VISIBLE, menu.findViewById(R.id.lti).getVisibility());
		// After cancelling, slot 1 of master 1 reads flash "true" again, where a booked slot reads
		// "false" in CartOrderTest.
		assertTrue(post("LeCaiService/Apptime/queryCustomerTime.do", "masterId", "1").contains("\"timeId\":\"1\",\"flash\":\"true\""));
	}

	// ---- the lists of masters ----

	@Test
	public void listOfMastersNearMePageByPage() {
		System.setProperty("lcclothing.location", HERE);
		DesignActivity activity = Robolectric.buildActivity(DesignActivity.class).setup().get();
		ZcqListView list = (ZcqListView) activity.findViewById(R.id.design_list);
		// The first page holds 11 masters, nearest first.
		idle(() -> list.getAdapter() != null && list.getAdapter().getCount() == 11);
		View row = row(list, 0);
		assertEquals("王建国", text(row, R.id.desion_name));
		assertEquals("0.4km", text(row, R.id.distance));
		assertEquals("孙丽", text(row(list, 4), R.id.desion_name));
		// Selecting the last row makes the list load its next page, which brings the count to 13.
		list.setSelection(10);
		idle(() -> list.getAdapter().getCount() == 13);
		assertEquals("郑伟", text(row(list, 11), R.id.desion_name));

		// Tapping a master while logged out leads to login; once logged in, a tap opens the
		// details.
		row.performClick();
		next(activity, LoginActivity.class);
		logIn();
		row(list, 1).performClick();
		assertEquals("李明", title(next(activity, DesigndetailsActivity.class)));
	}

	@Test
	public void myMastersOnTheBookingTabWithFilters() {
		logIn();
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		((ViewPager) menu.findViewById(R.id.pager)).setCurrentItem(1);
		ZcqListView list = (ZcqListView) menu.findViewById(R.id.sishu_list);
		idle(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		assertEquals("为我服务次数:1次", text(row(list, 0), R.id.desion_zanshu));
		// The renzhengtp filter narrows the list to one master.
		click(menu, R.id.renzhengtp);
		idle(() -> list.getAdapter().getCount() == 1);
		refreshed(list); // pulling the list down keeps its filter
		assertEquals(1, list.getAdapter().getCount());
		row(list, 0).performClick();
		assertEquals("李明", title(next(menu, DesigndetailsActivity.class)));
		// A tap on the row view and an item click on the list both open the details.
		list.performItemClick(row(list, 0), 0, 0);
		assertEquals("李明", title(next(menu, DesigndetailsActivity.class)));
	}

	@Test
	public void myMastersInTheUserCentreBookAgain() {
		logIn();
		User_sishuActivity activity = Robolectric.buildActivity(User_sishuActivity.class).setup().get();
		ZcqListView list = (ZcqListView) activity.findViewById(R.id.sishu_list);
		idle(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		// The renzhengls filter narrows the list to one master.
		click(activity, R.id.renzhengls);
		idle(() -> list.getAdapter().getCount() == 1);
		refreshed(list); // pulling the list down keeps its filter
		assertEquals(1, list.getAdapter().getCount());
		View row = row(list, 0);
		assertEquals("王建国", text(row, R.id.desion_name));
		// zaichi books the master again, opening the details when no appointment is open.
		row.findViewById(R.id.zaichi).performClick();
		idle(() -> shadowOf(activity).peekNextStartedActivity() != null);
		assertEquals("王建国", title(next(activity, DesigndetailsActivity.class)));

		// With an appointment open for master 3 at slot 13, the same button is refused with a
		// toast.
		book("3", "13");
		row.findViewById(R.id.zaichi).performClick();
		idle(() -> "您已预约量身师".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void reviewsOfAMasterPageByPage() {
		logIn();
		DesigndetailsActivity details = details("13900000001");
		click(details, R.id.tv_evaluate);
		EvaluateActivity reviews = next(details, EvaluateActivity.class);
		ZcqListView list = (ZcqListView) reviews.findViewById(R.id.detailslist);
		// Reviews come newest first, ten to a page.
		idle(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10);
		assertEquals("2026-11-28 15:00:00", text(row(list, 0), R.id.time));
		// Selecting the last row loads the remaining three reviews.
		list.setSelection(9);
		idle(() -> list.getAdapter().getCount() == 13);
		assertEquals("2026-10-18 15:00:00", text(row(list, 12), R.id.time));
	}

	// ---- booking ----

	@Test
	public void bookAMasterAtAShopThenNotAgain() {
		logIn();
		DesigndetailsActivity details = details("13900000001");
		click(details, R.id.sishu);
		// Submitting before choosing a shop and a time is refused with a toast.
		assertEquals("请选择相关信息", ShadowToast.getTextOfLatestToast());
		shop(details);
		// After shop() the shop field reads 已选择.
		assertEquals("已选择", text(details, R.id.adderid));
		TimepickeraActivity picker = time(details);
		// The picker hands back the chosen slot as the "second" extra.
		assertEquals("2026-12-18 09:00-11:00", shadowOf(picker).getResultIntent().getStringExtra("second"));
		result(details, picker);
		click(details, R.id.sishu);
		idle(() -> shadowOf(details).peekNextStartedActivity() != null);
		DesinSueeActivity done = next(details, DesinSueeActivity.class);
		// The success screen shows an order number of at least 15 digits.
		assertTrue(text(done, R.id.ddh).matches("订单编号：\\d{15,}"));
		click(done, R.id.ml_tijio);
		// Leaving the success screen opens the customer's orders.
		assertEquals(MyorderActivity.class.getName(), shadowOf(done).getNextStartedActivity().getComponent().getClassName());

		// the slot is taken now
		DesigndetailsActivity again = details("13900000001");
		// The slot just booked is taken, so picking a time for the same master toasts BOOKED.
		time(again);
		assertEquals(BOOKED, ShadowToast.getTextOfLatestToast());
		// another master while the appointment is open
		DesigndetailsActivity other = details("13900000002");
		shop(other);
		result(other, time(other));
		click(other, R.id.sishu);
		// With one appointment open, booking another master is refused and the screen opens the
		// customer's orders instead.
		idle(() -> "您已预约过量身师时间!".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(MyorderActivity.class.getName(), shadowOf(other).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void fabricConsultation() {
		logIn();
		// The master id reaches the fabric screen as the "masterId" extra.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MianliaoActivity.class).putExtra("masterId", "4");
		MianliaoActivity activity = Robolectric.buildActivity(MianliaoActivity.class, intent).setup().get();
		click(activity, R.id.leibie);
		DzhiActivity categories = next(activity, DzhiActivity.class);
		GridView grid = (GridView) categories.findViewById(R.id.gv_CustomCategories);
		idle(() -> grid.getAdapter() != null);
		// A null view is enough for performItemClick; position 1 picks the category shown as 西服.
		grid.performItemClick(null, 1, 1);
		click(categories, R.id.tijiao);
		result(activity, categories);
		assertEquals("西服", text(activity, R.id.leibiename));

		click(activity, R.id.miaoliaoce);
		New_MianliaoceActivity fabrics = next(activity, New_MianliaoceActivity.class);
		GridView prices = (GridView) fabrics.findViewById(R.id.gridview2);
		idle(() -> prices.getAdapter() != null);
		click(fabrics, R.id.ml_tijio);
		// Submitting without a price range is refused.
		assertEquals("请选择价格区间", ShadowToast.getTextOfLatestToast());
		((GridView) fabrics.findViewById(R.id.gridview)).performItemClick(null, 1, 1);
		prices.performItemClick(null, 0, 0);
		click(fabrics, R.id.ml_tijio);
		// The result joins the chosen pattern and price range with ";;".
		assertEquals("纹路:条纹;;价格:100-300", shadowOf(fabrics).getResultIntent().getStringExtra("faname"));
		result(activity, fabrics);

		shop(activity);
		result(activity, time(activity));
		click(activity, R.id.ml_tijio);
		idle(() -> shadowOf(activity).peekNextStartedActivity() != null);
		DesinSueeActivity done = next(activity, DesinSueeActivity.class);
		// The order number starts with "20".
		assertTrue(text(done, R.id.ddh).startsWith("订单编号：20"));
		String answer = post("LeCaiService/Apptime/checkAppTime.do", "userId", "1");
		// After the fabric booking, the server's appointment check for the customer answers
		// response "500".
		assertEquals("500", JsonParser.parseString(answer).getAsJsonObject().get("response").getAsString());
	}

	// ---- helpers ----

	/** The details of the master with that phone, as the lists hand them over. */
	private static DesigndetailsActivity details(String mobile) {
		// queryByMobile returns the master under "data", which Gson maps onto DesigninfoModle.
		JsonObject answer = JsonParser.parseString(post("LeCaiService/master/queryByMobile.do", "mobile", mobile)).getAsJsonObject();
		DesigninfoModle master = new Gson().fromJson(answer.get("data"), DesigninfoModle.class);
		// The details screen reads the master from the "userinfo" extra, as the lists pass it.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DesigndetailsActivity.class).putExtra("userinfo", master);
		return Robolectric.buildActivity(DesigndetailsActivity.class, intent).setup().get();
	}

	/** Books the customer's appointment with the master at slot timeId, as the details screen does. */
	private static String book(String masterId, String timeId) {
		// addressId 0 with shopId 1 and category "appoint" posts a shop appointment for user 1;
		// the answer's data field is returned as a string.
		return JsonParser.parseString(post("LeCaiService/order/add.do", "userId", "1", "masterId", masterId, "addressId", "0", "shopId", "1",
				"appointTime", "2026-12-18 09:00-11:00", "category", "appoint", "type", "0", "timeId", timeId)).getAsJsonObject().get("data").getAsString();
	}
}
