/*
 * Tests ordering a cart row: with the customer's own measurements, with a relative who has none,
 * or with a master picked on the map, checking the server's orders, orderStyles, orderItems and
 * carts tables afterwards. cartRow writes the row straight into the server's carts table, and
 * fromCart ticks it on the main screen's cart tab and moves on to ShopMapActivity, where each test
 * branches. order checks the newest order field by field, and field reads one field of a table's
 * newest row. Tests that use the map set lcclothing.location first, and the @After method clears
 * it.
 */
package cn.GARLAREN.lcclothing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;

import cn.GARLAREN.lcclothing.AppTestBase;
import cn.GARLAREN.lcclothing.R;
import cn.GARLAREN.lcclothing.activity.Design.YuyueSuccActivity;
import cn.GARLAREN.lcclothing.activity.Main.MenuActivity;
import cn.GARLAREN.lcclothing.activity.Reservation.ShopDesignActiviyty;
import cn.GARLAREN.lcclothing.activity.Reservation.ShopMapActivity;
import cn.GARLAREN.lcclothing.activity.Reservation.ShopdetailsActivity;
import cn.GARLAREN.lcclothing.activity.Reservation.ShopitemActivity;
import cn.GARLAREN.lcclothing.activity.Reservation.ShopyuyueActivity;
import cn.GARLAREN.lcclothing.activity.User.MyorderActivity;
import cn.GARLAREN.lcclothing.activity.User.User_RelationActivity;
import cn.GARLAREN.lcclothing.activity.User.UserltActivity;
import cn.GARLAREN.lcclothing.entity.LinkManDatasModle;
import cn.GARLAREN.lcclothing.entity.ShopingModle;
import cn.GARLAREN.lcclothing.utils.Zcplist.ZcqListView;

import com.amap.api.maps.MapView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Ordering the cart's row with existing measurements or with a master's appointment (issue 6, jobs 6 and 7). */
public class CartOrderTest extends AppTestBase {

	@After
	public void deviceHasNoLocation() {
		// The location property is JVM-wide, so it is cleared for the next test.
		System.clearProperty("lcclothing.location");
	}

	/** The seeded customer's cart row 1: type "0" a product (embroidered), "1" a self-design. */
	private static void cartRow(String name, int catId, String price, String type) throws Exception {
		JsonObject row = new JsonObject();
		// values pair with fields by index: productId is "1" only for type "0", and catName is 衬衫
		// only for catId 5; for example catId 2 with type "0" gives productId "1" and 西服.
		String[] values = { "1", "1", type.equals("0") ? "1" : "", "P0001", name, "" + catId, catId == 5 ? "衬衫" : "西服", price, "1",
				"pic/xf1.png", type, "0", "", "温莎领法式袖", "pic/color2.png", "pic/font3.png", "衬衫左胸", "ZS" };
		String[] fields = { "cartId", "userId", "productId", "productNo", "productName", "catId", "catName", "price", "nums",
				"picture", "type", "category", "fabricId", "style", "colorImage", "frontImage", "sign", "content" };
		// Both arrays must keep the same length and order, or a value lands under the wrong field.
		for (int i = 0; i < fields.length; i++) {
			row.addProperty(fields[i], values[i]);
		}
		// The row is added on the server before the cart tab loads, so the tab shows it.
		serverTable("carts").add(row);
	}

	/** 清单 tab → tick the row → next. */
	private static ShopMapActivity fromCart() {
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		((RadioGroup) menu.findViewById(R.id.main_tab_group)).check(R.id.main_tab_qdan);
		ShadowLooper.idleMainLooper();
		ListView cart = (ListView) menu.findViewById(R.id.qd_list);
		waitFor(() -> cart.getAdapter().getCount() == 1);
		// The row's select_all box ticks it, and next needs a ticked row.
		row(cart, 0).findViewById(R.id.select_all).performClick();
		click(menu, R.id.Next_step);
		return next(menu, ShopMapActivity.class);
	}

	private static String name(ZcqListView list, int position) {
		return text(row(list, position), R.id.desion_name);
	}

	private static String field(String table, String field) throws Exception {
		JsonArray rows = serverTable(table);
		// The newest row is the last one in the table.
		return rows.get(rows.size() - 1).getAsJsonObject().get(field).getAsString();
	}

	/** The server's order of that number, checked field by field ("name=value"). */
	private static String order(String orderNo, String... expected) throws Exception {
		JsonArray orders = serverTable("orders");
		JsonObject order = orders.get(orders.size() - 1).getAsJsonObject();
		assertEquals(orderNo, order.get("orderNo").getAsString());
		for (String e : expected) {
			// For "catId=5", replaceFirst("=.*", "=") gives "catId=" and replaceFirst("=.*", "")
			// gives "catId", so "catId=5" is compared with "catId=" plus the stored value, and a
			// mismatch shows the field's name.
			assertEquals(e, e.replaceFirst("=.*", "=") + order.get(e.replaceFirst("=.*", "")).getAsString());
		}
		// The order id is returned so tests can match it against other tables.
		return order.get("orderId").getAsString();
	}

