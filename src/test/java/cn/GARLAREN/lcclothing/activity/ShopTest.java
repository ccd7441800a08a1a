/*
 * Exercises the shop screens: the designer collection with paging and shirt styles, a product's
 * detail, adding to the cart, selecting, counting and removing cart rows, embroidery saved on a
 * cart row, and the self-design web page. Tabs are opened by building MenuActivity and checking a
 * radio button, and listOf waits until a list's adapter holds the expected count. cartRow and
 * cartField write and read the server's carts table directly, so what the screens do can be
 * checked against the stored rows. Screens started are taken with next, or with startedScreen when
 * only the target class matters.
 */
package cn.GARLAREN.lcclothing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RadioGroup;

import cn.GARLAREN.lcclothing.AppTestBase;
import cn.GARLAREN.lcclothing.R;
import cn.GARLAREN.lcclothing.Tool.Utilsinfo;
import cn.GARLAREN.lcclothing.activity.Lcai.LcaidetailActivity;
import cn.GARLAREN.lcclothing.activity.Main.InverntoryActivity;
import cn.GARLAREN.lcclothing.activity.Main.LcaiActivity;
import cn.GARLAREN.lcclothing.activity.Main.MenuActivity;
import cn.GARLAREN.lcclothing.activity.Main.UserActivity;
import cn.GARLAREN.lcclothing.activity.Reservation.ShopMapActivity;
import cn.GARLAREN.lcclothing.activity.Reservation.XiuziActivity;
import cn.GARLAREN.lcclothing.activity.login.LoginActivity;
import cn.GARLAREN.lcclothing.entity.ShopingModle;
import cn.GARLAREN.lcclothing.utils.Constants;

import com.google.gson.JsonObject;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The designer collection, the cart (清单), embroidery and self-design (issue 6, jobs 1-5). */
public class ShopTest extends AppTestBase {

	private static MenuActivity tab(int tab) {
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		((RadioGroup) menu.findViewById(R.id.main_tab_group)).check(tab);
		// Idling after the check lets the tab switch and any loading it starts run.
		ShadowLooper.idleMainLooper();
		return menu;
	}

	private static String rowText(AbsListView list, int position, int id) {
		return text(row(list, position), id);
	}

	private static ListView listOf(Activity activity, int id, int count) {
		ListView list = (ListView) activity.findViewById(id);
		// Waits on the adapter's own count, so rows still loading or not yet laid out do not
		// matter.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
		return list;
	}

