/*
 * Runs the app under Robolectric against the in‑JVM server, reset to its seed before each test.
 * The static helpers drive screens and pump the main looper until answers from background threads
 * arrive. They also read the server's data and the app's local user store. The custom runner keeps
 * the server and Gson outside the sandbox class loader, so tests and server share one instance of
 * each.
 */
package cn.GARLAREN.lcclothing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.TextView;

import cn.GARLAREN.lcclothing.DB.DbManager;
import cn.GARLAREN.lcclothing.DB.UserInfo;
import cn.GARLAREN.lcclothing.activity.Design.ChooseAddActivity;
import cn.GARLAREN.lcclothing.activity.Design.TimepickeraActivity;
import cn.GARLAREN.lcclothing.utils.Zcplist.ZcqListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import lcserver.LcServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The app under Robolectric against the server replacement, which each test starts from its seed.
 */
@RunWith(AppTestBase.Runner.class)
public abstract class AppTestBase {

	/** One server replacement for the JVM: its classes and the Gson it hands to tests stay outside every sandbox (each graphics mode has its own). */
	public static class Runner extends RobolectricTestRunner {
		public Runner(Class<?> test) throws InitializationError {
			super(test);
		}

		@Override
		protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
			// Gson is kept out too, so the JsonObject read from the server in serverTable is the
			// same class the test casts to.
			return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
					.doNotAcquirePackage("lcserver").doNotAcquirePackage("com.google.gson").build();
		}
	}

	/** The toast when the master's slot is taken. */
	protected static final String BOOKED = "该时间已被其他客户预订!";

	@Before
	public void serverFromSeed() throws Exception {
		LcServer.start();
		// Reset gives every test the same seeded server data.
		LcServer.reset();
		// DbManager keeps its helper in a static field; each test has a new application.
		Field dao = DbManager.class.getDeclaredField("UserDao");
		dao.setAccessible(true);
		dao.set(null, null);
	}

	/** Runs the main looper until the condition holds: the app's requests answer on other threads. */
	protected static void waitFor(BooleanSupplier condition) {
		// The ten‑second limit is wall‑clock time, not the looper's clock.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// Runs the tasks already posted to the main thread, which includes replies handed over
			// by the request threads.
			ShadowLooper.idleMainLooper();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				// The latest toast usually carries the app's own error text.
				throw new AssertionError("timed out; last toast: " + ShadowToast.getTextOfLatestToast());
			}
			try {
				// The sleep gives the request threads time to finish.
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	protected static void waitForToast(String text) {
		// Only the most recent toast is compared.
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	protected static void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		view.performClick();
		// Idling runs work the click posted to the main thread.
		ShadowLooper.idleMainLooper();
	}

	/** The screen the activity started last, checked to be of the type, and run. */
	protected static <T extends Activity> T next(Activity from, Class<T> type) {
		// getNextStartedActivity consumes the intent. setup creates, starts and resumes the screen
		// with that same intent.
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
		user.setLogo("");
		// Only the local database is written; no request goes to the server.
		DbManager.getWUserDao(RuntimeEnvironment.getApplication()).addUser(user);
		return user;
	}

	/** Runs the main looper, its clock going on, until the condition holds. */
	protected static void idle(BooleanSupplier condition) {
		waitFor(() -> {
			// Each poll advances the looper clock by 100 ms, so delayed posts such as the list's
			// 800 ms header hide also run.
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			return condition.getAsBoolean();
		});
	}

	/** Pulls the list down, as a user refreshes it, until its answer has set a new adapter. */
	protected static void refreshed(ZcqListView list) {
		ListAdapter before = list.getAdapter();
		list.refresh();
		// The check compares adapter identity, so it relies on the screen setting a new adapter
		// when the refresh answers.
		idle(() -> list.getAdapter() != before);
	}

	protected static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	protected static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	protected static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	/** The title on the screen's top bar. */
	protected static String title(Activity screen) {
		return ((Button) screen.findViewById(R.id.toptext)).getText().toString();
	}

	/** The row as the list shows it. */
	protected static View row(AbsListView list, int position) {
		// A null convertView makes a fresh row view, not the child on screen.
		return list.getAdapter().getView(position, null, list);
	}

	/** The screen that asked gets the result of the one it started. */
	protected static void result(Activity to, Activity from) {
		// The picker's starting intent pairs the result with the request that opened it.
		shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
	}

	/** Picks the first shop as the place. */
	protected static void shop(Activity from) {
		click(from, R.id.adder);
		ChooseAddActivity choose = next(from, ChooseAddActivity.class);
		ZcqListView list = (ZcqListView) choose.findViewById(R.id.adder_list);
		// This stops early on the network error toast, so the next step fails visibly instead of
		// timing out here.
		idle(() -> list.getAdapter() != null || "网络出错了,请稍候再试".equals(ShadowToast.getTextOfLatestToast()));
		click(choose, R.id.tv_md);
		idle(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
		// Position 0 is the first shop, since ZcqListView adds no header rows.
		list.performItemClick(null, 0, 0);
		result(from, choose);
	}

	/** Confirms the first slot of the master's times, once they are in (a toast before it doesn't count). */
	protected static TimepickeraActivity time(Activity from) {
		// Clearing old toasts keeps an earlier BOOKED toast from ending the wait.
		ShadowToast.reset();
		click(from, R.id.time);
		TimepickeraActivity picker = next(from, TimepickeraActivity.class);
		idle(() -> {
			// Confirm is pressed on every poll until the picker finishes or reports the slot
			// taken.
			picker.findViewById(R.id.btn_confirm).performClick();
			return picker.isFinishing() || BOOKED.equals(ShadowToast.getTextOfLatestToast());
		});
		return picker;
	}

	/** A request to the server replacement, as another screen or a master would make it (a POST when it has fields); answers the reply. */
	protected static String post(String path, String... fields) {
		try {
			// Fields come in name/value pairs. Without fields the request is a GET.
			HttpURLConnection http = (HttpURLConnection) new URL(LcServer.start() + path).openConnection();
			if (fields.length > 0) {
				StringBuilder form = new StringBuilder();
				for (int i = 0; i < fields.length; i += 2) {
					// Only values are URL‑encoded, so "a","1","b","x y" sends a=1&b=x+y.
					form.append(i == 0 ? "" : "&").append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
				}
				http.setDoOutput(true);
				try (OutputStream out = http.getOutputStream()) {
					out.write(form.toString().getBytes(StandardCharsets.UTF_8));
				}
			}
			try (InputStream in = http.getInputStream()) {
				// For an error status, getInputStream throws; the IOException is rethrown
				// unchecked.
				return new String(in.readAllBytes(), StandardCharsets.UTF_8);
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** A table of the server's data, as the requests left it. */
	protected static JsonArray serverTable(String name) throws Exception {
		// The server's private static db object is read by reflection.
		Field db = LcServer.class.getDeclaredField("db");
		db.setAccessible(true);
		return ((JsonObject) db.get(null)).getAsJsonArray(name);
	}

	/** The server's user with that mobile, or null. */
	protected static JsonObject serverUser(String mobile) throws Exception {
		for (Object user : serverTable("users")) {
			// Every user row must carry a mobile field.
			if (mobile.equals(((JsonObject) user).get("mobile").getAsString())) {
				return (JsonObject) user;
			}
		}
		return null;
	}

	/** The user the app keeps on the device after a login. */
	protected static UserInfo storedUser() {
		return DbManager.getWUserDao(RuntimeEnvironment.getApplication()).getUser();
	}
}
