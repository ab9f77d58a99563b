/*
 * Edits one order field chosen by the "OrderConfirmActivity" extra (table, phone number, name or
 * remark) and returns the trimmed text under "content". The field code 1 to 4, kept in the static
 * FLAG, selects both the title and the result code, so the caller can tell which field came back.
 */
package ca.ixraren.jiamenkou.activity.food;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.basecontroller.BaseActivityController;

public class ChangeOrderInformationActivity extends BaseActivityController
		implements View.OnClickListener {

	private ImageView iv_back;// 返回
	private TextView tv_title;// 标题

	private EditText et_content;
	private TextView tv_save;

	/**
	 * Static, so an extra matching none of the four strings leaves whatever value an earlier
	 * launch set, or -1 on the first launch.
	 */
	private static int FLAG = -1;

	private String strContent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_people_data);
		// initData must run before setUI because the title is chosen from FLAG.
		initData();
		initUI();
		setListeners();
		setUI();
	}

	private void initData() {
		String flag = getIntent().getExtras().getString("OrderConfirmActivity");
		if ("table".equals(flag)) {
			FLAG = 1;
		} else if ("phone_num".equals(flag)) {
			FLAG = 2;
		} else if ("name".equals(flag)) {
			FLAG = 3;
		} else if ("remark_information".equals(flag)) {
			FLAG = 4;
		}
	}

	private void initUI() {
		tv_save = (TextView) findViewById(R.id.tv_save);
		tv_title = (TextView) findViewById(R.id.tv_title);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		et_content = (EditText) findViewById(R.id.et_content);
	}

	private void setListeners() {
		tv_save.setOnClickListener(this);
		iv_back.setOnClickListener(this);
		findViewById(R.id.iv_logo).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						onBackPressed();
					}
				});
	}

	private void setUI() {
		iv_back.setVisibility(View.VISIBLE);
		tv_save.setVisibility(View.VISIBLE);
		tv_title.setVisibility(View.VISIBLE);
		switch (FLAG) {
		case 1:
			tv_title.setText("桌号");
			break;
		case 2:
			tv_title.setText("联系电话");
			break;
		case 3:
			tv_title.setText("姓名");
			break;
		case 4:
			tv_title.setText("备注信息");
			break;
		}
	}

	@Override
	public void onClick(View v) {
		if (v == tv_save) {
			strContent = et_content.getText().toString().trim();
			Intent intent = new Intent();
			intent.putExtra("content", strContent);
			// The result code equals FLAG; with any other FLAG value, saving neither sets a result
			// nor closes the screen.
			switch (FLAG) {
			case 1:
				setResult(1, intent);
				onBackPressed();
				break;
			case 2:
				setResult(2, intent);
				onBackPressed();
				break;
			case 3:
				setResult(3, intent);
				onBackPressed();
				break;
			case 4:
				setResult(4, intent);
				onBackPressed();
				break;
			}
		}
		if (v == iv_back) {
			onBackPressed();
		}
	}
}
