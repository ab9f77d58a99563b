package ca.ixraren.jiamenkou;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 功能描述：跳转至用户协议界面，展示用户协议<br>
 */
public class WebActivity extends Activity implements View.OnClickListener {
	protected static final String TAG = WebActivity.class.getSimpleName();
	private RelativeLayout rl_titlebar;
	private ImageView iv_back;
	private TextView tv_title;
	private WebView wb;
	private Bundle bundle = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		initUI();
		setUI();
		// 监听logo点击效果 和点击back一样
		findViewById(R.id.iv_logo)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						onBackPressed();
					}
				});
	}

	private void setUI() {
		tv_title.setText("用户协议");
		iv_back.setVisibility(View.VISIBLE);
		// Without extras nothing is loaded and the WebView stays blank.
		if (!(bundle == null)) {
			String agreement_url = bundle.getString("agreement_url");
			wb.getSettings().setJavaScriptEnabled(true);
			wb.loadUrl("http://" + agreement_url);
			wb.setWebViewClient(new WebViewClient() {

				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					view.loadUrl(url);
					return true;
				}
			});
		}
	}

	private void initUI() {
		bundle = getIntent().getExtras();
		rl_titlebar = (RelativeLayout) findViewById(R.id.titlebar);
		// Both views are looked up inside the titlebar layout rather than the whole screen.
		iv_back = (ImageView) rl_titlebar.findViewById(R.id.iv_back);
		tv_title = (TextView) rl_titlebar.findViewById(R.id.tv_title);
		wb = (WebView) findViewById(R.id.wb);
		iv_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == iv_back)
			onBackPressed();

	}

}
