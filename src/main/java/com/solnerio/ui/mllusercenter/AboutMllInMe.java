/*
 * Shows the about screen: a fixed version label, the current cache size, a button that clears
 * caches and a link to the feedback screen. onCreate runs bindViews, initParams and initListeners
 * in that order, because initParams writes into the text views that bindViews looks up. The cache
 * size is worked out by a task started on its own thread from initParams. Clearing empties
 * Fresco's image caches and deletes files under the app cache directory and an "mll" folder on
 * external storage, then starts a second task on a new thread.
 */
package com.solnerio.ui.mllusercenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.solnerio.R;
import com.solnerio.ui.BaseActivity;
import com.solnerio.utils.CacheFileUtils;
import com.solnerio.utils.TitleBar;
import com.solnerio.views.LoadingDialog;

import java.io.File;

/**
 * 我的
 * 关于页面
 */
public class AboutMllInMe extends BaseActivity implements View.OnClickListener {

    private TextView versionText;//版本号
    private final int pageType = 1;

    TextView cacheSizeText;//缓存大小

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_mll_in_me);
        bindViews();
        initParams();
        initListeners();
    }

    private void bindViews() {
        super.initViews();
        View titlebarView = findViewById(R.id.title_view);
        titlebarView.setBackgroundColor(getResources().getColor(R.color.white));
        TitleBar titleBar = new TitleBar(this, titlebarView);
        // Both arguments are null; the casts pick which setLeftButton overload receives them.
        titleBar.setLeftButton((Integer) null, (View.OnClickListener) null).setTitle("关于示例商城");

        this.versionText = (TextView) findViewById(R.id.version_num);
        this.cacheSizeText = (TextView) findViewById(R.id.cache_size);
    }

    /**
     * 获取缓存大小
     */
    final Handler handler = new CacheClearHandler(this);


    @Override
    protected void initParams() {
        super.initParams();
        versionText.setText("V2.5");
        // The size is computed on a new thread so that work does not block onCreate; the text
        // views are already bound by this point.
        new Thread(new CacheSizeTask(this)).start();
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.clear_cache).setOnClickListener(this);
        findViewById(R.id.suggestion_feedback).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clear_cache:

                // The dialog is shown before the deletions below, which run one after another on
                // the main thread.
                LoadingDialog.showLoading(AboutMllInMe.this, "缓存清除中...", true);

                //清除fresco缓存
                Fresco.getImagePipeline().clearCaches();

                //清除项目目录缓存文件
                CacheFileUtils.deleteFiles(getCacheDir());
                //清除sd卡目录缓存文件
                CacheFileUtils.deleteFiles(new File(Environment.getExternalStorageDirectory(), "mll"));

                // Started only after all three clears have returned, since each is a plain
                // synchronous call.
                new Thread(new CacheClearTask(this)).start();
                break;
            case R.id.suggestion_feedback:
                //提交反馈
                startActivity(new Intent(mContext, FeedbackActivity.class));
                break;
        }
    }

}
