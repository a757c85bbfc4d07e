/*
 * Shows an empty-results screen for a goods listing, with back, search and scan buttons. It shows
 * the no-goods view when the categoryValue extra is missing or empty, and hides it otherwise.
 * keyWord is read in initParams, before initViews uses it as the search hint. The touch and scroll
 * callbacks do nothing, and onTouch returns false.
 */
package com.solnerio.ui.mllcategory;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnerio.R;
import com.solnerio.ui.BaseActivity;
import com.solnerio.utils.ShareScanHandler;
import com.solnerio.views.zxing.activity.CaptureActivity;

public class GoodsNoDataListActivity extends BaseActivity implements
        View.OnClickListener, View.OnTouchListener, AbsListView.OnScrollListener {
    private ImageView backButton;
    private ImageView infoButton;
    private View searchView;
    private View noDataView;
    private String categoryValue;
    private String keyWord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.mll_category_goods_list_nodata_activity);
        initParams();
        initViews();
        // An empty string and a missing extra both count as no category.
        if (getIntent().getStringExtra("categoryValue") != null) {
            categoryValue = getIntent().getStringExtra("categoryValue");
        }
        if (categoryValue == null || categoryValue.length() == 0) {
            //空界面
            noDataView.setVisibility(View.VISIBLE);
        } else {
            noDataView.setVisibility(View.GONE);
        }
        initListeners();

    }


    @Override
    protected void initParams() {
        super.initParams();
        // Must run before initViews, which reads keyWord for the hint.
        keyWord = getIntent().getStringExtra("keyWord");
    }

    @Override
    protected void initViews() {
        super.initViews();
        TextView hotWordsView = (TextView) findViewById(R.id.hot_words);
        backButton = (ImageView) findViewById(R.id.iv_back);
        infoButton = (ImageView) findViewById(R.id.iv_info);
        searchView = findViewById(R.id.ll_search);
        noDataView = findViewById(R.id.rela_null_goods);
        // Without a keyword the layout's own hint stays.
        if (keyWord != null) {
            hotWordsView.setHint(keyWord);
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        backButton.setOnClickListener(this);
        infoButton.setOnClickListener(this);
        searchView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_search:
                Intent intent = new Intent(this, SearchActivity.class);
                startActivity(intent);
                // Finishing after starting the search means back from search skips this screen.
                finish();
                break;
            case R.id.iv_info:
                Intent in = new Intent(this, CaptureActivity.class);
                // Request code 3 is the one GoodsListActivity uses for the scanner.
                startActivityForResult(in, 3);

                break;

            default:
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result with a "result" extra goes to the scan handler, whatever the request code.
        if (resultCode == RESULT_OK) {
            new ShareScanHandler(this).handleScanResult(data.getStringExtra("result"));
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves every touch unconsumed.
        return false;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

    }
}
