/*
 * Shows a list of LinkManModle entries passed in by the caller and opens UserltActivity for the
 * entry the user taps. The list arrives as the serializable extra "linkManlist" and is handed
 * straight to a RelationAdater on the ZcqListView. A tap forwards both the chosen entry and the
 * caller's "order" extra, so this screen acts as a pass-through step between its caller and
 * UserltActivity.
 */
package cn.GARLAREN.lcclothing.activity.User;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import cn.GARLAREN.lcclothing.Base.BaseActivity;
import cn.GARLAREN.lcclothing.MyApplication;
import cn.GARLAREN.lcclothing.R;
import cn.GARLAREN.lcclothing.adapter.RelationAdater;
import cn.GARLAREN.lcclothing.entity.LinkManModle;
import cn.GARLAREN.lcclothing.utils.Zcplist.ZcqListView;

import java.util.ArrayList;

public class User_RelationActivity extends BaseActivity implements View.OnClickListener{

    private FrameLayout fhui;
    private ArrayList<LinkManModle> linkManlist;
    private ZcqListView listview;
    private Button toptext;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getInstance().addActivity(this);
        setContentView(R.layout.relation_layout);
        // This is an unchecked cast, so the caller must put an ArrayList of LinkManModle under
        // this key. The same list object feeds the adapter.
        linkManlist= (ArrayList<LinkManModle>) getIntent().getSerializableExtra("linkManlist");
        toptext= (Button) findViewById(R.id.toptext);
        toptext.setText("成员列表");
        listview= (ZcqListView) findViewById(R.id.relation_list);
        fhui= (FrameLayout) findViewById(R.id.fhui);
        fhui.setOnClickListener(this);
        RelationAdater dater=new RelationAdater(this,linkManlist);
        listview.setAdapter(dater);
        listview.setOnItemClickListener(new ZcqListView.OnItemClickListener() {
            // Keeps the most recently tapped entry. Each tap overwrites it before it is put into
            // the intent.
            private LinkManModle linkman;
            @Override
            public void onItemClick(ZcqListView parent, View view, int position, long id) {
                // The entry is taken from the list view's adapter at the tapped position, not from
                // linkManlist by index.
                linkman= (LinkManModle) listview.getItemAtPosition(position);
                Intent intent=new Intent(getApplicationContext(),UserltActivity.class);
                intent.putExtra("linkman",linkman);
                // The "order" extra is never read here; it is copied unchanged from this screen's
                // intent, and is null if the caller gave none.
                intent.putExtra("order", getIntent().getSerializableExtra("order"));
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.fhui:
                finish();
                break;
            // Only the back frame is handled; clicks from any other view are ignored.
            default:
                break;
        }
    }
}
