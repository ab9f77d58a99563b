/*
 * Shows a remark screen with a text field and a save action in the title bar; tapping save shows a
 * short toast, and back or the logo closes the screen.
 */
package ca.ixraren.jiamenkou.activity.commication;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.basecontroller.BaseActivityController;

public class RemarkActivity extends BaseActivityController implements
		View.OnClickListener {
	private TextView mTvTitle, mTvSave;
	private ImageView mIvBack;
	private EditText mEdtRemark;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_remark);
		// initUI must run first because setUI and setListener use the views it binds.
		initUI();
		setUI();
		setListener();
	}

	public void initUI() {
		mIvBack = (ImageView) findViewById(R.id.iv_back);
		mTvTitle = (TextView) findViewById(R.id.tv_title);
		mTvSave = (TextView) findViewById(R.id.tv_save);
		mEdtRemark = (EditText) findViewById(R.id.remark_edt);
	}

	public void setUI() {
		mIvBack.setVisibility(View.VISIBLE);
		// The title and the save button are set here rather than in the layout.
		mTvTitle.setText("备注");
		mTvSave.setVisibility(View.VISIBLE);
	}

	public void setListener() {
		mIvBack.setOnClickListener(this);
		mTvSave.setOnClickListener(this);
		// The logo closes the screen the same way the back icon does.
		findViewById(R.id.iv_logo).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			onBackPressed();
			break;
		case R.id.tv_save:
			// Shows only a toast; the text in mEdtRemark is not read here.
			Toast.makeText(this, "保存", 1000).show();
			break;
		}
	}

}
