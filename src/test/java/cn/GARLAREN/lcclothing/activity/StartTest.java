/*
 * Drives the app's start-up screens under Robolectric and checks where each one leads. On a first
 * start the splash leads to the guide slides, and skipping them leads to the main menu. The tests
 * also cover the menu's advert dialog, its share popup and a toast when the network drops.
 * Robolectric's main looper is paused, so the tests idle it or poll with waitFor before asserting
 * on work the app posts. The first test relies on the first_pref flag its own skip writes. The
 * server test must restart LcServer because every later test uses that server.
 */
package cn.GARLAREN.lcclothing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import cn.GARLAREN.lcclothing.AppTestBase;
import cn.GARLAREN.lcclothing.R;
import cn.GARLAREN.lcclothing.activity.Main.MenuActivity;
import cn.GARLAREN.lcclothing.activity.Welcome.GuideActivity;
import cn.GARLAREN.lcclothing.activity.Welcome.SplashActivity;

import java.util.concurrent.TimeUnit;

import lcserver.LcServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class StartTest extends AppTestBase {

	/**
	 * setup takes the splash screen through create, start and resume. Advancing the main looper by
	 * one second then runs anything it posted with a delay of up to a second, so callers can look
	 * for the next screen.
	 */
	private static SplashActivity splash() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		return splash;
	}

	@Test
	public void firstStartShowsTheSlidesThenTheMainScreen() {
		GuideActivity guide = next(splash(), GuideActivity.class);
		ViewPager slides = (ViewPager) guide.findViewById(R.id.viewpager);
		// The slide adapter is set only after start-up work finishes, so asserting at once could
		// see null.
		waitFor(() -> slides.getAdapter() != null);
		assertEquals(3, slides.getAdapter().getCount());
		click(guide, R.id.you);
		assertEquals(1, slides.getCurrentItem());
		click(guide, R.id.zuo);
		assertEquals(0, slides.getCurrentItem());
		click(guide, R.id.tv_skip);
		next(guide, MenuActivity.class);
		// The flag reads true when it is absent, so false proves that skipping wrote it.
		assertFalse(guide.getSharedPreferences("first_pref", Context.MODE_PRIVATE).getBoolean("isFirstIn", true));

		// A second start in the same test reads that flag and goes past the slides.
		next(splash(), MenuActivity.class);
	}

	@Test
	public void slidesGoStraightToTheMainScreenWhenTheServerIsDown() throws Exception {
		// With the server down the guide finishes by itself. The finally block restarts the server
		// even when an assertion fails, which the later tests need.
		LcServer.stop();
		try {
			GuideActivity guide = next(splash(), GuideActivity.class);
			waitFor(guide::isFinishing);
			next(guide, MenuActivity.class);
		} finally {
			LcServer.start();
		}
	}

	@Test
	public void startUpAdsPageAndTheSecondShares() {
		Robolectric.buildActivity(MenuActivity.class).setup();
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		Dialog ad = ShadowDialog.getLatestDialog();
		ViewPager pages = (ViewPager) ad.findViewById(R.id.viewpager);
		assertEquals(2, pages.getAdapter().getCount());
		ad.findViewById(R.id.zuo).performClick();
		assertEquals(1, pages.getCurrentItem());
		ad.findViewById(R.id.you).performClick();
		assertEquals(0, pages.getCurrentItem());
		ad.findViewById(R.id.cancel).performClick();
		assertFalse(ad.isShowing());

		Robolectric.buildActivity(MenuActivity.class).setup();
		// getLatestDialog keeps returning the first, already closed dialog until a new one
		// appears, so the wait compares references.
		waitFor(() -> ShadowDialog.getLatestDialog() != ad && ShadowDialog.getLatestDialog().isShowing());
		Dialog second = ShadowDialog.getLatestDialog();
		ViewPager secondPages = (ViewPager) second.findViewById(R.id.viewpager);
		secondPages.setCurrentItem(1);
		// Idling lets the pager lay out after the page change, so a second child view exists to
		// click.
		ShadowLooper.idleMainLooper();
		secondPages.getChildAt(1).performClick();
		assertFalse(second.isShowing());
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
	}

	@Test
	public void shareTabOpensTheSharePopupAndKeepsTheTab() {
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		RadioGroup tabs = (RadioGroup) menu.findViewById(R.id.main_tab_group);
		tabs.check(R.id.main_tab_share);
		PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(share.isShowing());
		// Checking the share tab only opens the popup; the group's check goes back to
		// main_tab_yuyue.
		assertEquals(R.id.main_tab_yuyue, tabs.getCheckedRadioButtonId());
		share.getContentView().findViewById(R.id.wxentry).performClick();
		Intent chooser = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertFalse(share.isShowing());
	}

	@Test
	public void losingTheNetworkIsShown() {
		Context app = RuntimeEnvironment.getApplication();
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The shadow reports a null active network as no connection. The broadcast's receiver runs
		// only once the looper is idled.
		shadowOf(cm).setActiveNetworkInfo(null);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		ShadowLooper.idleMainLooper();
		assertEquals("已经断开网络", ShadowToast.getTextOfLatestToast());
	}
}
