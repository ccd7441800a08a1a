/*
 * Hosts a two-page ViewPager for an appointment on the ShopingModle passed in as "shopinfo". Page
 * 0 is ShopMapFrament; page 1 is MeasureFrement, which receives the same object as its "order"
 * argument. The two buttons switch pages and log analytics events, and lti also broadcasts
 * "shopmap". The activity registers itself with MyApplication when created.
 */
package cn.GARLAREN.lcclothing.activity.Reservation;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.GARLAREN.lcclothing.MyApplication;
import cn.GARLAREN.lcclothing.R;
import cn.GARLAREN.lcclothing.entity.ShopingModle;

import com.umeng.analytics.MobclickAgent;

public class ShopMapActivity extends FragmentActivity implements
        View.OnClickListener {
    private Button sishu, lti;
    private MeasureFrement foundFragment;
    private ShopMapFrament mapframent;
    ViewPager pager;
    private ShopingModle shopinfo;
    private LinearLayout bg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getInstance().addActivity(this);
        setContentView(R.layout.yuyue_list);
        // Callers must start this activity with a "shopinfo" extra, because getExtras() returns
        // null when the intent carries none.
        shopinfo = (ShopingModle) getIntent().getExtras().getSerializable(
                "shopinfo");

        pager = (ViewPager) findViewById(R.id.pager);
        // Set after shopinfo is read, since getItem(1) copies it into the fragment's arguments.
        pager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        lti = (Button) findViewById(R.id.lti);
        lti.setOnClickListener(this);
        sishu = (Button) findViewById(R.id.sishu);
        sishu.setOnClickListener(this);
        sishu.setText("使用现有尺寸");
        bg = (LinearLayout) findViewById(R.id.bg);
        pager.setCurrentItem(0);
    }

    public class MyPagerAdapter extends FragmentPagerAdapter {
        /**
         * The length of titles fixes the page count at 2.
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

        @Override
        public Fragment getItem(int position) {

            Fragment fragment = null;
            // Positions other than 0 and 1 would return null, but getCount keeps the pager to
            // those two.
            switch (position) {
                case 0:
                    // Each fragment is cached in a field, so repeated calls return the same
                    // instance and its arguments are set only once.
                    if (mapframent == null) {
                        mapframent = new ShopMapFrament();
                    }
                    fragment = mapframent;
                    break;

                case 1:
                    if (foundFragment == null) {
                        foundFragment = new MeasureFrement();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("order", shopinfo);
                        foundFragment.setArguments(bundle);
                    }

                    fragment = foundFragment;
                    break;
            }
            return fragment;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lti:
                MobclickAgent.onEvent(getApplicationContext(),
                        "AppointmentFirstPrivateMasterAppoint");
                pager.setCurrentItem(0);
                // Sends the "shopmap" broadcast on every press, even when page 0 is already
                // showing.
                Intent mIntent = new Intent("shopmap");
                sendBroadcast(mIntent);
                break;
            case R.id.sishu:
                MobclickAgent.onEvent(getApplicationContext(),
                        "AppointmentFirstPrivateMaster");
                // bg is hidden when moving to page 1, and nothing here shows it again.
                bg.setVisibility(View.GONE);
                pager.setCurrentItem(1);
                break;
            default:
                // 没有匹配的情况下执行
                break;
        }
    }

}
