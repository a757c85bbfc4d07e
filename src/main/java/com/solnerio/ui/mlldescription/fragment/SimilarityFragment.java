/*
 * Shows goods similar to the current one in a ListView backed by a SimilarityAdapter, using the
 * rows of a YouLikeBean carried in a ResponseBean. onAttach stores the context, onCreateView
 * builds the list through initViews and binds the bean from the constructor, and showData rebinds
 * later data into the same adapter. SimilarityItemHandler looks up tapped items in adapter.items,
 * which is the bean's rows list itself.
 */
package com.solnerio.ui.mlldescription.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.ListView;

import com.solnerio.R;
import com.solnerio.detail.adapter.YouLikeAdapter;
import com.solnerio.apis.mllhome.bean.YouLikeBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.ui.StatisticsFragment;
import com.solnerio.utils.ListViewUtils;

import java.util.ArrayList;

public class SimilarityFragment extends StatisticsFragment implements OnTouchListener {
    /** 上下文 */
    Context context;
    YouLikeAdapter adapter;
    private View rootView;

    /** ListView的EmptyView */
    private View emptyView;

    private ListView listView;

    /** ListView的FooterView */
    private View footerView;

    /**
     * Bound to the looper of the thread constructing the fragment; it reads item indexes from
     * msg.arg1.
     */
    private final Handler handler = new SimilarityItemHandler(this);

    /** 返回的几种数据*/
    private YouLikeBean youLikeBean;

    private ResponseBean responseBean;

    public SimilarityFragment() {
    }

    @SuppressLint("ValidFragment")
    public SimilarityFragment(ResponseBean responseBean) {
        this.responseBean = responseBean;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.seek_similarity_fragment_new1, container, false);
        rootView.setOnTouchListener(this);
        initViews();
        // responseBean is null when the fragment is recreated with the no-argument constructor, so
        // the empty view is shown in that case.
        if (responseBean == null) {
            emptyView.setVisibility(View.VISIBLE);
            return rootView;
        }
        // data must be a YouLikeBean; rows is trimmed in place, so the bean keeps the even-length
        // list the adapter shows.
        youLikeBean = (YouLikeBean) responseBean.data;
        if (youLikeBean.rows.size() > 0) {
            emptyView.setVisibility(View.GONE);
            // Odd counts above one lose the last row, e.g. 7 rows become 6 and, being over four,
            // also get the footer; a single row stays.
            if (youLikeBean.rows.size() > 1 && youLikeBean.rows.size() % 2 == 1) {
                youLikeBean.rows.remove(youLikeBean.rows.size() - 1);
            }
            adapter.items = youLikeBean.rows;
            adapter.notifyDataSetChanged();
            if (youLikeBean.rows.size() > 4) {// 大于几个商品才显示更下面的。
                listView.addFooterView(footerView);
            }
            ListViewUtils.updateHeight(listView);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
        return rootView;
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);

        this.context = activity;

    }

    public void showData(ResponseBean preshResponseBean) {
        // Needs a non-null bean and a created view, since it reads data and the views that
        // initViews set.
        youLikeBean = (YouLikeBean) preshResponseBean.data;
        if (youLikeBean.rows.size() > 0) {
            emptyView.setVisibility(View.GONE);
            if (youLikeBean.rows.size() > 1 && youLikeBean.rows.size() % 2 == 1) {
                youLikeBean.rows.remove(youLikeBean.rows.size() - 1);
            }
            adapter.items = youLikeBean.rows;
            adapter.notifyDataSetChanged();
            // The footer is added only once, when there are more than 4 rows.
            if (youLikeBean.rows.size() > 4 && listView.getFooterViewsCount() == 0) {// 大于几个商品才显示更下面的。
                listView.addFooterView(footerView);
            }
            ListViewUtils.updateHeight(listView);
        } else {
            // Empty rows show the empty view but keep the adapter's previous items.
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /** 初始化界面 */
    private void initViews() {
        footerView = View.inflate(getActivity(), R.layout.gridview_add_view, null);
        listView = (ListView) rootView.findViewById(R.id.gri_dmatch);
        emptyView = rootView.findViewById(R.id.no_goods_layout);
        // Starts on an empty list, replaced by the bean's rows once data is bound.
        adapter = new SimilarityAdapter(this, context, new ArrayList<YouLikeBean.YouLikeItem>(), handler);
        listView.setAdapter(adapter);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        listView.setSelection(0);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }


}
