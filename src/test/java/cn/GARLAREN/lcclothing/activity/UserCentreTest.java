/*
 * Exercises the user centre and the screens it opens. Each test checks the screen's text, toasts
 * and dialogs, and the intents Robolectric records as started. Most tests call logIn first and
 * afterwards read what the server stored through serverUser or serverTable, so a change passes
 * only once it has reached the server, not just the screen. Server replies arrive later, so those
 * results are awaited with waitFor or waitForToast; checks the screen makes by itself are asserted
 * at once. dial and started each take the next recorded intent, which removes it from the shadow's
 * queue, so the clicks and checks must stay paired in order.
 */
package cn.GARLAREN.lcclothing.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.GARLAREN.lcclothing.AppTestBase;
import cn.GARLAREN.lcclothing.R;
import cn.GARLAREN.lcclothing.Tool.Utilsinfo;
import cn.GARLAREN.lcclothing.activity.Design.AdderActivity;
import cn.GARLAREN.lcclothing.activity.Main.UserActivity;
import cn.GARLAREN.lcclothing.activity.User.AddRecommendActivity;
import cn.GARLAREN.lcclothing.activity.User.AdderLiActivity;
import cn.GARLAREN.lcclothing.activity.User.LxiweActivity;
import cn.GARLAREN.lcclothing.activity.User.MeasureActivity;
import cn.GARLAREN.lcclothing.activity.User.ModifyPasswordActivity;
import cn.GARLAREN.lcclothing.activity.User.MyorderActivity;
import cn.GARLAREN.lcclothing.activity.User.OrderSecondaryActivity;
import cn.GARLAREN.lcclothing.activity.User.UserSexActivity;
import cn.GARLAREN.lcclothing.activity.User.User_dataActivity;
import cn.GARLAREN.lcclothing.activity.User.User_settingActivity;
import cn.GARLAREN.lcclothing.activity.User.User_sishuActivity;
import cn.GARLAREN.lcclothing.activity.User.User_yhjActivity;
import cn.GARLAREN.lcclothing.activity.User.User_yijianfkActivity;
import cn.GARLAREN.lcclothing.activity.User.UserinfoActivity;
import cn.GARLAREN.lcclothing.activity.login.LoginActivity;
import cn.GARLAREN.lcclothing.utils.Adder.WheelView;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The user centre and the screens it opens (issue 3, jobs 5-13). */
public class UserCentreTest extends AppTestBase {

