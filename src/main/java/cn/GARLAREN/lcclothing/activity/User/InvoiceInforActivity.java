/*
 * Collects an invoice title and hands it back to the calling screen. The company button starts out
 * in its highlighted style, and the commit row refuses a blank title. Otherwise it returns the
 * title plus the button's label as the type, under result code 106.
 */
package cn.GARLAREN.lcclothing.activity.User;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.GARLAREN.lcclothing.MyApplication;
import cn.GARLAREN.lcclothing.R;

/**************
 * 发票抬头
 *****************/
public class InvoiceInforActivity extends Activity implements View.OnClickListener{
	ImageView ivOrder_back;
	Button bt_company ;
	TextView tv_commit;
	RelativeLayout rl_commit;
	EditText et_invoiceName;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActivity(this);
		setContentView(R.layout.invoiceinfor);
		ivOrder_back = (ImageView) findViewById(R.id.ivOrder_back);
		bt_company = (Button) findViewById(R.id.bt_company);
		et_invoiceName = (EditText) findViewById(R.id.et_invoiceName);
		tv_commit = (TextView) findViewById(R.id.tv_commit);
		rl_commit = (RelativeLayout) findViewById(R.id.rl_commit);
		
		ivOrder_back.setOnClickListener(this);
		bt_company.setOnClickListener(this);
		rl_commit.setOnClickListener(this);
		// Shows the company button in its chosen look from the start, since its label is what
		// commit sends as the type.
		bt_company.setBackgroundResource(R.drawable.lb_03);
		bt_company.setTextColor(getResources().getColor(R.color.white));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivOrder_back:
			this.finish();
			break;
		case R.id.rl_commit:
			String invoiceName = et_invoiceName.getText().toString().trim();
			// A blank or whitespace-only title is rejected with a toast, and the screen stays
			// open.
			if(TextUtils.isEmpty(invoiceName)){
				Toast.makeText(getApplicationContext(), "请输入发票名称", Toast.LENGTH_SHORT).show();
				return;
			}else{
				Intent intent = new Intent();
				intent.putExtra("invoiceName", invoiceName);
				intent.putExtra("type",bt_company.getText().toString());
				// The caller must check for result code 106 and read the extras "invoiceName" and
				// "type".
				setResult(106,intent);
				finish();
			}
			break;
		default:
			break;
		}
		
	}
}
