/*
 * Loads fabric options from the server in one POST, lets the user pick up to three stripes, three
 * elements and three price ranges in three grids, and hands the picks back to the calling
 * activity. getmiaoliao fills the shared lists from the response and builds one adapter per grid.
 * Only after that does it attach the tap listeners, so nothing can be picked before a successful
 * load. Each accepted tap appends to a comma-terminated string field. onClick trims those strings,
 * joins them as stripes;elements;prices and returns them under "faname", but only once a price
 * range has been picked.
 */
package cn.GARLAREN.lcclothing.activity.Design;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.Toast;

import cn.GARLAREN.lcclothing.Base.BaseActivity;
import cn.GARLAREN.lcclothing.MyApplication;
import cn.GARLAREN.lcclothing.R;
import cn.GARLAREN.lcclothing.adapter.New_MiaoliaoAdater;
import cn.GARLAREN.lcclothing.adapter.New_MiaoliaoceAdeter;
import cn.GARLAREN.lcclothing.adapter.New_ader;
import cn.GARLAREN.lcclothing.entity.ElementsModle;
import cn.GARLAREN.lcclothing.entity.FabricPricesModle;
import cn.GARLAREN.lcclothing.entity.MiaolceModle;
import cn.GARLAREN.lcclothing.entity.StripesModle;
import cn.GARLAREN.lcclothing.utils.Constants;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Desc:面料搭配
 */
public class New_MianliaoceActivity extends BaseActivity implements View.OnClickListener {
    /**
     * gv1 holds stripes, gv3 price ranges and gv2 elements, matching the adapters set in
     * getmiaoliao.
     */
    private GridView gv1,gv2,gv3;
    private FrameLayout fhui;
    private Button ml_tijio;
    /**
     * These start empty and are replaced wholesale by the lists inside the parsed response.
     */
    private List<StripesModle> mList1 = new ArrayList<StripesModle>();
    private List<FabricPricesModle> mList2 = new ArrayList<FabricPricesModle>();
    private List<ElementsModle> mList3 = new ArrayList<ElementsModle>();
    /**
     * Created only after the response arrives; the tap listeners read items back through these
     * adapters.
     */
    New_MiaoliaoceAdeter newadater;
    New_MiaoliaoAdater twoader;
    New_ader ader;
    MiaolceModle miaolcemdole;
    /**
     * Tap counters for the three grids, each starting at 1: elementTaps counts gv2, priceTaps
     * counts gv3 and stripeTaps counts gv1.
     */
    int elementTaps=1;
    int priceTaps=1;
    int stripeTaps=1;
    /**
     * Selections are kept comma-terminated, such as "100-300," for one price range.
     */
    String stripeNames = "";
    String elementNames = "";
    String priceRanges = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers the activity with MyApplication, as the other screens in this package also do.
        MyApplication.getInstance().addActivity(this);
        setContentView(R.layout.new_mliaoce);
        gv1 = (GridView) findViewById(R.id.gridview);
        gv2 = (GridView) findViewById(R.id.gridview1);
        gv3 = (GridView) findViewById(R.id.gridview2);
        fhui = (FrameLayout) findViewById(R.id.fhui);
        ml_tijio = (Button) findViewById(R.id.ml_tijio);
        ml_tijio.setOnClickListener(this);

        fhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Until this load succeeds the grids have neither adapters nor tap listeners.
        getmiaoliao();
    }

    private void getmiaoliao() {
        // The request carries empty parameters; all three option lists come from this one
        // response.
        String url=Constants.BASE_PIC + "LeCaiService/fabric/querySEP.do";
        RequestParams params=new RequestParams();
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(getApplicationContext(), url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  byte[] responseBody) {
                // Any status other than 200 falls through here with no message.
                if (statusCode == 200) {
                    if (responseBody != null) {
                        JSONObject json = null;
                        try {
                            json = new JSONObject(new String(responseBody));
                            System.out.println("json" + json.toString());
                            // The body's own "response" field must also be "200"; otherwise its
                            // "desc" text is shown.
                            if ("200".equals(json.getString("response"))) {
                                Gson gson = new Gson();
                                miaolcemdole = gson.fromJson(json.optString("data"), MiaolceModle.class);
                                // A null data object leaves the lists as they were, so the
                                // adapters below are still built, on empty lists at first load.
                                if (miaolcemdole != null) {
                                    mList1 = miaolcemdole.getStripes();
                                    mList2 = miaolcemdole.getFabricPrices();
                                    mList3 = miaolcemdole.getElements();

                                }
                                // gv3 gets the price adapter and gv2 the element adapter; each
                                // listener below reads from the adapter of its own grid.
                                newadater = new New_MiaoliaoceAdeter(New_MianliaoceActivity.this, mList1);
                                gv1.setAdapter(newadater);
                                twoader = new New_MiaoliaoAdater(New_MianliaoceActivity.this, mList2);
                                gv3.setAdapter(twoader);
                                ader = new New_ader(New_MianliaoceActivity.this, mList3);
                                gv2.setAdapter(ader);
                                // A transparent selector removes the grid's own press highlight.
                                gv1.setSelector(new ColorDrawable(Color.TRANSPARENT));
                                gv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        // The counter rises before the check, so from 1 it admits
                                        // taps reaching 2, 3 and 4: three picks, then each further
                                        // tap only toasts. Taps are never undone, so tapping one
                                        // cell twice uses two picks and appends its name twice.
                                        stripeTaps++;
                                        if(stripeTaps<=4){
                                            newadater.setitem(position);
                                            String str=newadater.getItem(position).getStripeName();
                                            stripeNames+=str+",";
                                        }else{
                                            Toast.makeText(getApplicationContext(),"每项最多选择三种!",Toast.LENGTH_SHORT).show();
                                        }

                                    }
                                });
                                gv3.setSelector(new ColorDrawable(Color.TRANSPARENT));
                                gv3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        priceTaps++;
                                        if(priceTaps<=4){
                                            twoader.setitem(position);
                                            // A price pick is stored as first-last, so prices 100
                                            // and 300 append "100-300," to priceRanges.
                                            String str=twoader.getItem(position).getFirstPrice()+"-"+twoader.getItem(position).getLastPrice();
                                            priceRanges+=str+",";
                                            System.out.println("priceRanges"+priceRanges);
                                        }else{
                                            Toast.makeText(getApplicationContext(),"每项最多选择三种!",Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                                gv2.setSelector(new ColorDrawable(Color.TRANSPARENT));
                                gv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        // Same three-pick limit as the stripe grid, counted
                                        // separately in elementTaps.
                                        elementTaps++;
                                        if(elementTaps<=4){
                                            ader.setitem(position);
                                            String str=ader.getItem(position).getElementName();
                                            elementNames+=str+",";
                                            System.out.println("elementNames"+elementNames);
                                        }else{
                                            Toast.makeText(getApplicationContext(),"每项最多选择三种!",Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                            } else {
                                Toast.makeText(getApplicationContext(), json.optString("desc"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    } else {
                        // Reached when the status is 200 but the body is null.
                        Toast.makeText(getApplicationContext(), "请求失败,请稍候再试!", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] responseBody, Throwable error) {
                // Called by the client when the request fails, whatever the cause; it shows a
                // generic network error.
                Toast.makeText(getApplicationContext(), "网络出错了,请稍候再试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the submit button is routed here; the back frame has its own listener.
        switch (v.getId()){
            case R.id.ml_tijio:
                String strname ="";
                String strcf ="";
                String strprice = "";
                // Each non-empty selection loses its trailing comma and gets a label, so "A,B,"
                // becomes "A,B" after its prefix.
                if (!stripeNames.equals("")) {
                    strname = "纹路:" + stripeNames.substring(0, stripeNames.length() - 1);
                }
                if (!priceRanges.equals("")) {
                    strprice = "价格:" + priceRanges.substring(0, priceRanges.length() - 1);
                }
                if (!elementNames.equals("")) {
                    strcf = "成分:" + elementNames.substring(0, elementNames.length() - 1);
                }
                // Segments keep the order stripes, elements, prices, and both semicolons are
                // always present: stripe A and price 100-300 with no element give
                // 纹路:A;;价格:100-300.
                String faname = strname + ";" + strcf + ";" + strprice;
                // Only a price range is required; stripes and elements may be left empty.
                if (priceRanges.equals("")) {
                    Toast.makeText(getApplicationContext(), "请选择价格区间", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("faname", faname);
                    // The caller reads "faname" for its request code 102.
                    setResult(102, intent);
                    finish();
                }
                break;
        }
        }
    }