	/** Confirms the latest dialog, which asks to call the number, and answers the dialer's intent. */
	private static Intent dial(Activity from, String number) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("是否拨打电话:" + number, ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
		dialog.findViewById(R.id.cancel).performClick();
		Intent dialer = shadowOf(from).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dialer.getAction());
		assertEquals("tel://" + number, dialer.getDataString());
		return dialer;
	}

	/**
	 * Checks the next started intent by its class name. A click that starts nothing leaves the
	 * intent null, and the test then fails on getComponent.
	 */
	private static Intent started(Activity from, int row, Class<?> screen) {
		click(from, row);
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	@Test
	public void centreShowsTheUserAndOpensItsRows() {
		logIn();
		// Clearing contact first means the wait ends only when this centre has loaded it again.
		// The coupon line must also reach its count of 4.
		Utilsinfo.contact = null;
		UserActivity centre = Robolectric.buildActivity(UserActivity.class).setup().get();
		waitFor(() -> text(centre, R.id.yhj_id).equals("优惠卷：4张") && Utilsinfo.contact != null);
		assertEquals("13800000001", text(centre, R.id.username));
		// rows and screens are paired by index, so both arrays must keep the same length and
		// order. user and userinfo both open User_dataActivity.
		int[] rows = { R.id.user, R.id.userinfo, R.id.order, R.id.sishu, R.id.measure, R.id.adder, R.id.yijian, R.id.setting };
		Class<?>[] screens = { User_dataActivity.class, User_dataActivity.class, MyorderActivity.class, User_sishuActivity.class,
				MeasureActivity.class, AdderLiActivity.class, User_yijianfkActivity.class, LxiweActivity.class };
		for (int i = 0; i < rows.length; i++) {
			started(centre, rows[i], screens[i]);
		}
		// The coupon row passes state true, which opens the coupon list for browsing by tab rather
		// than for picking one to pay with.
		assertTrue(started(centre, R.id.youhuij, User_yhjActivity.class).getBooleanExtra("state", false));
		// The goods row carries fixed extras: masterId -1, the logged-in user's id 1 and a score
		// of 5.
		Intent goods = started(centre, R.id.commodity, OrderSecondaryActivity.class);
		assertEquals("-1", goods.getStringExtra("masterId"));
		assertEquals("1", goods.getStringExtra("userId"));
		assertEquals("平台商品", goods.getStringExtra("name"));
		assertEquals(5f, goods.getFloatExtra("score", 0), 0);

		click(centre, R.id.log_huoqu);
		dial(centre, "4000-000-000");
		click(centre, R.id.version_layout);
		assertEquals("已是最新版", ShadowToast.getTextOfLatestToast());

		// The about screen has its own number behind its sishu row.
		LxiweActivity about = Robolectric.buildActivity(LxiweActivity.class).setup().get();
		click(about, R.id.sishu);
		dial(about, "4000-123-456");
	}

	@Test
	public void loggedOutCentreSendsToLogin() {
		// Without logIn the centre shows placeholders, and each row that needs a user opens
		// LoginActivity. The toast is checked right after log_huoqu, before commodity is clicked.
		UserActivity centre = Robolectric.buildActivity(UserActivity.class).setup().get();
		assertEquals("请登录", text(centre, R.id.username));
		assertEquals("优惠卷：0张", text(centre, R.id.yhj_id));
		started(centre, R.id.youhuij, LoginActivity.class);
		started(centre, R.id.log_huoqu, LoginActivity.class);
		assertEquals("您还没有登录", ShadowToast.getTextOfLatestToast());
		started(centre, R.id.commodity, LoginActivity.class);
	}

	@Test
	public void profileEditsAreSavedAndShownAgain() throws Exception {
		logIn();
		ActivityController<User_dataActivity> controller = Robolectric.buildActivity(User_dataActivity.class).setup();
		User_dataActivity data = controller.get();
		// The star sign is already filled before any edit; the new birthday below must change it.
		assertEquals("金牛座", text(data, R.id.datastar));
		int[] rows = { R.id.xiugainame, R.id.height, R.id.dataweight };
		// Each triple holds the editor's title, the value it opens with and the value typed in, in
		// the same order as rows.
		String[][] edits = { { "姓名", "张三", "李四" }, { "身高", "175", "180" }, { "体重", "70", "72" } };
		for (int i = 0; i < rows.length; i++) {
			click(data, rows[i]);
			UserinfoActivity info = next(data, UserinfoActivity.class);
			assertEquals(edits[i][0], text(info, R.id.toptext));
			assertEquals(edits[i][1], text(info, R.id.info));
			type(info, R.id.info, edits[i][2]);
			click(info, R.id.info_bc);
			// The editor may finish later than the click, so the test waits for that before
			// reading the toast.
			waitFor(info::isFinishing);
			assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		}
		click(data, R.id.datasex);
		UserSexActivity sex = next(data, UserSexActivity.class);
		// Choosing womman is what the server later stores as sex 0 and the screen shows as 女.
		click(sex, R.id.womman);
		waitFor(sex::isFinishing);

		click(data, R.id.databathey);
		// The year wheel's index 0 is 100 years before the current year, so for a current year Y,
		// index 1990 - Y + 100 always lands on 1990. The month and day wheels count from zero, so
		// indexes 2 and 24 give March 25, which the 1990-03-25 check below confirms.
		Dialog picker = ShadowDialog.getLatestDialog();
		((WheelView) picker.findViewById(R.id.wv_date_of_year)).setCurrentItem(1990 - Calendar.getInstance().get(Calendar.YEAR) + 100);
		((WheelView) picker.findViewById(R.id.wv_date_of_month)).setCurrentItem(2);
		((WheelView) picker.findViewById(R.id.wv_date_of_day)).setCurrentItem(24);
		// fl_dialog_title_next confirms the picker. The date text changes only afterwards, so it
		// is awaited.
		picker.findViewById(R.id.fl_dialog_title_next).performClick();
		waitFor(() -> text(data, R.id.today).equals("1990-03-25"));
		// March 25 falls under 白羊座, replacing the sign shown before.
		assertEquals("白羊座", text(data, R.id.datastar));

		JsonObject user = serverUser("13800000001");
		// One joined string checks all five stored fields at once, in the order name, height,
		// weight, sex, birthday.
		assertEquals("李四 180 72 0 1990-03-25", user.get("name").getAsString() + " " + user.get("height").getAsString() + " "
				+ user.get("weight").getAsString() + " " + user.get("sex").getAsString() + " " + user.get("bathday").getAsString());
		// Pausing and resuming runs onResume again, and the rows must then still show the saved
		// values.
		controller.pause().resume();
		assertEquals("李四", text(data, R.id.dataname));
		assertEquals("女", text(data, R.id.wom));
		assertEquals("180", text(data, R.id.dataheight));
		assertEquals("72", text(data, R.id.datatz));
		assertEquals("白羊座", text(data, R.id.datastar));
	}

	/** What the gallery app gives a picked picture's Uri: its file's path. */
	public static class Gallery extends ContentProvider {
		/**
		 * query reads this field, so it must be set before the picked Uri is delivered to the
		 * screen.
		 */
		static String path;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
			// Any Uri, projection or selection gets the same one-row cursor, whose only column,
			// DATA, holds path.
			MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
			cursor.addRow(new Object[] {path});
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return "image/png";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// Writes are not supported here: insert gives no Uri, and delete and update report
			// zero rows.
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] selectionArgs) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
			return 0;
		}
	}

	/** Saves a 60x60 picture of one colour as a PNG file. */
	private static void savePng(File file, int color) throws Exception {
		Bitmap picture = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
		// Every pixel gets the colour, so any single pixel shows which picture was loaded. PNG
		// compression ignores the quality argument of 100.
		picture.eraseColor(color);
		try (FileOutputStream out = new FileOutputStream(file)) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/**
	 * NATIVE graphics gives bitmaps real pixels, which savePng's compress and the red-pixel check
	 * at the end both need.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void avatarIsUploadedAndShownInTheCentre() throws Exception {
		logIn();
		User_dataActivity data = Robolectric.buildActivity(User_dataActivity.class).setup().get();
		// The album, on a fresh install: the picked file is copied and uploaded, and stays as it was.
		File picked = new File(RuntimeEnvironment.getApplication().getFilesDir(), "picked.png");
		// Keeping its bytes lets the album part compare the file afterwards.
		savePng(picked, Color.BLUE);
		byte[] pickedBytes = Files.readAllBytes(picked.toPath());
		Gallery.path = picked.getPath();
		Robolectric.setupContentProvider(Gallery.class, "gallery");
		click(data, R.id.user_photo);
		// The photo click opens a popup, and its albums item asks for a picture with
		// ACTION_GET_CONTENT.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.albums).performClick();
		ShadowActivity.IntentForResult album = shadowOf(data).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, album.intent.getAction());
		// No gallery app runs, so the test hands back the result itself, using a Uri that Gallery
		// answers.
		shadowOf(data).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery/1")));
		// The logo counts as uploaded once the stored user's value starts with upload/. The server
		// must hold the same value.
		waitFor(() -> storedUser().getLogo() != null && storedUser().getLogo().startsWith("upload/"));
		String albumLogo = storedUser().getLogo();
		assertEquals(albumLogo, serverUser("13800000001").get("logo").getAsString());
		assertArrayEquals(pickedBytes, Files.readAllBytes(picked.toPath()));

		click(data, R.id.user_photo);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.photograph).performClick();
		ShadowActivity.IntentForResult camera = shadowOf(data).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		// The camera intent names the file the photo must be written to. No camera runs, so the
		// test writes a red picture there, creating the folder first because it may not exist yet.
		File photo = new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		photo.getParentFile().mkdirs();
		savePng(photo, Color.RED);
		// The result data is null because the photo already sits in the given file.
		shadowOf(data).receiveResult(camera.intent, Activity.RESULT_OK, null);
		// Waiting for any logo other than the album's proves that a second upload happened.
		waitFor(() -> !albumLogo.equals(storedUser().getLogo()));
		assertEquals(storedUser().getLogo(), serverUser("13800000001").get("logo").getAsString());

		UserActivity centre = Robolectric.buildActivity(UserActivity.class).setup().get();
		ImageView avatar = (ImageView) centre.findViewById(R.id.user_photo);
		// The avatar's centre pixel must be strongly red, showing that the centre loads the camera
		// photo and not the blue album one.
		waitFor(() -> avatar.getDrawable() instanceof BitmapDrawable && Color.red(((BitmapDrawable) avatar.getDrawable()).getBitmap().getPixel(30, 30)) > 200);
	}

	@Test
	public void passwordChangeChecksTheOldOne() {
		logIn();
		User_dataActivity data = Robolectric.buildActivity(User_dataActivity.class).setup().get();
		click(data, R.id.xiugaimima);
		ModifyPasswordActivity change = next(data, ModifyPasswordActivity.class);
		type(change, R.id.et_Original, "000000");
		type(change, R.id.et_new, "654321");
		type(change, R.id.et_confirm, "654320");
		click(change, R.id.bt_confirm);
		// The mismatch is caught on the screen, so its toast is asserted at once. The wrong old
		// password needs the server's answer, so that toast is awaited.
		assertEquals("两次密码输入不一致!", ShadowToast.getTextOfLatestToast());
		type(change, R.id.et_confirm, "654321");
		click(change, R.id.bt_confirm);
		waitForToast("原密码错误");
		// 123456 is the current password the server accepts for this user.
		type(change, R.id.et_Original, "123456");
		click(change, R.id.bt_confirm);
		waitForToast("密码修改成功!");
		assertTrue(change.isFinishing());

		// A fresh login with 654321 proves the server stored the new password.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.log_phone, "13800000001");
		type(login, R.id.ver, "654321");
		click(login, R.id.longin);
		waitForToast("登录成功");
	}

	@Test
	public void referralCodeIsStoredShownAndThenClosed() throws Exception {
		logIn();
		ActivityController<User_dataActivity> controller = Robolectric.buildActivity(User_dataActivity.class).setup();
		User_dataActivity data = controller.get();
		click(data, R.id.Recommend);
		AddRecommendActivity referral = next(data, AddRecommendActivity.class);
		type(referral, R.id.et_Recommend, "1390000");
		click(referral, R.id.bt_confirm);
		// Seven digits are refused on the screen before any request; the 11-digit code below is
		// sent to the server.
		assertEquals("请输入正确推荐码!", ShadowToast.getTextOfLatestToast());
		type(referral, R.id.et_Recommend, "13900000009");
		click(referral, R.id.bt_confirm);
		waitForToast("推荐码关联成功!");
		assertEquals("13900000009", serverUser("13800000001").get("recordCode").getAsString());
		// After resuming, the row shows the stored code. Once a code is set, clicking the row no
		// longer starts the editor.
		controller.pause().resume();
		assertEquals("13900000009", text(data, R.id.datacode));
		click(data, R.id.Recommend);
		assertNull(shadowOf(data).getNextStartedActivity());
	}

	@Test
	public void feedbackIsStoredAndAnEmptyOneRefused() throws Exception {
		logIn();
		User_yijianfkActivity feedback = Robolectric.buildActivity(User_yijianfkActivity.class).setup().get();
		// Spaces alone count as empty input.
		type(feedback, R.id.et_feedBack, "  ");
		click(feedback, R.id.sishu);
		assertEquals("你输入的数据不能为空", ShadowToast.getTextOfLatestToast());
		type(feedback, R.id.et_feedBack, "希望多一些面料");
		click(feedback, R.id.sishu);
		waitForToast("意见提交成功");
		// The server's feedback table must hold a row with user id 1 and the submitted text.
		JsonObject row = serverTable("feedback").get(0).getAsJsonObject();
		assertEquals("1 希望多一些面料", row.get("userId").getAsString() + " " + row.get("content").getAsString());
	}

	@Test
	public void couponsPerTabAndPickedForPaying() {
		logIn();
		// With state true the coupons are listed by tab. The second screen below, built without
		// the extra, picks a coupon for paying instead.
		User_yhjActivity coupons = Robolectric.buildActivity(User_yhjActivity.class, new Intent().putExtra("state", true)).setup().get();
		ListView list = (ListView) coupons.findViewById(R.id.yh_lisrview);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		// tv_xf narrows the two coupons to one; tv_sy narrows them to none and shows a toast.
		click(coupons, R.id.tv_xf);
		waitFor(() -> list.getAdapter().getCount() == 1);
		View row = row(list, 0);
		assertEquals("¥200 西服专享券", text(row, R.id.price) + " " + text(row, R.id.name));
		click(coupons, R.id.tv_sy);
		waitForToast("暂无优惠券哦亲!");
		assertEquals(0, list.getAdapter().getCount());

		User_yhjActivity pick = Robolectric.buildActivity(User_yhjActivity.class).setup().get();
		ListView pickList = (ListView) pick.findViewById(R.id.yh_lisrview);
		waitFor(() -> pickList.getAdapter() != null);
		// Clicking position 1 ends the screen with result code 107 and that coupon's price and
		// code as extras.
		pickList.performItemClick(null, 1, 1);
		assertEquals(107, shadowOf(pick).getResultCode());
		assertEquals("100 LC2026120002", shadowOf(pick).getResultIntent().getStringExtra("price") + " "
				+ shadowOf(pick).getResultIntent().getStringExtra("couponCode"));
		assertTrue(pick.isFinishing());
	}

	@Test
	public void logOutAfterConfirming() {
		logIn();
		User_dataActivity data = Robolectric.buildActivity(User_dataActivity.class).setup().get();
		click(data, R.id.tuichu);
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals("确定退出乐裁吗?", ((TextView) confirm.findViewById(R.id.tv_message)).getText().toString());
		// qchu only closes the dialog and keeps the user. cancel is the button that logs out,
		// finishes the screen and opens LoginActivity.
		confirm.findViewById(R.id.qchu).performClick();
		assertNotNull(storedUser());
		click(data, R.id.tuichu);
		ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
		assertNull(storedUser());
		next(data, LoginActivity.class);
		assertTrue(data.isFinishing());

		logIn();
		User_settingActivity settings = Robolectric.buildActivity(User_settingActivity.class).setup().get();
		// Settings opens address management as AdderActivity with addressManager true, and its
		// log-out goes through the same confirm dialog.
		assertTrue(started(settings, R.id.rl_addressmana, AdderActivity.class).getBooleanExtra("addressManager", false));
		started(settings, R.id.lxiwe, LxiweActivity.class);
		click(settings, R.id.tuichu);
		assertEquals("确定退出乐裁吗?", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_message)).getText().toString());
		ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
		assertNull(storedUser());
		next(settings, LoginActivity.class);
	}
}
