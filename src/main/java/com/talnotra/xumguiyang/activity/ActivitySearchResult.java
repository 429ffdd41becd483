/*
 * Shows a search keyword with a result list and paging buttons, and sends result code 2 back to
 * the caller when the user leaves with the back button, or with the back key outside search mode.
 * initView reads the keyword and the mode from the launching intent's extras, so the caller must
 * supply both. onResume applies the keep-screen-on preference each time the screen comes to the
 * front.
 */
package com.talnotra.xumguiyang.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talnotra.xumguiyang.R;

/**
 * 搜索结果
 *
 */
public class ActivitySearchResult extends Activity implements OnClickListener {
    private ImageButton mButtonBack;
    private ListView mSearchResultList;
    private TextView mKeyWord;
    private TextView mCurPageNum, mTotalPageNum;
    private ImageButton mPreButton, mNextButton;
    private int mFirstPageNum = 1;
    /**
     * Defaults to "search", but initView replaces it with the intent's "mode" extra, and onKeyDown
     * compares it against "search".
     */
    private String mMode = "search";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on every resume, so a change made on another screen takes effect on return; a
        // missing key counts as false and clears the flag.
        SharedPreferences store = getSharedPreferences("cbwakeup", 0);
        boolean isWakeUp = store.getBoolean("iswakeup", false);
        if (isWakeUp) {
            getWindow().setFlags(LayoutParams.FLAG_KEEP_SCREEN_ON, LayoutParams.FLAG_KEEP_SCREEN_ON);

        } else {
            getWindow().clearFlags(LayoutParams.FLAG_KEEP_SCREEN_ON);

        }
    }

    public void initView() {
        mButtonBack = (ImageButton) findViewById(R.id.btn_search_result_back);
        mButtonBack.setOnClickListener(this);
        // getExtras() must be non-null here, so the launching intent has to carry extras.
        String kw = getIntent().getExtras().getString("keyword");
        mMode = getIntent().getExtras().getString("mode");
        mKeyWord = (TextView) findViewById(R.id.search_keyword_result);
        mKeyWord.setText(kw);
        mSearchResultList = (ListView) findViewById(R.id.LV_search_result);
        mPreButton = (ImageButton) findViewById(R.id.Btn_pre_page_searchresult);
        mNextButton = (ImageButton) findViewById(R.id.Btn_next_page_searchresult);
        mPreButton.setOnClickListener(this);
        mNextButton.setOnClickListener(this);
        mCurPageNum = (TextView) findViewById(R.id.Tv_searchresult_cur_pagenum);
        mTotalPageNum = (TextView) findViewById(R.id.Tv_searchresult_totalpagenum);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_search_result_back:
                // The same result code onKeyDown returns outside search mode, so the caller gets
                // one code for both ways of leaving.
                setResult(2);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Outside "search" mode the back key closes the screen with result 2; in
        // search mode the key goes to the default handling only.
        if (keyCode == KeyEvent.KEYCODE_BACK && !mMode.equals("search")) {
            setResult(2);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Holds the views of one result row: name, distance and address text, plus three images.
     */
    final class MyResultHolder {
        public TextView tvPoiName;
        public TextView tvPoiDist;
        public TextView tvPoiAddress;
        public ImageView ivNavi;
        public ImageView ivPoiInfo;
        public ImageView ivPoi;
    }
}