	@Test
	public void myMeasurementsForTheShirtThenSubmitTheOrder() throws Exception {
		logIn();
		cartRow("自主设计产品", 5, "680", "1");
		ShopMapActivity map = fromCart();
		click(map, R.id.sishu);
		// sishu hides the bg overlay and moves the pager to page 1.
		assertEquals(View.GONE, map.findViewById(R.id.bg).getVisibility());
		assertEquals(1, ((ViewPager) map.findViewById(R.id.pager)).getCurrentItem());
		// me orders with the customer's own measurements.
		click(map, R.id.me);
		waitFor(() -> shadowOf(map).peekNextStartedActivity() != null);
		UserltActivity sizes = next(map, UserltActivity.class);
		ListView list = (ListView) sizes.findViewById(R.id.list_lti);
		waitFor(() -> list.getAdapter() != null);
		// the shirt's own measurements (衬衫), the only garment shown
		assertEquals("领围", ((LinkManDatasModle) list.getItemAtPosition(1)).getDataKey());
		// Only the shirt's button is shown, since the cart row is a shirt.
		assertEquals(View.VISIBLE, sizes.findViewById(R.id.bt_shirt).getVisibility());
		assertEquals(View.GONE, sizes.findViewById(R.id.bt_big_clothes).getVisibility());

		click(sizes, R.id.order_add);
		waitFor(() -> shadowOf(sizes).peekNextStartedActivity() != null);
		YuyueSuccActivity done = next(sizes, YuyueSuccActivity.class);
		String orderNo = text(done, R.id.ddh).replace("订单编号：", "");
		String orderId = order(orderNo, "masterId=-1", "linkmanId=1", "catId=5", "totalPrice=680", "payStatus=7", "type=1");
		// Ordering removes the row from the cart.
		assertEquals(0, serverTable("carts").size());
		assertEquals(orderId, field("orderStyles", "orderId"));
		// The self-design row goes to orderStyles under the new order, while the newest orderItems
		// row belongs to some other order.
		assertTrue(!orderId.equals(field("orderItems", "orderId")));
		assertEquals("温莎领法式袖 衬衫 1", field("orderStyles", "imageName") + " " + field("orderStyles", "catName") + " "
				+ field("orderStyles", "nums"));
		String answer = post("LeCaiService/order/add.do", "userId", "1", "masterId", "-1", "cartIds", "1");
		// Posting the same cart id again is refused, since the row is gone.
		assertEquals("清单里没有这件商品", JsonParser.parseString(answer).getAsJsonObject().get("desc").getAsString());
		click(done, R.id.ml_tijio);
		assertEquals(MyorderActivity.class.getName(), shadowOf(done).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aContactWithoutMeasurementsIsSentToBookAMaster() throws Exception {
		logIn();
		cartRow("藏青商务西服", 2, "2680", "0");
		ShopMapActivity map = fromCart();
		click(map, R.id.sishu);
		// qqi picks the measurements of a relative instead.
		click(map, R.id.qqi);
		waitFor(() -> shadowOf(map).peekNextStartedActivity() != null);
		User_RelationActivity relatives = next(map, User_RelationActivity.class);
		ZcqListView members = (ZcqListView) relatives.findViewById(R.id.relation_list);
		ShadowLooper.idleMainLooper();
		// The first relative has no measurements, so their screen opens a dialog saying so.
		members.performItemClick(members.getChildAt(0), 0, 0);
		UserltActivity his = next(relatives, UserltActivity.class);
		// Waits until the latest dialog is the one holding tv_message.
		waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_message) != null);
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		assertEquals("暂无尺寸数据", text(dialog, R.id.tv_message));
		// The dialog's button with id cancel sends the customer to book a master.
		dialog.findViewById(R.id.cancel).performClick();
		assertTrue(map.isFinishing() && relatives.isFinishing() && his.isFinishing());
		ShopMapActivity booking = next(his, ShopMapActivity.class);
		// The new map screen gets the same cart row as its "shopinfo"; the cart keeps the row.
		assertEquals("1", ((ShopingModle) booking.getIntent().getSerializableExtra("shopinfo")).getCartId());
		assertEquals(1, serverTable("carts").size());
	}

