/*
 * Builds and shows a list to choose a forward target. setData fills six rows of maps with a
 * head-portrait drawable reference, a nickname and a recent message, and wraps them in
 * TranspondAdapter. setUI then attaches that adapter to the ListView after initUI has bound the
 * views. Back and logo taps close the screen.
 */
package ca.ixraren.jiamenkou.activity.commication;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.adapter.commication.TranspondAdapter;
import ca.ixraren.jiamenkou.basecontroller.BaseActivityController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TranspondActivity extends BaseActivityController implements View.OnClickListener {

    private ImageView mIvBack;
    private TextView mTvTitle;
    private EditText mEdtSearch;
    private TextView mTvSearch;
    /**
     * Each row is a map with the keys head_portrait, nick_name and recent_message, which
     * TranspondAdapter reads.
     */
    private List<Map<String, String>> list;
    private Map<String, String> map;
    private TranspondAdapter mTranspondAdapter;
    private ListView mListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transpond);
        setData();
        initUI();
        setUI();
        setListener();
    }

    public void setData() {
        list = new ArrayList<Map<String, String>>();
        // Builds six rows numbered 0–5, e.g. i = 3 gives nick_name "昵称3" and recent_message
        // "最近一条消息3"; a new HashMap each pass keeps the rows separate, and the map field ends up
        // pointing at the last row.
        for (int i = 0; i < 6; i++) {
            map = new HashMap<String, String>();
            map.put("head_portrait", "drawable://2130837913");
            map.put("nick_name", "昵称" + i);
            map.put("recent_message", "最近一条消息" + i);
            list.add(map);
        }
        // The adapter can be built before the views exist; it is attached to the ListView in setUI
        // once initUI has run.
        mTranspondAdapter = new TranspondAdapter(this, list);
    }

    public void initUI() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mEdtSearch = (EditText) findViewById(R.id.transpond_search_edt);
        mTvSearch = (TextView) findViewById(R.id.tv_search);
        mListView = (ListView) findViewById(R.id.listview);
    }

    public void setUI() {
        mIvBack.setVisibility(View.VISIBLE);
        mTvTitle.setText("选择");
        mListView.setAdapter(mTranspondAdapter);
    }

    public void setListener() {
        mIvBack.setOnClickListener(this);
        mTvSearch.setOnClickListener(this);
        findViewById(R.id.iv_logo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                onBackPressed();
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Only iv_back has a case; clicks on tv_search, also routed here, fall through to default.
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }
}
