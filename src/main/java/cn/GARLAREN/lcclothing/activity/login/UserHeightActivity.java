/*
 * First registration step. The HeightView reports each height change into the height label as
 * "<value>cm". The Next button hands the wheel's current value and the typed weight to
 * RegisterActivity as the string extras "height" and "weight".
 */
package cn.GARLAREN.lcclothing.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.GARLAREN.lcclothing.MyApplication;
import cn.GARLAREN.lcclothing.R;
import cn.GARLAREN.lcclothing.utils.HeightView;

/**
 * 注册第一步：身高和体重
 */
public class UserHeightActivity extends Activity implements View.OnClickListener {
	private HeightView heightView;
	private TextView height;
	private EditText weight;
	private Button Next_step;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActivity(this);
		setContentView(R.layout.activity_user_height);
		heightView = (HeightView) findViewById(R.id.heightView);
		height = (TextView) findViewById(R.id.height);
		weight = (EditText) findViewById(R.id.weight);
		Next_step = (Button) findViewById(R.id.Next_step);
		heightView.setListener(new HeightView.HeightListener() {
			@Override
			public void getValue(int value) {
				height.setText(value + "cm");
			}
		});
		Next_step.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The weight goes on exactly as typed, with no parsing, so an empty field sends an empty
		// string.
		String str_weight = weight.getText().toString();
		Intent intent = new Intent(this, RegisterActivity.class);
		// Height is read from heightView itself rather than from the label, and concatenated with
		// "" to make the int a string extra.
		intent.putExtra("height", heightView.getValue() + "");
		intent.putExtra("weight", str_weight);
		startActivity(intent);
	}
}
