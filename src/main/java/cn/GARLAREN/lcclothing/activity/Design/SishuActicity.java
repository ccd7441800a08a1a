/*
 * Shows a list screen whose back frame closes it and whose rows each open DesigndetailsActivity in
 * its place.
 */
package cn.GARLAREN.lcclothing.activity.Design;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import cn.GARLAREN.lcclothing.Base.BaseActivity;
import cn.GARLAREN.lcclothing.MyApplication;
import cn.GARLAREN.lcclothing.R;
import cn.GARLAREN.lcclothing.utils.Zcplist.ZcqListView;

public class SishuActicity extends BaseActivity {
   private ZcqListView listview;
    private FrameLayout fhui;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getInstance().addActivity(this);
        setContentView(R.layout.sishu);
        // The list is a ZcqListView, which takes its own OnItemClickListener type rather than the
        // platform one.
        listview= (ZcqListView) findViewById(R.id.sishu_list);
        fhui = (FrameLayout) findViewById(R.id.fhui);
        fhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listview.setOnItemClickListener(new ZcqListView.OnItemClickListener() {
            @Override
            public void onItemClick(ZcqListView parent, View view, int position, long id) {
                // No extras are added, so the details screen is not told which row was tapped;
                // finish removes this list from the back stack.
                Intent intent = new Intent(SishuActicity.this, DesigndetailsActivity.class);
                startActivity(intent);
                finish();
            }
        });

    }
}
