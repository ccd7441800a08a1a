/*
 * Hosts a two-page ViewPager with a tab strip and two buttons, lti and sishu, that also switch
 * pages. The button showing the current page gets the yyls_34 background and the other gets
 * yyls_36. Both the click handler and a broadcast receiver apply this rule. The receiver listens
 * for the "lshengshi" action with a "position" extra, is registered in onStart and unregistered in
 * onStop.
 */
package cn.GARLAREN.lcclothing.activity.Reservation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.GARLAREN.lcclothing.MyApplication;
import cn.GARLAREN.lcclothing.R;
import cn.GARLAREN.lcclothing.Tool.PagerSlidingTabStrip;

public class ShopitemActivity extends FragmentActivity implements
        View.OnClickListener {
    ViewPager pager;
    private Button lti, sishu;
    private PagerSlidingTabStrip tabs;
    private DisplayMetrics dm;
    /**
     * Cached so that each page position keeps one fragment instance; created on first request in
     * getItem.
     */
    private ShopyuyueFrament chatFragment;
    private ShopltFrment foundFragment;
    private LinearLayout bg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getInstance().addActivity(this);
        setContentView(R.layout.yuyue_list);
        // Needed by setTabsValue to convert dip and sp sizes, so it is read first.
        dm = getResources().getDisplayMetrics();
        pager = (ViewPager) findViewById(R.id.pager);
        tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        // The adapter must be set before tabs.setViewPager so the strip can read the page titles.
        pager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        tabs.setViewPager(pager);
        setTabsValue();
        lti = (Button) findViewById(R.id.lti);
        lti.setOnClickListener(this);
        sishu = (Button) findViewById(R.id.sishu);
        sishu.setOnClickListener(this);
        bg = (LinearLayout) findViewById(R.id.bg);
        // An alpha of 80 out of 255 makes the background mostly transparent.
        bg.getBackground().setAlpha(80);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The receiver is registered each time the activity starts, and unregistered when it stops.
        registerBoradcast();

    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with the registration in onStart, so the receiver is active only while the
        // activity is visible.
        unregisterReceiver(mBroadcastReceiver);
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("lshengshi")) {
                int strpostion = intent.getExtras().getInt("position");
                // Position 0 selects the lti button; any other position selects sishu.
                if (strpostion == 0) {
                    lti.setBackgroundResource(R.drawable.yyls_34);
                    sishu.setBackgroundResource(R.drawable.yyls_36);
                } else {
                    lti.setBackgroundResource(R.drawable.yyls_36);
                    sishu.setBackgroundResource(R.drawable.yyls_34);
                }
            }
        }
    };

    // 注册广播
    public void registerBoradcast() {
        // Only the "lshengshi" action reaches mBroadcastReceiver.
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("lshengshi");
        registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    /**
     * Sizes are converted with the screen metrics; for example, on a screen with density 2, the 3
     * dip indicator becomes 6 px.
     */
    private void setTabsValue() {
        // 设置Tab是自动填充满屏幕的
        tabs.setShouldExpand(true);
        // 设置Tab的分割线是透明的
        tabs.setDividerColor(Color.TRANSPARENT);
        // 设置Tab底部线的高度
        tabs.setUnderlineHeight((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 1, dm));
        // 设置Tab Indicator的高度
        tabs.setIndicatorHeight((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 3, dm));
        // 设置Tab标题文字的大小
        tabs.setTextSize((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, 16, dm));
        // 设置Tab Indicator的颜色
        tabs.setIndicatorColor(Color.parseColor("#EE6A21"));
        // 设置选中Tab文字的颜色
        tabs.setSelectedTextColor(Color.parseColor("#EE6A21"));
        // 取消点击Tab时的背景色
        tabs.setTabBackground(0);
    }

    /**
     * An inner class, so getItem can store fragments in the activity's fields.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {

        /**
         * getCount returns the length of this array, so there are exactly two pages.
         */
        private final String[] titles = {"用户消息", "系统消息"};
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        /**
         * Position 0 returns the cached ShopyuyueFrament and position 1 the cached ShopltFrment;
         * other positions return null, but getCount never exposes them.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position) {
                case 0:
                    if (chatFragment == null) {
                        chatFragment = new ShopyuyueFrament();
                    }
                    fragment = chatFragment;
                    break;
                case 1:
                    if (foundFragment == null) {
                        foundFragment = new ShopltFrment();
                    }
                    fragment = foundFragment;
                    break;
            }
            return fragment;
        }
    }


    @Override
    public void onClick(View v) {
        // Each button moves the pager to its page and applies the same background rule as the
        // broadcast receiver.
        switch (v.getId()) {
            case R.id.sishu:
                pager.setCurrentItem(1);
                lti.setBackgroundResource(R.drawable.yyls_36);
                sishu.setBackgroundResource(R.drawable.yyls_34);
                break;
            case R.id.lti:
                pager.setCurrentItem(0);
                lti.setBackgroundResource(R.drawable.yyls_34);
                sishu.setBackgroundResource(R.drawable.yyls_36);
                break;
        }
    }

}
