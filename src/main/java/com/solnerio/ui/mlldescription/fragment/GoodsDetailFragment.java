/*
 * Shows a goods detail page in a WebView with JavaScript, DOM storage and caching turned on,
 * loading it on demand when loadGoodsUrl is given a goods id. onCreateView must run first because
 * it creates the WebView. While the view is absent, loadGoodsUrl skips loading without queuing the
 * URL; when offline it shows the no_net toast instead. Touches on the root view and on the WebView
 * are consumed by listeners that return true for every event.
 */
package com.solnerio.ui.mlldescription.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.solnerio.R;
import com.solnerio.sdk.utils.NetWorkUtils;
import com.solnerio.ui.StatisticsFragment;
import com.solnerio.utils.Logger;

@SuppressLint("NewApi")
public class GoodsDetailFragment extends StatisticsFragment implements OnTouchListener {
    /** 网页对象 */
    private WebView         webView;
    /** 上下文 */
    private Context         context;


    public GoodsDetailFragment() {
    }


    @SuppressLint("ValidFragment")
    public GoodsDetailFragment(Context context) {
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The no-argument constructor leaves context null, so the container's context is used
        // here; loadGoodsUrl relies on context having been set by one of these two paths.
        if (context == null) {
            context = container.getContext();
        }
        View view = inflater.inflate(R.layout.goods_fragment_1, container, false);
        view.setOnTouchListener(this);

        webView = (WebView) view.findViewById(R.id.goods_web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);// 设置使用够大的窗口
        webView.getSettings().setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setDomStorageEnabled(true);// 开启DOM storage API功能
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setTextZoom(100);// 文字默认大小
        webView.getSettings().setAppCacheEnabled(true);
        webView.setWebViewClient(new WebViewClient()); // 防止开新页面
        // WebTouchListener returns true for every event, so the WebView's own touch handling is
        // never reached.
        webView.setOnTouchListener(new WebTouchListener(this));
        // This only warns: the WebView is still set up and returned, so a later loadGoodsUrl call
        // can load once a connection exists.
        if (!NetWorkUtils.isConnected(context.getApplicationContext())) {
            Toast.makeText(context.getApplicationContext(), getString(R.string.no_net), Toast.LENGTH_SHORT).show();

        }

        return view;
    }


    public void loadGoodsUrl(String goodsId) {

        if (!NetWorkUtils.isConnected(context.getApplicationContext())) {
            Toast.makeText(context.getApplicationContext(), getString(R.string.no_net), Toast.LENGTH_SHORT).show();
        } else {
            // goodsId is appended as the id query parameter without encoding, so an id of 42 makes
            // the URL end in id=42.
            String goodsUrl = new StringBuffer().append("http://www.shop.example/ajax_goods_ipad_image/?id=").append(goodsId).toString();
            Logger.logVerbose("GoodDetailFragmentOne,loadUrl", "goodsID:" + goodsId);
            if (webView != null) {

                webView.loadUrl(goodsUrl);

            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }


    @Override
    public void onDestroy() {
        webView.clearHistory();
        webView.clearCache(true);
        super.onDestroy();
    }


}
