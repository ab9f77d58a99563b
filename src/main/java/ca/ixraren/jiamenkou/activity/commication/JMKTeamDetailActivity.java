/*
 * Shows one team message from its extras: the time, title and content text, with the picture
 * loaded from its address by ImageLoaderWraper. The title bar always reads 家门口团队. The back arrow
 * and the logo both share the single onClick, which calls onBackPressed.
 */
package ca.ixraren.jiamenkou.activity.commication;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.basecontroller.BaseActivityController;
import ca.ixraren.jiamenkou.imageloader.ImageLoaderWraper;

/**
 * 家门口团队 消息详情: one team message, passed by the list row as the extras head_time,
 * message_title, message_picture and message_content.
 */
public class JMKTeamDetailActivity extends BaseActivityController implements View.OnClickListener {

	private ImageView mIvBack;
	private TextView mTvTitle;
	private Bundle mBundle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jmkteam_detail);
		// The extras are read before setUI, which uses them for every field.
		mBundle = getIntent().getExtras();
		initUI();
		setUI();
	}

	public void initUI() {
		mIvBack = (ImageView) findViewById(R.id.iv_back);
		mTvTitle = (TextView) findViewById(R.id.tv_title);
		mIvBack.setOnClickListener(this);
		findViewById(R.id.iv_logo).setOnClickListener(this);
	}

	public void setUI() {
		mIvBack.setVisibility(View.VISIBLE);
		mTvTitle.setText("家门口团队");
		((TextView) findViewById(R.id.head_time_tv)).setText(mBundle.getString("head_time"));
		((TextView) findViewById(R.id.team_message_title_tv)).setText(mBundle.getString("message_title"));
		((TextView) findViewById(R.id.team_message_content_tv)).setText(mBundle.getString("message_content"));
		// The picture extra is passed to the image loader as an address.
		ImageLoaderWraper.getInstance(this).displayImage(mBundle.getString("message_picture"),
				(ImageView) findViewById(R.id.team_message_picture_iv));
	}

	@Override
	public void onClick(View v) {
		onBackPressed();
	}
}
