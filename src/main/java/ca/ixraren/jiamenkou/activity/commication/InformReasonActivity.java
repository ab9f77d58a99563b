/*
 * Report screen that lists six fixed reasons through InformReasonAdapter, with Send and
 * choose-evidence actions. onCreate runs setData before initUI and setUI, because setUI attaches
 * the adapter that setData builds. In onClick the back arrow and logo close the screen, while Send
 * and the evidence link only show a toast.
 */
package ca.ixraren.jiamenkou.activity.commication;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.adapter.commication.InformReasonAdapter;
import ca.ixraren.jiamenkou.basecontroller.BaseActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * 举报界面
 * 
 */
public class InformReasonActivity extends BaseActivityController implements OnClickListener {
	private ImageView mIvBack;
	private TextView mTvTitle, mTvSend, mTvHint, mTvChoose;
	private ListView mListView;
	private EditText mEdtOtherReason;

	private List<String> list;
	private InformReasonAdapter mInformReasonAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_inform_reason);

		setData();
		initUI();
		setUI();
		setListener();
	}

	/**
	 * The order of the entries added here is the row order shown in the list.
	 */
	public void setData() {
		list = new ArrayList<String>();
		list.add("色情");
		list.add("欺诈骗钱");
		list.add("诅咒谩骂");
		list.add("广告骚扰");
		list.add("政治");
		list.add("其他原因");
		mInformReasonAdapter = new InformReasonAdapter(this, list);

	}

	public void initUI() {
		mIvBack = (ImageView) findViewById(R.id.iv_back);
		mTvTitle = (TextView) findViewById(R.id.tv_title);
		mTvSend = (TextView) findViewById(R.id.tv_save);
		mListView = (ListView) findViewById(R.id.reason_lv);
		mEdtOtherReason = (EditText) findViewById(R.id.other_reason_edt);
		mTvHint = (TextView) findViewById(R.id.other_reason_hint_tv);
		mTvChoose = (TextView) findViewById(R.id.choose_chat_up_tv);
	}

	public void setUI() {
		mIvBack.setVisibility(View.VISIBLE);
		mTvTitle.setText("选择原因");
		// The header's save button is reused as the Send action and relabelled 发送.
		mTvSend.setVisibility(View.VISIBLE);
		mTvSend.setText("发送");
		mListView.setAdapter(mInformReasonAdapter);
	}

	public void setListener() {
		mIvBack.setOnClickListener(this);
		mTvSend.setOnClickListener(this);
		mTvChoose.setOnClickListener(this);
		findViewById(R.id.iv_logo).setOnClickListener(new OnClickListener() {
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
		case R.id.choose_chat_up_tv:
			Toast.makeText(this, "选择证据", 1000).show();
			break;
		// Tapping Send shows a toast and nothing else; the selected reason and the text field are
		// not read here.
		case R.id.tv_save:
			Toast.makeText(this, "发送", 1000).show();
			break;
		default:
			break;
		}
	}
}
