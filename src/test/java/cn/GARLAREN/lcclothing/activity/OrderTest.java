/*
 * Walks the customer's orders against the test server: the list of masters under each tab, one
 * master's orders and the platform goods orders, cancelling, order details, rating, and paying
 * with a chosen address, invoice and coupon. Static helpers turn list rows into one-line strings
 * (masters, orders), find a row by its order number, and read the stored order back from the
 * server with payment, so every step is checked both on screen and in the data. ordersWithLiMing
 * builds on myOrders, which logs in; tests that later pause and resume the list rebuild it in an
 * ActivityController from the same intent. unpaid resets PayTask after every test.
 */
package cn.GARLAREN.lcclothing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.GARLAREN.lcclothing.AppTestBase;
import cn.GARLAREN.lcclothing.R;
import cn.GARLAREN.lcclothing.activity.Design.AdderActivity;
import cn.GARLAREN.lcclothing.activity.Main.UserActivity;
import cn.GARLAREN.lcclothing.activity.User.AdderLiActivity;
import cn.GARLAREN.lcclothing.activity.User.EvaluateActivity;
import cn.GARLAREN.lcclothing.activity.User.InvoiceInforActivity;
import cn.GARLAREN.lcclothing.activity.User.MyorderActivity;
import cn.GARLAREN.lcclothing.activity.User.OrderExtendActivity;
import cn.GARLAREN.lcclothing.activity.User.OrderSecondaryActivity;
import cn.GARLAREN.lcclothing.activity.User.PayActivity;
import cn.GARLAREN.lcclothing.activity.User.User_yhjActivity;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * My orders: the seeded customer has orders with 李明 (master 2: an open made-to-measure order, a self-designed
 * suit and a suit to pay, a paid shirt, a reviewed appointment), a reviewed appointment with 王建国 (master 1)
 * and two platform goods orders to pay.
 */
@Config(qualifiers = "h1600dp")
public class OrderTest extends AppTestBase {

	@After
	public void unpaid() {
		// PayTask.setPaid is a static switch shared by all tests; with it false, paying fails,
		// which the payment test relies on before it switches it on.
		PayTask.setPaid(false);
	}

	/** The fields prefix1..prefixN of the screen, one a line. */
	static String fields(Activity screen, String prefix, int count) throws Exception {
		StringBuilder shown = new StringBuilder();
		for (int i = 1; i <= count; i++) {
			// Each id is looked up by name on R.id, so fields(screen, "tvOrderEMain_", 3) reads
			// tvOrderEMain_1 to _3; an id that does not exist throws NoSuchFieldException, and an
			// empty text still adds its newline.
			shown.append(text(screen, R.id.class.getField(prefix + i).getInt(null))).append('\n');
		}
		return shown.toString();
	}

	/** The user centre's 我的订单, loaded (the list starts loading 1.5 s after it shows). */
	static MyorderActivity myOrders() {
		logIn();
		UserActivity centre = Robolectric.buildActivity(UserActivity.class).setup().get();
		click(centre, R.id.order);
		MyorderActivity orders = next(centre, MyorderActivity.class);
		// Advancing the looper by 2 s gets past the list's 1.5 s delay, so its request has gone
		// out before the screen is returned.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		return orders;
	}