	@Test
	public void aMasterFromTheMapThenPlaceTimeGiftWrapAndTheOrder() throws Exception {
		System.setProperty("lcclothing.location", "31.2304,121.4737,上海市黄浦区人民大道200号");
		logIn();
		cartRow("藏青商务西服", 2, "2680", "0");
		ShopMapActivity map = fromCart();
		MapView mapView = (MapView) map.findViewById(R.id.map);
		ShadowLooper.idleMainLooper();
		// As on the main map tab, one info window appears and after a second the last master's
		// details open.
		click(map, R.id.lti);
		idle(() -> mapView.getChildCount() == 1);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		ShopdetailsActivity details = next(map, ShopdetailsActivity.class);
		assertEquals("陈雪", title(details));
		click(details, R.id.sishu);
		// The details screen refuses to go on before a shop and time are chosen.
		assertEquals("请选择相关信息", ShadowToast.getTextOfLatestToast());
		shop(details);
		result(details, time(details));
		click(details, R.id.sishu);
		ShopyuyueActivity confirm = next(details, ShopyuyueActivity.class);
		// The confirm screen shows the count and the total with two decimals.
		assertEquals("共1件 ￥2680.00", text(confirm, R.id.muns) + " " + text(confirm, R.id.ttSelectedCount));
		// lp_img asks for gift wrapping, stored as gift=1.
		click(confirm, R.id.lp_img);
		click(confirm, R.id.buton);
		waitFor(() -> shadowOf(confirm).peekNextStartedActivity() != null);
		String orderNo = text(next(confirm, YuyueSuccActivity.class), R.id.ddh).replace("订单编号：", "");
		order(orderNo, "masterId=3", "timeId=13", "shopId=1", "addressId=0", "gift=1", "type=1", "payStatus=0", "totalPrice=2680.00");
		// Slot 13 of master 3 now reads flash "false", booked.
		assertTrue(post("LeCaiService/Apptime/queryCustomerTime.do", "masterId", "3").contains("\"timeId\":\"13\",\"flash\":\"false\""));
		assertEquals(0, serverTable("carts").size());
		// The order item carries over the cart row's product number, embroidery text and images.
		assertEquals("P0001 衬衫左胸 ZS pic/color2.png pic/font3.png", field("orderItems", "productNo") + " "
				+ field("orderItems", "sign") + " " + field("orderItems", "content") + " " + field("orderItems", "colorImage")
				+ " " + field("orderItems", "frontImage"));
	}

	@Test
	public void theListsOfMastersLeadToTheirDetails() {
		System.setProperty("lcclothing.location", "31.2304,121.4737,上海市黄浦区人民大道200号");
		logIn();
		// An empty ShopingModle as "shopinfo" is enough to open the map screen.
		ShopMapActivity map = Robolectric.buildActivity(ShopMapActivity.class, new Intent().putExtra("shopinfo", new ShopingModle()))
				.setup().get();
		click(map, R.id.fins);
		ShopDesignActiviyty near = next(map, ShopDesignActiviyty.class);
		ZcqListView list = (ZcqListView) near.findViewById(R.id.design_list);
		idle(() -> list.getAdapter().getCount() > 1);
		assertEquals("王建国", name(list, 0));
		row(list, 0).performClick();
		ShopdetailsActivity details = next(near, ShopdetailsActivity.class);
		assertEquals("王建国", title(details));
		// qita closes the details and opens the list of masters again.
		click(details, R.id.qita);
		assertTrue(details.isFinishing());
		next(details, ShopDesignActiviyty.class);
		click(near, R.id.amap);
		// amap closes the list and returns to the map screen, which stays open.
		assertTrue(near.isFinishing() && !map.isFinishing());

		// The controller is kept so the screen can be restarted and destroyed below.
		ActivityController<ShopitemActivity> screen = Robolectric.buildActivity(ShopitemActivity.class).setup();
		ShopitemActivity item = screen.get();
		ZcqListView nearby = (ZcqListView) item.findViewById(R.id.design_list);
		idle(() -> nearby.getAdapter() != null && nearby.getAdapter().getCount() > 1);
		int footers = nearby.getFooterViewsCount();
		refreshed(nearby);
		assertEquals(footers, nearby.getFooterViewsCount()); // a refresh adds no second footer
		// sishu switches to the customer's own masters.
		click(item, R.id.sishu);
		ZcqListView mine = (ZcqListView) item.findViewById(R.id.sishu_list);
		idle(() -> mine.getAdapter() != null && mine.getAdapter().getCount() == 2);
		row(mine, 1).performClick();
		assertEquals("李明", title(next(item, ShopdetailsActivity.class)));
		mine.performItemClick(row(mine, 0), 0, 0);
		// An item click on row 0 opens the master that row shows.
		assertEquals(name(mine, 0), title(next(item, ShopdetailsActivity.class)));

		screen.pause().stop().restart().resume();
		// Counts the registered receivers whose filter has the "lshengshi" action.
		long receivers = shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
				.filter(r -> r.intentFilter.hasAction("lshengshi")).count();
		assertEquals(1, receivers); // one receiver however often the screen starts
		// Both lists start a refresh, then the screen is destroyed before it completes; advancing
		// the looper two seconds runs the late callbacks, and the test passes only if none of them
		// throws.
		nearby.refresh();
		mine.refresh();
		screen.pause().stop().destroy(); // left before the lists' refresh runs
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
	}
}
