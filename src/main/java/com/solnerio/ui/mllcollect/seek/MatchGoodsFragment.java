/*
 * Shows goods matched to a key in a list. create caches one fragment in a static field until its
 * view is destroyed, and onAttach restores the key from the arguments. onCreateView builds the
 * views and then starts the request, and onSuccess hands the reply tagged getmatchgoodsfirst to
 * showGoods, which fills the adapter. Item taps reach MatchGoodsClickHandler through the handler
 * given to the adapter.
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
import com.solnerio.detail.adapter.MatchGoodsAdapter;
import com.solnerio.apis.mllhome.bean.MatcjGoodsBean;
import com.solnerio.apis.mllhome.bean.MyBean;
import com.solnerio.contentprovider.home.HomeDataProvider;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.ui.StatisticsFragment;
import com.solnerio.views.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class MatchGoodsFragment extends StatisticsFragment {
    public MatchGoodsFragment() {
    }

    private static MatchGoodsFragment instance;


    @SuppressLint("ValidFragment")
    private MatchGoodsFragment(String key) {
        this.key = key;
        // Kept in the arguments too, which the system hands back to the fragment it re-creates.
        Bundle arguments = new Bundle();
        arguments.putString("key", key);
        setArguments(arguments);
    }

    /**
     * While a fragment is cached, later calls return it and do not use their key; the cache is
     * cleared in onDestroyView.
     */
    public static Fragment create(String key) {
        if (instance == null) {
            instance = new MatchGoodsFragment(key);
        }
        return instance;
    }

    MatchGoodsAdapter adapter;
    private ListView listView;
    Context context;
    private View rootView;
    private View noGoodsLayout;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // Arguments are null for a fragment made with the public constructor, and key then keeps
        // its current value.
        if (getArguments() != null) {
            key = getArguments().getString("key");
        }
    }

    @Override
    public void onDestroyView() {
        instance = null;
        super.onDestroyView();
    }

    private final List<MatcjGoodsBean.TuijianBean> goodsList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.seek_match_fragment_new, container, false);
        initViews();
        loadData();
        return rootView;
    }

    /**
     * Shows a loading dialog, then asks HomeDataProvider for the data with this fragment as
     * callback. The flag string here must match the one onSuccess checks.
     */
    private void loadData() {
        LoadingDialog.showLoading(context, null, false);
        new HomeDataProvider(context).getHomeExtras(key, "getmatchgoodsfirst", this);
    }

    private View footerView;

    private void initViews() {
        footerView = View.inflate(getActivity(), R.layout.gridview_add_view, null);
        listView = (ListView) rootView.findViewById(R.id.gri_dmatch);
        noGoodsLayout = rootView.findViewById(R.id.no_goods_layout);
        // The adapter starts over the empty goodsList; showGoods later replaces its goods list
        // outright.
        adapter = new MatchGoodsAdapter(context, goodsList, handler);
        listView.setAdapter(adapter);
    }

    private final Handler handler = new MatchGoodsClickHandler(this);

    private void showGoods(ResponseBean obj) {
        if (noGoodsLayout == null) {
            noGoodsLayout = rootView.findViewById(R.id.no_goods_layout);
        }
        MyBean body = (MyBean) obj.data;
        if (null != body && null != body.lit) {
            noGoodsLayout.setVisibility(View.GONE);

            List<MatcjGoodsBean.TuijianBean> goods = new ArrayList<>();

            // Flattens the tuijian lists of every lit entry into one list, keeping their order.
            for (int i = 0; i < body.lit.size(); i++) {
                goods.addAll(body.lit.get(i).tuijian);
            }
            // 数量为奇数时去掉最后一个
            if (goods.size() > 1 && goods.size() % 2 == 1) {
                // For example, 7 items become 6 here, while a single item is kept.
                goods.remove(goods.size() - 1);
            }
            adapter.goods = goods;

            adapter.notifyDataSetChanged();
            // The footer view is added only when more than 4 items remain after trimming.
            if (goods.size() > 4) {
                listView.addFooterView(footerView);
            }

        } else {
            noGoodsLayout.setVisibility(View.VISIBLE);
        }
    }

    private String key;

    @Override
    public void onSuccess(ResponseBean obj) {
        super.onSuccess(obj);
        // Replies with any other flag go only to the superclass.
        if (TextUtils.equals(obj.flagId, "getmatchgoodsfirst")) {
            showGoods(obj);
        }
    }
}