	private static void startedScreen(Activity from, Class<?> screen) {
		// getNextStartedActivity takes the intent off the queue, so a later call sees the screen
		// started after it.
		assertEquals(screen.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
	}

	/** A row of the seeded customer's cart, as the server stores it. */
	private static void cartRow(int cartId, String name, int catId, String price, String nums) throws Exception {
		JsonObject row = new JsonObject();
		// Every value is stored as a string; productId repeats cartId, and catId 5 is named 衬衫
		// while any other is named 西服.
		for (String[] f : new String[][] { { "cartId", "" + cartId }, { "userId", "1" }, { "productId", "" + cartId },
				{ "productName", name }, { "catId", "" + catId }, { "catName", catId == 5 ? "衬衫" : "西服" },
				{ "price", price }, { "nums", nums }, { "picture", "pic/xf1.png" }, { "type", "0" }, { "category", "0" } }) {
			row.addProperty(f[0], f[1]);
		}
		// Appends to the server's table, so the cart screen finds the row when it loads.
		serverTable("carts").add(row);
	}

	private static String cartField(int index, String field) {
		try {
			return serverTable("carts").get(index).getAsJsonObject().get(field).getAsString();
		} catch (Exception e) {
			// Wrapping the checked exception lets this be called inside waitFor's lambdas.
			throw new AssertionError(e);
		}
	}

	@Test
	public void designerCollectionListsPageByPageWithShirtStylesAndShowsAProduct() {
		MenuActivity menu = tab(R.id.main_tab_lecai);
		click(menu, R.id.xifu);
		LcaiActivity suits = next(menu, LcaiActivity.class);
		ListView list = listOf(suits, R.id.definedview, 10);
		// The suits list keeps its filter layout hidden.
		assertEquals(View.GONE, suits.findViewById(R.id.layout).getVisibility());
		// Selecting the tenth row reaches the end of the first page, which loads the next one and
		// brings the count to 12.
		list.setSelection(9);
		waitFor(() -> list.getAdapter().getCount() == 12);
		assertEquals("藏青细条纹西服 ¥3780", rowText(list, 11, R.id.tiaozhuang) + " " + rowText(list, 11, R.id.jiage));

		click(menu, R.id.chengshan);
		LcaiActivity shirts = next(menu, LcaiActivity.class);
		ListView shirtList = listOf(shirts, R.id.definedview, 2);
		assertEquals("白色纯色衬衫", rowText(shirtList, 0, R.id.tiaozhuang));
		click(shirts, R.id.tv_leisure);
		// Switching style keeps two rows, so the wait is on the first row's name changing, not on
		// the count.
		waitFor(() -> shirtList.getAdapter().getCount() == 2 && "蓝白条纹衬衫".equals(rowText(shirtList, 0, R.id.tiaozhuang)));
		row(shirtList, 1).performClick();

		LcaidetailActivity detail = next(shirts, LcaidetailActivity.class);
		assertEquals("粉色细条纹衬衫 ¥680 1/3", text(detail, R.id.toptext) + " " + text(detail, R.id.bt_price) + " "
				+ text(detail, R.id.index_textview));
		assertEquals(3, ((ViewPager) detail.findViewById(R.id.viewpager)).getAdapter().getCount());
		// you goes forward and zuo back, wrapping around: 2/3, then 1/3, then 3/3.
		click(detail, R.id.you);
		assertEquals("2/3", text(detail, R.id.index_textview));
		click(detail, R.id.zuo);
		click(detail, R.id.zuo);
		assertEquals("3/3", text(detail, R.id.index_textview));
		click(detail, R.id.cpxq);
		// The product details open in a popup window, read here as the latest one shown.
		View details = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		assertEquals("面料编码:   F0016", text(details, R.id.tv_productCode));
	}

	@Test
	public void addingToTheCartNeedsLoginAndKeepsOneRowPerProduct() throws Exception {
		// With catId 1 the list holds three products.
		LcaiActivity suits = Robolectric.buildActivity(LcaiActivity.class, new Intent().putExtra("catId", "1")).setup().get();
		ListView list = listOf(suits, R.id.definedview, 3);
		row(list, 0).performClick();
		Intent product = shadowOf(suits).getNextStartedActivity();
		// The detail screen is built from the intent the row click started, while still logged
		// out.
		LcaidetailActivity detail = Robolectric.buildActivity(LcaidetailActivity.class, product).setup().get();
		// the list's last page may answer 没有更多数据 meanwhile: the toasts are looked for among all shown
		click(detail, R.id.bt_add_detailed);
		assertTrue(ShadowToast.showedToast("您尚未登录"));
		startedScreen(detail, LoginActivity.class);

		logIn();
		click(detail, R.id.bt_add_detailed);
		waitFor(() -> ShadowToast.showedToast("添加购物车成功"));
		LcaidetailActivity again = Robolectric.buildActivity(LcaidetailActivity.class, product).setup().get();
		// The screen reads the cart into infolist on opening; waiting until it is set makes the
		// second add meet a loaded cart.
		Field cartRead = LcaidetailActivity.class.getDeclaredField("infolist"); // the cart, as the screen read it on opening
		cartRead.setAccessible(true);
		waitFor(() -> {
			try {
				return cartRead.get(again) != null;
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		});
		click(again, R.id.bt_add_detailed);
		assertTrue(ShadowToast.showedToast("数据已经存在购物车中了"));
		// Adding the same product again leaves one row on the server.
		assertEquals(1, serverTable("carts").size());

		ListView cart = listOf(tab(R.id.main_tab_qdan), R.id.qd_list, 1);
		assertEquals("经典藏青套装 ¥3680 套装 1", rowText(cart, 0, R.id.yyue_name) + " " + rowText(cart, 0, R.id.yyue_jiage) + " "
				+ rowText(cart, 0, R.id.yyue_lti) + " " + rowText(cart, 0, R.id.test));
	}

	@Test
	public void cartSelectsSavesQuantitiesRemovesRowsAndGoesOnWithTheSelectedRow() throws Exception {
		logIn();
		cartRow(1, "藏青商务西服", 2, "2680", "1");
		cartRow(2, "白色纯色衬衫", 5, "680", "2");
		cartRow(3, "浅蓝纯色衬衫", 5, "680", "1");
		MenuActivity menu = tab(R.id.main_tab_qdan);
		ListView cart = listOf(menu, R.id.qd_list, 3);
		assertEquals(View.GONE, menu.findViewById(R.id.no_order).getVisibility());
		click(menu, R.id.Next_step);
		// With no row selected, going on is refused with a toast.
		assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());

		View shirt = row(cart, 1);
		shirt.findViewById(R.id.select_all).performClick();
		// Selecting the shirt row with 2 pieces: 2 × 680 = 1360.00.
		assertEquals("已选2件 合计：￥1360.00", text(menu, R.id.txtSelectedCount) + " " + text(menu, R.id.txttotal));
		shirt.findViewById(R.id.add).performClick();
		// Adding one makes 3 × 680 = 2040.00, and each count change is saved to the server row, as
		// the waits below show.
		assertEquals("已选3件 合计：￥2040.00", text(menu, R.id.txtSelectedCount) + " " + text(menu, R.id.txttotal));
		waitFor(() -> "3".equals(cartField(1, "nums")));
		shirt.findViewById(R.id.jian).performClick();
		waitFor(() -> "2".equals(cartField(1, "nums")));
		shirt.findViewById(R.id.jian).performClick();
		waitFor(() -> "1".equals(cartField(1, "nums")));
		shirt.findViewById(R.id.jian).performClick();
		// Going below 1 is refused; the count stays at 1.
		assertEquals("1", text(shirt, R.id.test));

		row(cart, 0).findViewById(R.id.shanchu).performClick();
		waitFor(() -> cart.getAdapter().getCount() == 2);
		assertEquals(2, serverTable("carts").size());
		// Removing the first row deletes cartId 1, so the server's first row is now cartId 2.
		assertEquals("2", cartField(0, "cartId"));

		click(menu, R.id.Next_step);
		Intent map = shadowOf(menu).getNextStartedActivity();
		assertEquals(ShopMapActivity.class.getName(), map.getComponent().getClassName());
		// Going on with the selected shirt opens the shop map carrying that row, and leaves it as
		// the only entry in Utilsinfo.info.
		assertEquals("2", ((ShopingModle) map.getSerializableExtra("shopinfo")).getCartId());
		assertEquals(1, Utilsinfo.info.size());
		assertEquals("2", Utilsinfo.info.get(0).getCartId());
		click(menu, R.id.fhui);
		startedScreen(menu, UserActivity.class);
	}

	@Test
	public void embroideryIsSavedOnTheCartRow() throws Exception {
		logIn();
		cartRow(1, "白色纯色衬衫", 5, "680", "1");
		MenuActivity menu = tab(R.id.main_tab_qdan);
		ListView cart = listOf(menu, R.id.qd_list, 1);
		View sign = row(cart, 0).findViewById(R.id.xiuzi);
		// For a shirt row the embroidery button is shown.
		assertEquals(View.VISIBLE, sign.getVisibility());
		sign.performClick();
		XiuziActivity xiuzi = next(menu, XiuziActivity.class);
		ListView places = listOf(xiuzi, R.id.gv_sign, 3);
		assertEquals("衬衫左胸", rowText(places, 1, R.id.select_describe));
		click(xiuzi, R.id.xz_qued);
		assertEquals("请选择完整信息", ShadowToast.getTextOfLatestToast());

		AbsListView colors = (AbsListView) xiuzi.findViewById(R.id.gridView);
		AbsListView fonts = (AbsListView) xiuzi.findViewById(R.id.gridView1);
		// Items are picked by position with no view; positions 1, 2 and 1 are stored as color2,
		// font3 and the second place.
		colors.performItemClick(null, 1, 1);
		fonts.performItemClick(null, 2, 2);
		places.performItemClick(null, 1, 1);
		type(xiuzi, R.id.sign, "ZS");
		click(xiuzi, R.id.xz_qued);
		// Saving with every choice made closes the screen and writes them onto the cart row.
		waitForToast("保存成功");
		assertTrue(xiuzi.isFinishing());
		assertEquals("pic/color2.png pic/font3.png 衬衫左胸 ZS", cartField(0, "colorImage") + " " + cartField(0, "frontImage")
				+ " " + cartField(0, "sign") + " " + cartField(0, "content"));
	}

	@Test
	public void selfDesignNeedsLoginThenLoadsTheGarmentsPage() throws Exception {
		MenuActivity menu = tab(R.id.main_tab_sheji);
		click(menu, R.id.chenyi);
		// Self-design opens the login screen while logged out.
		startedScreen(menu, LoginActivity.class);

		logIn();
		click(menu, R.id.chenyi);
		InverntoryActivity design = next(menu, InverntoryActivity.class);
		assertEquals("衬衣定制", text(design, R.id.toptext));
		WebView page = (WebView) design.findViewById(R.id.webview);
		String url = Constants.BASE_PIC + "StoreService/storeHtml/chenshan.jsp?userId=1";
		assertEquals(url, shadowOf(page).getLastLoadedUrl());
		try (InputStream in = new URL(url).openStream()) {
			String html = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
			// Reads the whole page from the server as one token, since \A matches only at the
			// start of input.
			assertTrue(html, html.contains("function addList()") && html.contains("userId=1&catId=5&type=1"));
		}
		click(design, R.id.jiaru);
		// jiaru calls the page's addList function through a javascript: address.
		assertEquals("javascript:addList()", shadowOf(page).getLastLoadedUrl());
	}
}
