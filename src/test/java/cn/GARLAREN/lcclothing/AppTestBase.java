package cn.GARLAREN.lcclothing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.GARLAREN.lcclothing.DB.DbManager;
import cn.GARLAREN.lcclothing.DB.UserInfo;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import lcserver.LcServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The app under Robolectric against the server replacement, which each test starts from its seed.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	@Before
	public void serverFromSeed() throws Exception {
		LcServer.start();
		LcServer.reset();
		// DbManager keeps its helper in a static field; each test has a new application.
		Field dao = DbManager.class.getDeclaredField("UserDao");
		dao.setAccessible(true);
		dao.set(null, null);
	}

	/** Runs the main looper until the condition holds: the app's requests answer on other threads. */
	protected static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			ShadowLooper.idleMainLooper();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out; last toast: " + ShadowToast.getTextOfLatestToast());
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	protected static void waitForToast(String text) {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	protected static void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		view.performClick();
		ShadowLooper.idleMainLooper();
	}

	/** The screen the activity started last, checked to be of the type, and run. */
	protected static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Logs the seeded customer (13800000001, password 123456) in, as a login stores the user. */
	protected static UserInfo logIn() {
		UserInfo user = new UserInfo();
		user.setUserId(1);
		user.setMobile("13800000001");
		user.setName("张三");
		user.setSex("1");
		user.setBathday("1986-05-12");
		user.setHeight("175");
		user.setWeight("70");
		user.setCategory("0");
		DbManager.getWUserDao(RuntimeEnvironment.getApplication()).addUser(user);
		return user;
	}
}
