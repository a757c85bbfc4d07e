/*
 * Shows recommended matching goods in a ListView, flattening the tuijian lists of every
 * MatcjGoodsBean in a ResponseBean into the MatchGoodsAdapter. onAttach stores the context before
 * onCreateView builds the list, adapter and footer and then binds the ResponseBean given to the
 * constructor. showMatchData repeats that binding for later data and needs onCreateView to have
 * run. MatchItemHandler reads adapter.goods to open a tapped item, so the list shown and the list
 * it indexes are the same object.
 */
package com.solnerio.ui.mlldescription.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.ListView;

import com.solnerio.R;
import com.solnerio.detail.adapter.MatchGoodsAdapter;
import com.solnerio.apis.mllhome.bean.MatcjGoodsBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.ui.StatisticsFragment;
import com.solnerio.utils.ListViewUtils;

import java.util.ArrayList;
import java.util.List;

public class SeekMatchFragment extends StatisticsFragment implements OnTouchListener {
    /** 上下文 */
    Context context;
    private final List<MatcjGoodsBean.TuijianBean> items = new ArrayList<>();
    /**
     * Created with the fragment, so the handler is bound to the looper of the thread constructing
     * it.
     */
    private final Handler handler = new MatchItemHandler(this);

    private View rootView;
    /** ListView的EmptyView */
    private View emptyView;

    private ListView listView;

    /** ListView的FooterView */
    private View footerView;
    /** 适配器 */
    MatchGoodsAdapter adapter;
    /**
     * 返回数据
     */
    private ResponseBean responseBean;


    public SeekMatchFragment() {
    }

    @SuppressLint("ValidFragment")
    public SeekMatchFragment(ResponseBean responseBean) {
        this.responseBean = responseBean;
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // Runs before onCreateView, so initViews hands the adapter a non-null context.
        this.context = activity;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.seek_match_fragment_new1, container, false);
        rootView.setOnTouchListener(this);
        initViews();
        bindMatchData(responseBean);
        return rootView;
    }


    /** 初始化界面 */
    private void initViews() {
        // The footer is only inflated here; it is added to the list later, once more than four
        // items are shown.
        footerView = View.inflate(getActivity(), R.layout.gridview_add_view, null);
        listView = (ListView) rootView.findViewById(R.id.gri_dmatch);
        emptyView = rootView.findViewById(R.id.no_goods_layout);
        // The adapter starts on the empty items list; binding replaces adapter.goods with a new
        // list rather than filling items.
        adapter = new MatchGoodsAdapter(context, items, handler);
        listView.setAdapter(adapter);
    }

    public void showMatchData(ResponseBean responseBean) {
        if (emptyView == null) {
            emptyView = rootView.findViewById(R.id.no_goods_layout);
        }
        if (responseBean != null) {
            // data must be a List of MatcjGoodsBean; an empty list or a null bean shows the empty
            // view and leaves the adapter's previous goods in place.
            List<MatcjGoodsBean> data = (List<MatcjGoodsBean>) responseBean.data;
            if (data.size() > 0) {
                emptyView.setVisibility(View.GONE);
                List<MatcjGoodsBean.TuijianBean> allItems = new ArrayList<>();
                for (int i = 0; i < data.size(); i++) {
                    allItems.addAll(data.get(i).tuijian);
                }
                // An odd count above one drops the last item so the count is even, e.g. 5 becomes
                // 4; a single item is kept.
                if (allItems.size() > 1 && allItems.size() % 2 == 1) {
                    allItems.remove(allItems.size() - 1);
                }
                adapter.goods = allItems;
                adapter.notifyDataSetChanged();
                // Adds the footer once when there are more than 4 items.
                if (allItems.size() > 4 && listView.getFooterViewsCount() == 0) {// 大于几个商品才显示更下面的。
                    listView.addFooterView(footerView);
                }
                // Runs last so it works on the list after the adapter data and footer have
                // changed.
                ListViewUtils.updateHeight(listView);
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 绑定匹配界面
     */
    private void bindMatchData(ResponseBean responseBean) {
        if (emptyView == null) {
            emptyView = rootView.findViewById(R.id.no_goods_layout);
        }
        if (responseBean != null) {
            List<MatcjGoodsBean> data = (List<MatcjGoodsBean>) responseBean.data;
            if (data.size() > 0) {
                emptyView.setVisibility(View.GONE);
                List<MatcjGoodsBean.TuijianBean> allItems = new ArrayList<>();
                for (int i = 0; i < data.size(); i++) {
                    allItems.addAll(data.get(i).tuijian);
                }
                if (allItems.size() > 1 && allItems.size() % 2 == 1) {
                    allItems.remove(allItems.size() - 1);
                }
                adapter.goods = allItems;
                adapter.notifyDataSetChanged();
                // Unlike showMatchData there is no footer-count check; this runs from onCreateView
                // right after initViews has inflated the footer.
                if (allItems.size() > 4) {// 大于几个商品才显示更下面的。
                    listView.addFooterView(footerView);
                }
                ListViewUtils.updateHeight(listView);
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
