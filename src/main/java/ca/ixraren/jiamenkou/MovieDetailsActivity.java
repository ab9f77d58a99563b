/*
 * Shows the details of one film suite. onCreate reads a "suiteId" extra, binds the views and
 * starts a GetFilmSuiteInfoTask, which fetches the suite through JsonAccessor on a background
 * thread. On the UI thread the task then fills the text and image views from the returned
 * MovieDetailModel. The task reference and mMovieDetailModel are shared with onPause and onResume,
 * which cancel and restart the load until a detail has arrived. initData must run before initUI,
 * because initUI starts the task that reads suiteId.
 */
package ca.ixraren.jiamenkou;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ca.ixraren.jiamenkou.basecontroller.BaseActivityController;
import ca.ixraren.jiamenkou.contentaccessor.JsonAccessor;
import ca.ixraren.jiamenkou.httpAccess.JsonResult;
import ca.ixraren.jiamenkou.imageloader.ImageLoaderWraper;
import ca.ixraren.jiamenkou.models.MovieDetailModel;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class MovieDetailsActivity extends BaseActivityController implements View.OnClickListener {
	private String suiteId;
	private TextView mTvMovieName;
	private TextView mTvMovieDirector;
	private TextView mTvMovieProtagonist;
	private TextView mTvMovieType;
	private TextView mTvMovieArea;
	private TextView mTvMovieDuration;
	private TextView mTvMovieShowTime;
	private TextView mTvMovieSynopsis;
	private TextView mTvValid;
	private TextView mTvUseTime;
	private TextView mTvUseRule;
	private GetFilmSuiteInfoTask mGetFilmSuiteInfoTask;
	private ImageView mIvMoviePicture;
	private MovieDetailModel mMovieDetailModel;
	private Bundle mBundle;
	private ImageView mIvBack;
	private TextView mTvTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_movie_details);
		initData();
		initUI();
		setUI();
		setListener();
		findViewById(R.id.iv_logo).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});
	}

	public void initData() {
		mBundle = getIntent().getExtras();
		// suiteId is the only extra read, and it is the key passed to GetFilmSuiteInfo; the task
		// reads the field when it runs.
		suiteId = mBundle.getString("suiteId");
		System.out.println("suiteId::" + suiteId);
	}

	@SuppressLint("NewApi")
	public void initUI() {
		mIvBack = (ImageView) findViewById(R.id.iv_back);
		mTvTitle = (TextView) findViewById(R.id.tv_title);

		mTvMovieName = (TextView) findViewById(R.id.movie_name_tv);
		mIvMoviePicture = (ImageView) findViewById(R.id.movie_pictrue_iv);
		mTvMovieDirector = (TextView) findViewById(R.id.movie_director_name_tv);
		mTvMovieProtagonist = (TextView) findViewById(R.id.movie_protagonist_content_tv);
		mTvMovieType = (TextView) findViewById(R.id.movie_type_content_tv);
		mTvMovieArea = (TextView) findViewById(R.id.movie_area_content_tv);
		mTvMovieDuration = (TextView) findViewById(R.id.movie_duration_content_tv);
		mTvMovieShowTime = (TextView) findViewById(R.id.movie_show_content_tv);
		mTvMovieSynopsis = (TextView) findViewById(R.id.movie_synopsis_content_tv);
		mTvValid = (TextView) findViewById(R.id.tv_notes_valid);
		mTvUseTime = (TextView) findViewById(R.id.tv_used_time);
		mTvUseRule = (TextView) findViewById(R.id.tv_used_rule);
		mGetFilmSuiteInfoTask = new GetFilmSuiteInfoTask();
		// Above API level 11 the task runs on the shared thread pool rather than the serial
		// executor, so it is not queued behind other AsyncTasks; level 11 itself takes the
		// execute() path.
		if (android.os.Build.VERSION.SDK_INT > 11) {
			mGetFilmSuiteInfoTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			mGetFilmSuiteInfoTask.execute();
		}
	}

	public void setUI() {
		mIvBack.setVisibility(View.VISIBLE);
		mTvTitle.setText("电影详情");
	}

	/**
	 * Called only from onPostExecute, on the UI thread, after a successful response.
	 */
	public void setUI(MovieDetailModel model) {

		mTvMovieName.setText(model.getProductName());
		// The image URL is the base_image_url string resource with the model's origin path
		// appended.
		ImageLoaderWraper.getInstance(getApplicationContext()).displayImage(getResources().getString(R.string.base_image_url) + model.getOrigiPath(), mIvMoviePicture);

		mTvMovieDirector.setText(model.getDirector());
		mTvMovieProtagonist.setText(model.getActor());
		mTvMovieType.setText(model.getCategory());
		mTvMovieArea.setText(model.getRegion());
		mTvMovieDuration.setText(model.getLength());
		mTvMovieShowTime.setText(model.getShowDate());
		try {
			// The description is URL-encoded HTML: it is decoded as UTF-8, parsed by
			// Html.fromHtml, and toString keeps only the text, dropping styling. If the encoding
			// throws, the synopsis view keeps its layout text.
			mTvMovieSynopsis.setText(Html.fromHtml(URLDecoder.decode(model.getDescription(), "utf-8")).toString());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		mTvValid.setText(model.getExpiration());
		mTvUseTime.setText(model.getEffectTime());
		// The five rule strings are shown one per line; by Java string concatenation a null rule
		// appears as the word "null".
		mTvUseRule.setText(model.getRule1() + "\n" + model.getRule2() + "\n" + model.getRule3() + "\n" + model.getRule4() + "\n" + model.getRule5());

	}

	public void setListener() {
		mIvBack.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:

			onBackPressed();
			break;

		default:
			break;
		}
	}

	public class GetFilmSuiteInfoTask extends AsyncTask<Void, Void, Void> {

		JsonResult mJsonResult;

		@Override
		protected Void doInBackground(Void... params) {
			JsonAccessor mJsonAccessor = new JsonAccessor();
			mJsonResult = mJsonAccessor.GetFilmSuiteInfo(getApplicationContext(), suiteId);
			return null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Only response code "1" counts as success; any other code leaves the views as laid
			// out. Storing mMovieDetailModel stops onResume from fetching again.
			if ("1".equals(mJsonResult.getResponceCode())) {
				mMovieDetailModel = (MovieDetailModel) mJsonResult.getContent();
				setUI(mMovieDetailModel);

			}
		}
	}

	@Override
	protected void onPause() {
		// cancel(true) stops onPostExecute from touching a paused screen. A load cancelled here is
		// started again in onResume if no detail has arrived yet.
		if (mGetFilmSuiteInfoTask != null) {
			mGetFilmSuiteInfoTask.cancel(true);
			mGetFilmSuiteInfoTask = null;
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// After onCreate the task field is already set, so the first onResume does not start a
		// second load. A new task starts only when onPause cleared the field and no model has
		// arrived yet.
		if (mGetFilmSuiteInfoTask == null && mMovieDetailModel == null) {
			mGetFilmSuiteInfoTask = new GetFilmSuiteInfoTask();
			if (android.os.Build.VERSION.SDK_INT > 11) {
				mGetFilmSuiteInfoTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			} else {
				mGetFilmSuiteInfoTask.execute();
			}
		}
	}

}