	/** One line a master: name, date and the row's button when shown; platform goods rows are blank. */
	static String masters(ListView list) {
		ShadowLooper.idleMainLooper();
		StringBuilder shown = new StringBuilder();
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			// Only rows holding desion_name are master rows; any other row adds no line.
			if (row.findViewById(R.id.desion_name) != null) {
				shown.append(text(row, R.id.desion_name)).append(' ').append(text(row, R.id.tvOrder_Date))
						.append(row.findViewById(R.id.tv_operation2).isShown() ? " 确认订单" : "").append('\n');
			}
		}
		return shown.toString();
	}

	/** One line an order: number, price, date, address and the button its status gives. */
	static String orders(ListView list) {
		ShadowLooper.idleMainLooper();
		StringBuilder shown = new StringBuilder();
		// The loop stops one short of getChildCount, leaving out the last child as the list's
		// footer rather than an order; row does the same.
		for (int i = 0; i < list.getChildCount() - 1; i++) {
			View row = list.getChildAt(i);
			shown.append(text(row, R.id.tvOrderS_title)).append(' ').append(text(row, R.id.tvOrderS_price)).append(' ')
					.append(text(row, R.id.tvOrderS_Date)).append(' ').append(text(row, R.id.tvOrderS_Date1)).append(' ')
					.append(text(row, R.id.btnOrderS_pay)).append('\n');
		}
		return shown.toString();
	}

	/** The orders with 李明, from my orders. */
	static OrderSecondaryActivity ordersWithLiMing() {
		MyorderActivity mine = myOrders();
		ListView masters = mine.findViewById(R.id.order_list);
		// masters idles the looper on every poll, so this waits on the rows' text rather than on a
		// fixed delay.
		waitFor(() -> masters(masters).contains("李明"));
		for (int i = 0; i < masters.getChildCount(); i++) {
			View row = masters.getChildAt(i);
			if (row.findViewById(R.id.desion_name) != null && text(row, R.id.desion_name).equals("李明")) {
				// The click goes to the row's lyout view, not the row itself; if no row matches,
				// nothing is opened and next finds no started screen.
				row.findViewById(R.id.lyout).performClick();
			}
		}
		return next(mine, OrderSecondaryActivity.class);
	}

	/** The row of the order with that number. */
	static View row(ListView list, String orderNo) {
		for (int i = 0; i < list.getChildCount() - 1; i++) {
			if (text(list.getChildAt(i), R.id.tvOrderS_title).equals("订单编号:" + orderNo)) {
				return list.getChildAt(i);
			}
		}
		throw new AssertionError("no order " + orderNo);
	}

	/** The server's order: its payStatus, post address, invoice title and coupon. */
	static String payment(String orderNo) throws Exception {
		for (Object o : serverTable("orders")) {
			JsonObject order = (JsonObject) o;
			if (orderNo.equals(order.get("orderNo").getAsString())) {
				StringBuilder shown = new StringBuilder();
				for (String field : new String[] { "payStatus", "paddressId", "invoiceTitle", "couponCode" }) {
					// A missing field shows as "-", while a present but empty one still adds its
					// space: payStatus 7, no address, an empty title and coupon 0 give "7 -  0"
					// with two spaces.
					shown.append(order.has(field) ? order.get(field).getAsString() : "-").append(' ');
				}
				return shown.toString().trim();
			}
		}
		throw new AssertionError("no order " + orderNo);
	}

	/** Whether the button's text shows whole in its height, as drawn (native graphics measure real text). */
	static boolean fits(TextView button) {
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		// Compares the laid-out text's height with the height left between the compound paddings,
		// so a label cut off at the bottom gives false; the 100 ms idle lets layout settle first.
		return button.getLayout().getHeight() <= button.getHeight() - button.getCompoundPaddingTop() - button.getCompoundPaddingBottom();
	}

	static ListView loaded(Activity screen, int id, int rows) {
		ListView list = screen.findViewById(id);
		// getCount includes footer views, so they are subtracted before comparing with the
		// expected number of orders.
		waitFor(() -> list.getAdapter() != null && list.getCount() - list.getFooterViewsCount() == rows);
		// One more idle lays the rows out, so their children can be read right away.
		ShadowLooper.idleMainLooper();
		return list;
	}

	@Test
	public void myOrdersOneRowPerMasterByTabAndConfirmingAnOpenOrder() {
		ListView list = myOrders().findViewById(R.id.order_list);
		// The list's context is the screen that inflated it, which is why the cast to
		// MyorderActivity holds.
		MyorderActivity mine = (MyorderActivity) list.getContext();
		// The first tab lists both masters, and only the row with the open order shows its confirm
		// button.
		waitFor(() -> masters(list).equals("李明 2026-12-03 09:00-11:00 确认订单\n王建国 2026-10-08 09:00-11:00\n"));
		click(mine, R.id.tv_appointment);
		// The appointment tab keeps only the master whose order is still open.
		waitFor(() -> masters(list).equals("李明 2026-12-03 09:00-11:00 确认订单\n"));

		list.getChildAt(0).findViewById(R.id.tv_operation2).performClick();
		waitForToast("操作成功");
		// After confirming, advancing 2 s lets the tab reload, and with nothing left in it the
		// empty-data toast is expected.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		waitForToast("暂无数据!");
		click(mine, R.id.tv_POrder);
		// The confirmed order has moved to the POrder tab and no longer shows a button.
		waitFor(() -> masters(list).equals("李明 2026-12-03 09:00-11:00\n"));
		click(mine, R.id.tv_history);
		waitFor(() -> masters(list).equals("李明 2026-12-03 09:00-11:00\n王建国 2026-10-08 09:00-11:00\n"));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void ordersWithOneMasterAndThePlatformGoods() {
		OrderSecondaryActivity li = ordersWithLiMing();
		assertEquals("李明", text(li, R.id.tvOrderS_name));
		ListView list = loaded(li, R.id.lvOrderS_list, 5);
		String home = " 上海市徐汇区漕溪北路88号 ";
		assertEquals("订单编号:DD20261201104 ￥ 899.00 2026-12-03 09:00-11:00" + home + "取消订单\n"
				+ "订单编号:DD20261120103 ￥ 3999.00 2026-11-23 14:00-16:00" + home + "去支付\n"
				+ "订单编号:DD20261115101 ￥ 2999.00 2026-11-18 09:00-11:00" + home + "去支付\n"
				+ "订单编号:DD20261102102 ￥ 599.00 2026-11-05 14:00-16:00" + home + "去评论\n"
				+ "订单编号:2026102509000002 ￥ 0.00 2026-10-25 09:00-11:00 乐裁人民广场店 上海市黄浦区南京东路100号 已评论\n", orders(list));
		// The first row's button label must fit whole at the class's 1600 dp screen height.
		assertTrue(fits(list.getChildAt(0).findViewById(R.id.btnOrderS_pay)));
		ImageView picture = list.getChildAt(2).findViewById(R.id.ivOrderS_portrait);
		// The third row's picture arrives later than the row, so this waits for its drawable.
		waitFor(() -> picture.getDrawable() != null);

		UserActivity centre = Robolectric.buildActivity(UserActivity.class).setup().get();
		click(centre, R.id.commodity);
		OrderSecondaryActivity goods = next(centre, OrderSecondaryActivity.class);
		assertEquals("平台商品", text(goods, R.id.tvOrderS_name));
		// Goods orders have no date or address, so those fields print as nothing between the
		// separating spaces.
		assertEquals("订单编号:DD20261206106 ￥ 899.00   去支付\n订单编号:DD20261205105 ￥ 798.00   去支付\n",
				orders(loaded(goods, R.id.lvOrderS_list, 2)));
	}

	@Test
	public void cancelOrdersAndTheSlotOfAnAppointmentIsFreeAgain() throws Exception {
		// Books a new appointment for slot 7 directly on the server, so the list with 李明 holds six
		// orders instead of five.
		String booked = post("LeCaiService/order/add.do", "userId", "1", "masterId", "2", "addressId", "1", "shopId", "0",
				"appointTime", "2026-12-18 09:00-11:00", "category", "appoint", "type", "0", "timeId", "7");
		// Takes the quoted value of the answer's "data" key as the new order's number.
		String orderNo = booked.replaceFirst(".*\"data\":\"([^\"]*)\".*", "$1");
		String slot = "\"timeId\":\"7\",\"flash\":\"";
		// While booked, the slot reports flash false.
		assertTrue(post("LeCaiService/Apptime/queryCustomerTime.do", "masterId", "2").contains(slot + "false"));
		OrderSecondaryActivity li = ordersWithLiMing();
		ListView list = loaded(li, R.id.lvOrderS_list, 6);
		for (String cancelled : new String[] { "DD20261201104", orderNo }) {
			row(list, cancelled).findViewById(R.id.btnOrderS_pay).performClick();
			// The row button of an open order brings up a dialog; its R.id.cancel button is
			// pressed, then the row is polled until it reads 已取消.
			ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
			waitFor(() -> text(row(list, cancelled), R.id.btnOrderS_pay).equals("已取消"));
		}
		// The unpaid order in between must keep its pay button.
		assertEquals("去支付", text(row(list, "DD20261120103"), R.id.btnOrderS_pay));
		// Cancelling the booked appointment sets its slot's flash back to true.
		assertTrue(post("LeCaiService/Apptime/queryCustomerTime.do", "masterId", "2").contains(slot + "true"));
	}

	@Test
	public void orderDetailsInfoSizesAndStyleWithItsPicture() throws Exception {
		OrderSecondaryActivity li = ordersWithLiMing();
		ListView list = loaded(li, R.id.lvOrderS_list, 5);
		// Position 2 is DD20261115101, the made-to-measure suit, as the order listing above shows.
		list.performItemClick(list.getChildAt(2), 2, 2);
		OrderExtendActivity details = next(li, OrderExtendActivity.class);
		// The details page builds its views after the screen opens, so this waits until the first
		// field exists.
		waitFor(() -> details.findViewById(R.id.tvOrderEMain_1) != null);
		assertEquals("DD20261115101\n1\n张三\n40\n1986-05-12\n13800000001\nzhangsan@example.com\n上海市徐汇区漕溪北路88号\n"
				+ "2026-11-15 10:00:00\n2026-11-28\n\n2999.00\n0\n0\n2999.00\n\n西服\n全毛衬\n新单\n\n是\n175\n70\n标准\nF2026-018\n光面\n"
				+ "不要发票\n\n否\n", fields(details, "tvOrderEMain_", 29));

		ViewPager pages = details.findViewById(R.id.id_vp);
		// The second page holds the sizes; its tab is clicked to show the size fields.
		pages.setCurrentItem(1);
		click(details, R.id.tvOrderExtend_Size);
		// Ten numbered fields come first, then the two pairs 5_1, 5_2 and 6_1, 6_2.
		assertEquals("0.5\n1\n\n\n平肩\n溜肩\n\n\n\n\n0.5\n0\n1\n0.5\n", fields(details, "tvOrderESize_", 10)
				+ text(details, R.id.tvOrderESize_5_1) + "\n" + text(details, R.id.tvOrderESize_5_2) + "\n"
				+ text(details, R.id.tvOrderESize_6_1) + "\n" + text(details, R.id.tvOrderESize_6_2) + "\n");
		ListView sizes = details.findViewById(R.id.lvOrderExtend);
		assertEquals("胸围 104.00", text(sizes.getChildAt(0), R.id.tvSimple_OrderE1) + " " + text(sizes.getChildAt(0), R.id.tvSimple_OrderE3));
		assertEquals(4, sizes.getCount());
		ListView photos = details.findViewById(R.id.lvOrderExtend_imageSize);
		assertEquals(1, photos.getCount());
		click(details, R.id.tvOrderExtend_Image);
		// Waits until the photo list has a height and its first image has loaded.
		idle(() -> photos.getHeight() > 0 && ((ImageView) photos.getChildAt(0)).getDrawable() != null);

		pages.setCurrentItem(2);
		// Idling after the page switch creates the third page's views before they are clicked.
		ShadowLooper.idleMainLooper();
		click(details, R.id.tvOrderEStyle_style);
		assertEquals("修身版\n48码\n平驳头\n\n同色\n\n两粒扣\n平袋\n\n", fields(details, "tvOrderEStyle_", 8));
		assertEquals("是 真丝 乐裁 ZS", text(details, R.id.tvOrderEStyle_15) + " " + text(details, R.id.tvOrderEStyle_20) + " "
				+ text(details, R.id.tvOrderEStyle_brand) + " " + text(details, R.id.tvOrderEStyle_content));
		click(details, R.id.tvOrderEStyle_Image);
		ImageView picture = details.findViewById(R.id.ivOrderEStyle);
		waitFor(() -> picture.isShown() && picture.getDrawable() != null);
	}

	@Test
	public void aSelfDesignedOrderShowsItsStoredDesignAsAPage() throws Exception {
		OrderSecondaryActivity li = ordersWithLiMing();
		ListView list = loaded(li, R.id.lvOrderS_list, 5);
		// Position 1 is DD20261120103, the self-designed suit.
		list.performItemClick(list.getChildAt(1), 1, 1);
		OrderExtendActivity details = next(li, OrderExtendActivity.class);
		waitFor(() -> details.findViewById(R.id.tvOrderEMain_17) != null);
		assertEquals("套装", text(details, R.id.tvOrderEMain_17));
		((ViewPager) details.findViewById(R.id.id_vp)).setCurrentItem(2);
		ShadowLooper.idleMainLooper();
		assertEquals("戗驳头 斜插袋", text(details, R.id.tvOrderEStyle_2) + " " + text(details, R.id.tvOrderEStyle_22));
		String page = shadowOf((WebView) details.findViewById(R.id.wbOrderEStyle)).getLastLoadedUrl();
		// The style is shown as a web page whose address carries the order's number and id.
		assertTrue(page, page.endsWith("/StyleService/styleHtml/taozhuangOrder.jsp?productNo=DD20261120103&orderId=103"));
		// Fetches that same page from the server by its path from StyleService on and checks its
		// table cells.
		String html = post(page.substring(page.indexOf("StyleService")));
		assertTrue(html, html.contains("<td>扣型</td><td>单排两粒扣</td>") && html.contains("<td>驳头型</td><td>戗驳头</td>"));
	}

	@Test
	public void rateAPaidOrderWithAScoreAndAReason() throws Exception {
		// Built in its own controller from the intent of the screen ordersWithLiMing opened, so it
		// can be paused and resumed later to reload.
		ActivityController<OrderSecondaryActivity> screen = Robolectric.buildActivity(OrderSecondaryActivity.class, ordersWithLiMing().getIntent()).setup();
		ListView list = loaded(screen.get(), R.id.lvOrderS_list, 5);
		// For a paid order the row button opens the rating screen.
		row(list, "DD20261102102").findViewById(R.id.btnOrderS_pay).performClick();
		EvaluateActivity rate = next(screen.get(), EvaluateActivity.class);
		assertEquals("李明 服务：37次", text(rate, R.id.tv_desion_name) + " " + text(rate, R.id.tv_desion_zanshu));
		click(rate, R.id.rl_commit);
		// Validation runs in order: a missing score is refused before a missing reason.
		waitForToast("您还没有进行评分呢！");
		((RatingBar) rate.findViewById(R.id.rb_evaluation)).setRating(5);
		click(rate, R.id.rl_commit);
		waitForToast("要选择原因哦！");
		click(rate, R.id.rL_communication);
		click(rate, R.id.rL_server);
		// Clicking 服务 twice turns it off again, leaving 沟通 as the only reason, which is what the
		// review shows afterwards.
		click(rate, R.id.rL_server);
		((TextView) rate.findViewById(R.id.et_opinionContext)).setText("量得很准");
		click(rate, R.id.rl_commit);
		waitForToast("提交评论成功");
		assertTrue(rate.isFinishing());

		// Pausing and resuming makes the list reload, after which the order shows as reviewed.
		screen.pause().resume();
		waitFor(() -> text(row(list, "DD20261102102"), R.id.btnOrderS_pay).equals("已评论"));
		// This is the Design package's EvaluateActivity, which lists master 2's reviews, not the
		// rating screen used above.
		Intent intent = new Intent(rate, cn.GARLAREN.lcclothing.activity.Design.EvaluateActivity.class).putExtra("MasterId", "2");
		Activity reviews = Robolectric.buildActivity(cn.GARLAREN.lcclothing.activity.Design.EvaluateActivity.class, intent).setup().get();
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		ListView shown = reviews.findViewById(R.id.detailslist);
		waitFor(() -> shown.getChildCount() > 0 && text(shown.getChildAt(0), R.id.tv_opinion).equals("量得很准"));
		assertEquals("张三 沟通顺畅 5.0", text(shown.getChildAt(0), R.id.desion_name) + " " + text(shown.getChildAt(0), R.id.contest)
				+ " " + ((RatingBar) shown.getChildAt(0).findViewById(R.id.bar)).getRating());
		// The master's score as the server reports it after the new 5-star review.
		assertTrue(post("LeCaiService/order/queryMaster.do", "masterId", "2", "userId", "1", "type", "0", "pages", "0").contains("\"score\":4.5"));
	}

	@Test
	public void payAnOrderWithAnotherAddressACompanyInvoiceAndACoupon() throws Exception {
		ActivityController<OrderSecondaryActivity> li = Robolectric.buildActivity(OrderSecondaryActivity.class, ordersWithLiMing().getIntent()).setup();
		ListView list = loaded(li.get(), R.id.lvOrderS_list, 5);
		row(list, "DD20261115101").findViewById(R.id.btnOrderS_pay).performClick();
		PayActivity pay = next(li.get(), PayActivity.class);
		// The pay screen fills in the buyer after loading, so this waits for the phone number.
		waitFor(() -> text(pay, R.id.tv_phone).equals("13800000001"));
		assertEquals("收件人：张三 收货地址:漕溪北路88号 共1件 ¥2999.0", text(pay, R.id.tv_consignee) + " "
				+ text(pay, R.id.tv_address) + " " + text(pay, R.id.tv_total) + " " + text(pay, R.id.tv_totalMoney));

		click(pay, R.id.layout_address);
		AdderLiActivity addresses = next(pay, AdderLiActivity.class);
		ListView rows = loaded(addresses, R.id.adder_list, 2);
		// Picking the second address closes the address list, and its result is handed back to the
		// pay screen.
		rows.performItemClick(rows.getChildAt(1), 1, 1);
		assertTrue(addresses.isFinishing());
		result(pay, addresses);
		assertEquals("收件人: 张小红 收货地址: 文三路100号", text(pay, R.id.tv_consignee) + " " + text(pay, R.id.tv_address));

		click(pay, R.id.bt_company);
		InvoiceInforActivity invoice = next(pay, InvoiceInforActivity.class);
		// Submitting without a company name is refused first.
		click(invoice, R.id.rl_commit);
		waitForToast("请输入发票名称");
		((TextView) invoice.findViewById(R.id.et_invoiceName)).setText("上海乐裁服饰有限公司");
		click(invoice, R.id.rl_commit);
		assertTrue(invoice.isFinishing());
		result(pay, invoice);

		for (int chosen = 0; chosen < 2; chosen++) { // choosing again takes the coupon off the order's total once
			click(pay, R.id.bt_youhuij);
			User_yhjActivity coupons = next(pay, User_yhjActivity.class);
			ListView offered = loaded(coupons, R.id.yh_lisrview, 2);
			offered.performItemClick(offered.getChildAt(0), 0, 0);
			assertTrue(coupons.isFinishing());
			result(pay, coupons);
		}
		// The 50 coupon is taken off once although it was chosen twice: 2999.0 − 50 = 2949.0.
		assertEquals("已选择面值50元 ¥2949.0", text(pay, R.id.bt_youhuij) + " " + text(pay, R.id.tv_totalMoney));

		click(pay, R.id.bt_account);
		waitForToast("支付失败");
		// A failed payment keeps the pay screen open, and the stored order stays unpaid with no
		// address.
		assertFalse(pay.isFinishing());
		assertEquals("7 -  0", payment("DD20261115101"));
		PayTask.setPaid(true);
		click(pay, R.id.bt_account);
		waitForToast("支付成功");
		waitFor(pay::isFinishing);
		// After paying, the order stores status 9, address 2, the company title and the coupon's
		// code.
		assertEquals("9 2 上海乐裁服饰有限公司 LC2026120001", payment("DD20261115101"));
		li.pause().resume();
		// Resuming the list reloads it, and the paid order now offers a review.
		waitFor(() -> text(row(list, "DD20261115101"), R.id.btnOrderS_pay).equals("去评论"));
	}

	@Test
	public void payTickedGoodsOrdersTogetherOnceAnAddressIsChosen() throws Exception {
		// Stores address 1 with status 0 before logging in; the pay screen below then refuses to
		// pay until an address is picked.
		post("LeCaiService/address/update.do", "uaddressId", "1", "userId", "1", "userName", "张三", "mobile", "13800000001",
				"area", "上海市徐汇区", "address", "漕溪北路88号", "status", "0");
		logIn();
		UserActivity centre = Robolectric.buildActivity(UserActivity.class).setup().get();
		click(centre, R.id.commodity);
		OrderSecondaryActivity goods = next(centre, OrderSecondaryActivity.class);
		loaded(goods, R.id.lvOrderS_list, 2);
		click(goods, R.id.tvOrderS_POrder);
		// The POrder tab shows the combined payment bar and reloads the list, which is waited for
		// again.
		waitFor(() -> goods.findViewById(R.id.rl_combinedPayment).isShown());
		ListView list = loaded(goods, R.id.lvOrderS_list, 2);
		click(goods, R.id.rl_combinedPayment);
		// Paying together with nothing ticked is refused.
		waitForToast("请选择付款服装");
		list.getChildAt(0).findViewById(R.id.cbOrderS).performClick();
		list.getChildAt(1).findViewById(R.id.cbOrderS).performClick();
		click(goods, R.id.rl_combinedPayment);
		PayActivity pay = next(goods, PayActivity.class);
		// Both ticked orders are added up: 899.00 + 798.00 = 1697.0, and the count is of pieces,
		// three across the two orders.
		assertEquals("共3件 ¥1697.0", text(pay, R.id.tv_total) + " " + text(pay, R.id.tv_totalMoney));
		click(pay, R.id.bt_account);
		waitForToast("请选择收货地址");

		click(pay, R.id.iv_right);
		AdderActivity addresses = next(pay, AdderActivity.class);
		ListView rows = loaded(addresses, R.id.adder_list, 2);
		rows.performItemClick(rows.getChildAt(1), 1, 1);
		ShadowLooper.idleMainLooper();
		// On this address screen a click only picks the row; tijiao confirms the choice and closes
		// it.
		click(addresses, R.id.tijiao);
		assertTrue(addresses.isFinishing());
		result(pay, addresses);
		assertEquals("收件人：张小红 收货地址:文三路100号", text(pay, R.id.tv_consignee) + " " + text(pay, R.id.tv_address));
		PayTask.setPaid(true);
		click(pay, R.id.bt_account);
		waitForToast("支付成功");
		waitFor(pay::isFinishing);
		// Both orders are paid to address 2; their invoice title and coupon are empty, so after
		// trim each reads just "9 2".
		assertEquals("9 2, 9 2", payment("DD20261205105") + ", " + payment("DD20261206106"));
	}
}
