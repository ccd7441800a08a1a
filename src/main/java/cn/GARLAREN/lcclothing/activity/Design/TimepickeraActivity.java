/*
 * Lets the user choose a month, a day and a time slot on three linked wheels for the masterId
 * passed in, then returns the choice to the caller. SetData posts that masterId with the stored
 * user's id, builds month and per-month day lists from the reply and fills the month wheel.
 * updateDays and updateTimeAreas then refill the day and slot wheels from the current wheel
 * positions. Until the reply arrives, each wheel shows a one-item loading placeholder. Confirm
 * returns the chosen text and its timeId under result code 1 only when the slot's flash value is
 * "true".
 */
package cn.GARLAREN.lcclothing.activity.Design;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import cn.GARLAREN.lcclothing.DB.DbManager;
import cn.GARLAREN.lcclothing.MyApplication;
import cn.GARLAREN.lcclothing.Myinterface.JsonHttp;
import cn.GARLAREN.lcclothing.R;
import cn.GARLAREN.lcclothing.Tool.AsyncHttpCilentUtil;
import cn.GARLAREN.lcclothing.entity.DaysModle;
import cn.GARLAREN.lcclothing.entity.MonthModle;
import cn.GARLAREN.lcclothing.entity.TimeAreasModle;
import cn.GARLAREN.lcclothing.utils.Adder.Adter.ArrayWheelAdapter;
import cn.GARLAREN.lcclothing.utils.Adder.OnWheelChangedListener;
import cn.GARLAREN.lcclothing.utils.Adder.WheelView;
import cn.GARLAREN.lcclothing.utils.Constants;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TimepickeraActivity extends BasemCitiActivity implements
        View.OnClickListener, OnWheelChangedListener {

    private Context context = this;
    /**
     * mViewProvince holds months, mViewCity days and mViewDistrict time slots.
     */
    private WheelView mViewProvince;
    private WheelView mViewCity;
    private WheelView mViewDistrict;
    private Button mBtnConfirm;
    Button btn_quxiao;
    protected ArrayList<String> Day3=new ArrayList<>();
    protected ArrayList<String> Day2=new ArrayList<>();
    /**
     * Slot labels currently on the time wheel; showSelectedResult indexes this with the time
     * wheel's position.
     */
    protected String[] tian=null;
    protected ArrayList<String> tian2=new ArrayList<>();
    private View trans;
    /**
     * One label per MonthModle in lsType, so index i on the month wheel matches lsType index i.
     */
    protected String[] mMonths;
   /**
    * Parsed reply: months, each with days, each with time areas; every wheel lookup walks this
    * tree by wheel positions.
    */
   private List<MonthModle> lsType = new ArrayList<MonthModle>();
    /**
     * Day labels currently on the day wheel, rebuilt by updateDays.
     */
    String[] arrTwo = null;
    int leng = 0;
    ArrayList<String> Strlist = new ArrayList<String>();
    ArrayList<String> Strlistend = new ArrayList<String>();
    ArrayList<String> Strlistcrty = new ArrayList<String>();
    ArrayList<String> Strlistendcrty = new ArrayList<String>();
    List listStrlistendcrty = new ArrayList();
    List listStrlistcrtyr = new ArrayList();
    List listend = new ArrayList();
    List liststar = new ArrayList();
    /**
     * Read from the launching intent's extras; getExtras must not be null, or onCreate throws.
     */
    String masterId;
    String timeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getInstance().addActivity(this);
        // Android requires window features to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.timepic);
        masterId = this.getIntent().getExtras().getString("masterId");
        btn_quxiao = (Button) findViewById(R.id.btn_quxiao);
        // The reply handler fills the wheels found by setUpViews, so those views must be in place
        // before it runs.
        SetData(masterId);
        setUpViews();
        setUpListener();
        btn_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void setUpViews() {
        mViewProvince = (WheelView) findViewById(R.id.id_province);
        mViewCity = (WheelView) findViewById(R.id.id_city);
        mViewDistrict = (WheelView) findViewById(R.id.id_district);
        mBtnConfirm = (Button) findViewById(R.id.btn_confirm);
    }

    private void setUpListener() {
        // One-item placeholder adapters keep each wheel non-empty until SetData replaces the month
        // wheel's adapter.
        mViewProvince.setViewAdapter(new ArrayWheelAdapter<String>(this, new String[]{"正在加载..."}));
        mViewCity.setViewAdapter(new ArrayWheelAdapter<String>(this, new String[]{"正在加载..."}));
        mViewDistrict.setViewAdapter(new ArrayWheelAdapter<String>(this, new String[]{"正在加载..."}));
        // 添加改变监听
        mViewProvince.addChangingListener(this);
        mViewCity.addChangingListener(this);
        mViewDistrict.addChangingListener(this);
        mBtnConfirm.setOnClickListener(this);
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // A month change refreshes days and then slots, and a day change refreshes slots only; a
        // change on the slot wheel needs no refresh.
        if (wheel == mViewProvince) {

            updateDays();

        } else if (wheel == mViewCity) {

            updateTimeAreas();
        } else if (wheel == mViewDistrict) {

        }
    }

    /**
     * 根据当前的日，更新时间段WheelView信息
     */
    private void updateTimeAreas() {
        // The day wheel must already hold this month's days, or its position may fall outside this
        // month's day list.
        List<TimeAreasModle> list = lsType.get(mViewProvince.getCurrentItem()).getDays().get(mViewCity.getCurrentItem()).getTimeAreas();
        tian = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            tian[i] = list.get(i).getTimeArea();
        }
        mViewDistrict.setViewAdapter(new ArrayWheelAdapter<String>(this, tian));
        // Resets to the first slot so the position stays inside the new, possibly shorter, list.
        mViewDistrict.setCurrentItem(0);

    }

    /**
     * 根据当前的月，更新日WheelView信息
     */
    private void updateDays() {

        int pCurrent = mViewProvince.getCurrentItem();
        ArrayList<String> strcity = new ArrayList<String>();
        // Index 0 reads the first month's day list. Every other index reads that month's own list
        // among the later months.
        if (pCurrent == 0) {
            strcity = (ArrayList<String>) listStrlistcrtyr.get(0);
        } else {
            strcity = (ArrayList<String>) listStrlistendcrty.get(pCurrent - 1);
        }
        arrTwo = new String[strcity.size()];
        for (int i = 0; i < strcity.size(); i++) {

            arrTwo[i] = strcity.get(i);
        }

        mViewCity.setViewAdapter(new ArrayWheelAdapter<String>(this, arrTwo));
        // The day is reset to its first entry before slots are rebuilt, so updateTimeAreas reads a
        // valid day index.
        mViewCity.setCurrentItem(0);
        updateTimeAreas();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_confirm:
                showSelectedResult();

                break;
        }
    }

    private void showSelectedResult() {
        Intent intent = new Intent();
        // mMonths stays null until the times have loaded.
        if (mMonths == null) {
            intent.putExtra("second","暂无数据");
        } else {
            // Only a flash of "true" lets the choice through; any other value, null included,
            // shows a toast and the picker stays open.
            if ("true".equals(lsType.get(mViewProvince.getCurrentItem()).getDays().get(mViewCity.getCurrentItem()).getTimeAreas().get(mViewDistrict.getCurrentItem()).getFlash())) {
                timeId = lsType.get(mViewProvince.getCurrentItem()).getDays().get(mViewCity.getCurrentItem()).getTimeAreas().get(mViewDistrict.getCurrentItem()).getTimeId();
                // Joins month, day and slot, so month "05", day "12" and slot "9:00-10:00" give
                // "05-12 9:00-10:00".
                intent.putExtra("second",mMonths[mViewProvince.getCurrentItem()]+ "-"+ arrTwo[mViewCity.getCurrentItem()]+" "+tian[mViewDistrict.getCurrentItem()]);
                intent.putExtra("timeId", timeId);
                setResult(1, intent);
                finish();
            } else {
                Toast.makeText(getApplicationContext(), "该时间已被其他客户预订!", Toast.LENGTH_SHORT).show();
            }
        }

    }

    private void SetData(String masterId) {
        String url = Constants.BASE_PIC + "LeCaiService/Apptime/queryCustomerTime.do";
        RequestParams params = new RequestParams();
        params.put("masterId", masterId);
        // Needs a user stored through DbManager; its userId is sent along with the masterId.
        params.put("userId", DbManager.getWUserDao(getApplicationContext()).getUser().getUserId());
        AsyncHttpCilentUtil.post(context, url, params, new JsonHttp() {
            @Override
            public void Network(JSONObject json) throws JSONException {
                if ("200".equals(json.getString("response"))) {
                    Gson gson = new Gson();
                    // The data field is parsed straight into a MonthModle list; the TypeToken
                    // gives Gson the element type.
                    lsType = gson.fromJson(json.optString("data"), new TypeToken<List<MonthModle>>() {
                    }.getType());
                    //月份
                    mMonths = new String[lsType.size()];
                    // This local shadows the field. The inner loop runs up to size inclusive, so
                    // leng ends as the last month's day count; 30 days give 30. arrTwo is replaced
                    // in updateDays before it is read.
                    int leng = 0;
                    for (int i = 0; i < lsType.size(); i++) {
                        mMonths[i] = lsType.get(i).getMonth();
                        for (int n = 0; n <= lsType.get(i).getDays().size(); n++) {
                            leng = n;
                        }
                    }
                    arrTwo = new String[leng];

                    // Days of the first month go to Strlistcrty. Each later month gets a list
                    // Strlistendcrty of its own.
                    for (int i = 0; i < mMonths.length; i++)
                        if (i == 0) {
                            for (int j = 0; j < lsType.get(i).getDays().size(); j++) {
                                Strlistcrty.add(lsType.get(i).getDays().get(j).getDay());
                            }
                            listStrlistcrtyr.add(Strlistcrty);
                        } else {
                            Strlistendcrty = new ArrayList<String>();
                            for (int j = 0; j < lsType.get(i).getDays().size(); j++) {
                                Strlistendcrty.add(lsType.get(i).getDays().get(j).getDay());
                            }
                            listStrlistendcrty.add(Strlistendcrty);
                        }

                    // Slot labels are grouped too: for the first month each day gets its own list
                    // in listend, while for later months every slot is added to the single
                    // Strlistend, which is added to liststar once per day.
                    for (int i = 0; i < lsType.size(); i++) {
                        if (i == 0) {
                            for (int j = 0; j < lsType.get(i).getDays().size(); j++) {
                                Strlist = new ArrayList<String>();
                                for (int k = 0; k < lsType.get(i).getDays().get(j).getTimeAreas().size(); k++) {
                                    Strlist.add(lsType.get(0).getDays().get(j).getTimeAreas().get(k).getTimeArea());
                                }
                                listend.add(Strlist);
                            }
                        } else {
                            for (int j = 0; j < lsType.get(i).getDays().size(); j++) {
                                for (int k = 0; k < lsType.get(i).getDays().get(j).getTimeAreas().size(); k++) {
                                    Strlistend.add(lsType.get(i).getDays().get(j).getTimeAreas().get(k).getTimeArea());
                                }
                                liststar.add(Strlistend);
                            }
                        }
                    }
                    // The month wheel is filled only once the day lists exist; updateDays then
                    // fills the day and slot wheels from the first month.
                    mViewProvince.setViewAdapter(new ArrayWheelAdapter<String>(TimepickeraActivity.this, mMonths));
                    mViewProvince.setCurrentItem(0);
                    updateDays();

                } else {
                    // Any other response code closes the picker without setting a result.
                    Toast.makeText(getApplicationContext(), "该量身师暂无预约时间,请选择其他量身师!", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        });

    }
}
