/*
 * Shows goods for the key passed to create, built the same way as the match fragment. create
 * caches one instance statically until onDestroyView, onAttach restores the key from the
 * arguments, and onCreateView builds the views before requesting data. onSuccess takes the reply
 * tagged getSeekSimilarityfirst, trims it to an even count and makes it the adapter's items, and
 * taps go through SimilarityClickHandler.
 */
package com.solnerio.ui.mllcollect.seek;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.solnerio.R;
import com.solnerio.detail.adapter.YouLikeAdapter;
import com.solnerio.apis.mllhome.bean.YouLikeBean;
import com.solnerio.contentprovider.home.HomeDataProvider;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.ui.StatisticsFragment;
import com.solnerio.views.LoadingDialog;

import java.util.ArrayList;

public class SimilarityGoodsFragment extends StatisticsFragment {
    public SimilarityGoodsFragment() {
    }


    private static SimilarityGoodsFragment instance;

    @SuppressLint("ValidFragment")
    private SimilarityGoodsFragment(String imgId) {
        this.key = imgId;
        // Kept in the arguments too, which the system hands back to the fragment it re-creates.
        Bundle arguments = new Bundle();
        arguments.putString("key", imgId);
        setArguments(arguments);
    }

    /**
     * A cached instance is returned as it is, so a different imgId passed while it exists is not
     * used.
     */
    public static Fragment create(String imgId) {
        if (instance == null) {
            instance = new SimilarityGoodsFragment(imgId);
        }
        return instance;
    }

    YouLikeAdapter adapter;
    private ListView listView;
    Context context;
    private View footerView;

    @Override
    public void onDestroyView() {
        instance = null;
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.seek_similarity_fragment_new, container, false);
        initViews();
        loadData();
        return rootView;
    }

    private View rootView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        if (getArguments() != null) {
            key = getArguments().getString("key");
        }
    }

    private View noGoodsLayout;

    /**
     * Requests rows for key with the fixed arguments shown and this fragment as callback;
     * onSuccess matches on the same flag string.
     */
    private void loadData() {
        LoadingDialog.showLoading(context, null, false);
        new HomeDataProvider(context).getHomeItems("getSeekSimilarityfirst", key,
                "50", "1", this);
    }

    private String key;

    @Override
    public void onSuccess(ResponseBean obj) {
        super.onSuccess(obj);
        if (TextUtils.equals(obj.flagId, "getSeekSimilarityfirst")) {
            YouLikeBean body = (YouLikeBean) obj.data;
            // An empty rows list shows the no-goods layout and leaves the adapter's items
            // unchanged.
            if (body.rows.size() > 0) {
                noGoodsLayout.setVisibility(View.GONE);
                // 数量为奇数时去掉最后一个
                if (body.rows.size() > 1 && body.rows.size() % 2 == 1) {
                    // Trims body.rows itself, so the adapter ends up holding the reply's own list;
                    // 5 rows become 4, which also keeps the footer off.
                    body.rows.remove(body.rows.size() - 1);
                }
                adapter.items = body.rows;
                adapter.notifyDataSetChanged();
                if (body.rows.size() > 4) {
                    listView.addFooterView(footerView);
                }

            } else {
                noGoodsLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initViews() {
        footerView = View.inflate(getActivity(), R.layout.gridview_add_view, null);
        listView = (ListView) rootView.findViewById(R.id.gri_dmatch);
        noGoodsLayout = rootView.findViewById(R.id.no_goods_layout);
        // The empty list is replaced by body.rows once data arrives.
        adapter = new SimilarityAdapter(this, context, new ArrayList<YouLikeBean.YouLikeItem>(), handler);
        listView.setAdapter(adapter);
    }

    /**
     * Initialised with the fields, so it already exists when initViews hands it to the adapter.
     */
    private final Handler handler = new SimilarityClickHandler(this);
}
