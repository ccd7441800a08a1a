/*
 * Drives the login, registration and SMS-code login screens under Robolectric against the
 * in-process LcServer, and checks where the main screen's first start-up ad leads. Each test
 * builds an activity, types into its fields and clicks through the screens each click starts. It
 * waits for the toast that shows the server has answered, then checks the stored user or the
 * server's record. Codes sent by SMS are read back from the server's outbox by smsCode, so a code
 * must be requested before it is read.
 */
package cn.GARLAREN.lcclothing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.Button;

import cn.GARLAREN.lcclothing.AppTestBase;
import cn.GARLAREN.lcclothing.R;
import cn.GARLAREN.lcclothing.activity.Main.MenuActivity;
import cn.GARLAREN.lcclothing.activity.User.User_yhjActivity;
import cn.GARLAREN.lcclothing.activity.login.LoginActivity;
import cn.GARLAREN.lcclothing.activity.login.LoginMessageActivity;
import cn.GARLAREN.lcclothing.activity.login.RegisterActivity;
import cn.GARLAREN.lcclothing.activity.login.UserHeightActivity;

import lcserver.LcServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Register, log in with a password or an SMS code, and the first start-up ad (issue 3, jobs 1-4). */
public class AccountTest extends AppTestBase {

	/** The code of the last SMS, which went to the mobile. */
	static String smsCode(String mobile) {
		// Only the newest outbox entry is read, so the code must have been requested just before;
		// with an empty outbox the index is -1 and the lookup fails.
		String message = LcServer.outbox.get(LcServer.outbox.size() - 1);
		// The message doubles as the failure text, so a mismatch shows which mobile the last SMS
		// went to.
		assertTrue(message, message.startsWith(mobile + ": "));
		// The code is the last six characters, so a message ending in "…482913" yields "482913".
		return message.substring(message.length() - 6);
	}

	@Test
	public void registerWithHeightWeightAndSmsCodeLogsIn() throws Exception {
		// setup() runs create, start and resume, so the views exist before clicking.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(login, R.id.tv_Register);
		// The register link leads first to the height and weight screen, not straight to
		// registration.
		UserHeightActivity height = next(login, UserHeightActivity.class);
		type(height, R.id.weight, "65");
		click(height, R.id.Next_step);
		RegisterActivity register = next(height, RegisterActivity.class);
		// No height is typed, so whatever the height screen passes on as the "height" extra must
		// parse to a number of at least 100.
		String cm = register.getIntent().getStringExtra("height");
		assertTrue(cm, Integer.parseInt(cm) >= 100);

		type(register, R.id.log_phone, "13900000002");
		click(register, R.id.log_huoqu);
		// Waiting for this toast makes sure the server has queued the SMS before smsCode reads the
		// outbox.
		waitForToast("已获取验证码!");
		type(register, R.id.ver, smsCode("13900000002"));
		type(register, R.id.password, "abc123");
		type(register, R.id.two_password, "abc123");
		// The referral mobile is the seeded customer's; it must reappear as recordCode on the new
		// server record.
		type(register, R.id.Recommend, "13800000001");
		click(register, R.id.longin);
		waitForToast("登录成功");
		assertEquals("13900000002", storedUser().getMobile());
		assertEquals("65", storedUser().getWeight());
		// The stored height is the extra handed over by the height screen, not something typed on
		// this one.
		assertEquals(cm, storedUser().getHeight());
		assertEquals("13800000001", serverUser("13900000002").get("recordCode").getAsString());
		// A successful registration closes the whole chain of login, height and register screens.
		assertTrue(login.isFinishing() && height.isFinishing() && register.isFinishing());
	}

	@Test
	public void registerRefusesAWrongCodeThenATakenPhone() {
		// Starting the register screen with both extras skips the height screen entirely.
		Intent intent = new Intent().putExtra("height", "170").putExtra("weight", "60");
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
		type(register, R.id.log_phone, "13800000001");
		type(register, R.id.password, "abc123");
		type(register, R.id.two_password, "abc123");
		click(register, R.id.log_huoqu);
		waitForToast("已获取验证码!");
		String code = smsCode("13800000001");
		// Picks a code that must differ from the real one: if the sent code is 111111, 222222 is
		// typed, otherwise 111111.
		type(register, R.id.ver, code.equals("111111") ? "222222" : "111111");
		click(register, R.id.longin);
		waitForToast("验证码错误");
		type(register, R.id.ver, code);
		click(register, R.id.longin);
		// The phone belongs to the seeded customer, so once the code is right the taken-phone
		// check refuses it; the code is checked before the duplicate.
		waitForToast("该手机号已注册");
		// Neither refusal stores a user on the device.
		assertNull(storedUser());
	}

	@Test
	public void passwordLogin() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// A ten-digit phone is refused before the password is looked at.
		type(login, R.id.log_phone, "1380000000");
		type(login, R.id.ver, "123456");
		click(login, R.id.longin);
		waitForToast("请输入完整手机号");
		type(login, R.id.log_phone, "13800000001");
		type(login, R.id.ver, "654321");
		click(login, R.id.longin);
		waitForToast("手机号或密码错误");
		// A wrong password leaves no stored user; the retry below uses the seeded password.
		assertNull(storedUser());
		type(login, R.id.ver, "123456");
		click(login, R.id.longin);
		waitForToast("登录成功");
		// The seeded customer is user 1.
		assertEquals(1, storedUser().getUserId());
		assertEquals("张三", storedUser().getName());
		assertTrue(login.isFinishing());
	}

	@Test
	public void smsCodeLogin() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// tv_Password opens the SMS-code login screen rather than a password one.
		click(login, R.id.tv_Password);
		LoginMessageActivity sms = next(login, LoginMessageActivity.class);
		type(sms, R.id.log_phone, "13800000001");
		click(sms, R.id.log_huoqu);
		waitForToast("获取成功");
		Button get = (Button) sms.findViewById(R.id.log_huoqu);
		// After a code is requested the button shows a countdown ending in 秒 and stops taking
		// clicks until it runs out.
		assertTrue(get.getText().toString(), get.getText().toString().endsWith("秒"));
		assertFalse(get.isClickable());
		type(sms, R.id.ver, smsCode("13800000001"));
		click(sms, R.id.longin);
		waitForToast("登录成功");
		assertEquals("13800000001", storedUser().getMobile());
		// Logging in by SMS closes both the SMS screen and the login screen under it.
		assertTrue(sms.isFinishing() && login.isFinishing());
	}

	/** Taps the first start-up ad of a new main screen. */
	private static MenuActivity tapFirstAd(Dialog before) {
		// Each call builds a new main screen, whose start shows the ad dialog.
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		// The dialog from an earlier call stays the latest until a new one shows, so waiting for
		// one other than before keeps the second call from tapping the old ad.
		waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
		Dialog ad = ShadowDialog.getLatestDialog();
		((ViewPager) ad.findViewById(R.id.viewpager)).getChildAt(0).performClick();
		// Tapping the first page also dismisses the ad.
		assertFalse(ad.isShowing());
		return menu;
	}

	@Test
	public void firstStartUpAdOpensLoginOrTheCoupons() {
		// Logged out, the ad leads to the login screen; null means no earlier dialog to skip.
		MenuActivity menu = tapFirstAd(null);
		next(menu, LoginActivity.class);
		logIn();
		menu = tapFirstAd(ShadowDialog.getLatestDialog());
		// Logged in, the same ad opens the coupons screen with the "state" extra set to true.
		assertTrue(next(menu, User_yhjActivity.class).getIntent().getBooleanExtra("state", false));
	}
}
