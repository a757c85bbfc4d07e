/*
 * Shows a two-pane category browser: a vertical list of root categories on the left, a
 * three-column grid of sub-categories on the right, and a search bar whose hint is a randomly
 * chosen hot word. onCreateView inflates the layout and builds both lists, then loadData sends two
 * requests with this fragment as the callback: root categories tagged "towmenu" and hot words
 * tagged "Hotwords". onSuccess routes each response by its flagId, and a root-category result
 * fills the left list and then requests sub-categories ("threemenu") for its first entry. A failed
 * root load sets loadState to -1, and the fragment repeats both requests when it is shown again.
 * The two adapters in this package read and call this fragment's package-private fields directly.
 */
package com.solnerio.ui.mllcategory.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solnerio.R;
import com.solnerio.ui.category.CategoryMenuAdapter;
import com.solnerio.apis.mllcategory.bean.ParentCatBean;
import com.solnerio.apis.mllhome.bean.FloorBean;
import com.solnerio.contentprovider.home.HomeDataProvider;
import com.solnerio.contentprovider.mllcategory.CategoryProxy;
import com.solnerio.contentprovider.mllcategory.module.SubCatListBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.utils.NetWorkUtils;
import com.solnerio.ui.StatisticsFragment;
import com.solnerio.ui.mllcategory.SearchActivity;
import com.solnerio.utils.ShareScanHandler;
import com.solnerio.views.zxing.activity.CaptureActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class CategoryFragment extends StatisticsFragment implements View.OnClickListener {

  /**
   * Shared instance handed out by getInstance; onDestroyView clears it, so the next call builds a
   * new fragment.
   */
  private static CategoryFragment instance;

  /**
   * Set in onAttach and used for providers, toasts and intents, so onCreate and loadData rely on
   * onAttach having run first.
   */
  Context context;

  private View rootView;

  RecyclerView categoryRecycler;
  CategoryMenuAdapter parentAdapter;
  /**
   * Created in onCreate; ParentCategoryAdapter also uses it to request sub-categories when a row
   * is tapped.
   */
  CategoryProxy categoryProvider;

  /**
   * Replaced with a new provider on every load and every retry.
   */
  private HomeDataProvider hotWordsProvider;

  private SubCategoryAdapter subAdapter;

  private TextView hotWordsView;

  /**
   * Hot word picked for the search hint and passed to SearchActivity as the "hotWord" extra; it is
   * null until hot words arrive or when the picked entry has no desc.
   */
  private String hotWord;

  /**
   * Backing list given to ParentCategoryAdapter when it is built; later results reach the adapter
   * through setCategories.
   */
  private final List<ParentCatBean> parentCats = new ArrayList<ParentCatBean>();
  // 为 -1 时表示一级分类加载失败
  private int loadState = 0;

  /**
   * List given to SubCategoryAdapter; its onItemClicked reads the tapped item from here by
   * position.
   */
  final List<SubCatListBean> subCats = new ArrayList<SubCatListBean>();

  private final int spanCount = 3;

  /**
   * Creates the fragment lazily, so repeated calls return the same object until onDestroyView
   * clears it.
   */
  public static Fragment getInstance() {
    if (instance == null) {
      instance = new CategoryFragment();
    }
    return instance;
  }

  @Override
  public void onAttach(Context activity) {
    super.onAttach(activity);
    context = activity;
  }

  /**
   * @see Fragment#onDestroyView()
   */
  @Override
  public void onDestroyView() {
    // Clearing the shared reference makes the next getInstance build a new fragment instead of
    // returning this one with its view gone.
    instance = null;
    super.onDestroyView();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Needs the context stored in onAttach, which the lifecycle runs before onCreate.
    categoryProvider = new CategoryProxy(context);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.fragment_catogry, container, false);
    // initViews must run before loadData, because the response handlers write to hotWordsView and
    // to both adapters.
    initViews();
    loadData();
    return rootView;
  }

  private void loadData() {
    // When offline this only shows a toast; the requests below are still sent, and a failed root
    // load is handled in onError.
    if (!NetWorkUtils.isConnected(context)) {
      Toast.makeText(context, getString(R.string.no_net), Toast.LENGTH_SHORT).show();
    }
    // refresh root categories
    categoryProvider.getCategories("towmenu", this);
    // 初始化商品搜索 （hot words）
    hotWordsProvider = new HomeDataProvider(context);
    // Both requests answer through onSuccess or onError, and the flag string tells the responses
    // apart.
    hotWordsProvider.getFloorResources("Hotwords", this);

  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  private void showHotWords(ResponseBean bean) {
    // bean.data is read as a list whose first element is itself the list of FloorEntity hot words.
    List dataList = (List) bean.data;
    if (dataList != null && dataList.size() > 0) {
      List data = (List) dataList.get(0);
      if (data == null || data.size() == 0) {
        return;
      }
      // Math.random() is in [0, 1), so the index runs from 0 to size-1; with 4 entries, a value of
      // 0.73 gives 2.92, which truncates to index 2.
      FloorBean.FloorEntity randomEen = (FloorBean.FloorEntity) data.get((int) (Math.random()
          * data.size()));
      hotWord = randomEen.desc;
      if (hotWord != null) {
        hotWordsView.setHint(hotWord);
      } else {
        hotWordsView.setHint("搜索商品");
      }
    } else {
      hotWordsView.setHint("搜索商品");
    }
  }

  @SuppressWarnings("unchecked")
  private void showParentCats(ResponseBean bean) {
    // A successful root load clears the failure flag, so onHiddenChanged stops retrying.
    loadState = 0;
    List<ParentCatBean> data = (List<ParentCatBean>) bean.data;

    List<ParentCatBean> data1 = new ArrayList<ParentCatBean>();
    // Two specific category names are replaced in place by shorter labels before display; each
    // cat_name must be non-null, because equals is called on it.
    for (ParentCatBean bean1 : data) {
      String catName = bean1.cat_name;
      if (catName.equals("墙地面材料")) {
        bean1.cat_name = "墙地面";
      }
      if (catName.equals("家居安装服务")) {
        bean1.cat_name = "家居安装";
      }
      data1.add(bean1);
    }
    parentAdapter.setCategories(data1);
    parentAdapter.notifyDataSetChanged();
    // After every root load, sub-categories for the first entry are requested, unless the list is
    // empty.
    if (parentAdapter.categories.isEmpty()) {
      return;
    }
    // The first entry's parent_id is sent as the category id, and the left list's selection is not
    // changed here.
    String categoryId = parentAdapter.categories.get(0).parent_id;
    // The result comes back through onSuccess with flag "threemenu" and replaces the right grid.
    categoryProvider.getSubCategories(categoryId, "threemenu", this);
  }

  @SuppressWarnings("unchecked")
  private void showSubCats(ResponseBean bean) {
    List<SubCatListBean> data = (List<SubCatListBean>) bean.data;
    System.out.println(data);
    // Hands the new list to the grid adapter and redraws all its rows.
    subAdapter.setItems(data);
    subAdapter.notifyDataSetChanged();
  }

  @Override
  public void onSuccess(ResponseBean responseBean) {
    super.onSuccess(responseBean);
    // TextUtils.equals also accepts a null flagId and simply fails to match it; the three flags
    // are checked independently.
    if (TextUtils.equals(responseBean.flagId, "Hotwords")) {
      showHotWords(responseBean);
    }
    // 返回根类数据
    if (TextUtils.equals(responseBean.flagId, "towmenu")) {
      showParentCats(responseBean);
    }

    if (TextUtils.equals(responseBean.flagId, "threemenu")) {
      showSubCats(responseBean);
    }
  }

  /**
   * @see StatisticsFragment#onError(ResponseBean)
   */
  @Override
  public void onError(ResponseBean responseBean) {
    // Only a root-category failure marks the state for retry; hot-word and sub-category failures
    // leave loadState unchanged.
    if (TextUtils.equals(responseBean.flagId, "towmenu")) {
      loadState = -1;
      Toast.makeText(context, "服务器繁忙，请稍后再试", Toast.LENGTH_SHORT).show();
    }
    super.onError(responseBean);
  }

  /**
   * @see Fragment#onHiddenChanged(boolean)
   */
  @Override
  public void onHiddenChanged(boolean hidden) {
    // Retries only when the fragment becomes visible after a failed root load, and it repeats both
    // the root and hot-word requests.
    if (hidden == false && loadState == -1) {
      // load only error
      categoryProvider.getCategories("towmenu", this);
      hotWordsProvider = new HomeDataProvider(context);
      hotWordsProvider.getFloorResources("Hotwords", this);
    }
    super.onHiddenChanged(hidden);
  }

  private void initViews() {
    ImageView iv_info = (ImageView) rootView.findViewById(R.id.iv_info);
    FrameLayout ll_search = (FrameLayout) rootView.findViewById(R.id.ll_search);
    hotWordsView = (TextView) rootView.findViewById(R.id.hot_words);
    iv_info.setOnClickListener(this);
    ll_search.setOnClickListener(this);
    categoryRecycler = (RecyclerView) rootView.findViewById(R.id.categrory_one);

    // Fixed size lets the RecyclerView skip relayout of itself when the adapter content changes.
    categoryRecycler.setHasFixedSize(true);
    LinearLayoutManager layoutManager = new LinearLayoutManager(context);
    categoryRecycler.setLayoutManager(layoutManager);
    categoryRecycler.setItemAnimator(new DefaultItemAnimator());
    initParentAdapter();
    // right part
    RecyclerView rightRecycler =
        (RecyclerView) rootView.findViewById(R.id.id_lv_main);
    rightRecycler.setHasFixedSize(true);
    // spanCount sets the grid to three sub-categories per row.
    GridLayoutManager gridLayoutManager = new GridLayoutManager(context, spanCount);
    rightRecycler.setLayoutManager(gridLayoutManager);
    rightRecycler.setItemAnimator(new DefaultItemAnimator());
    initSubAdapter(rightRecycler);

  }

  private void initSubAdapter(RecyclerView subCategoryRecycler) {
    // Passes this fragment so the adapter can read subCats and start activities from it.
    subAdapter = new SubCategoryAdapter(this, context, subCats);
    subCategoryRecycler.setAdapter(subAdapter);
  }

  private void initParentAdapter() {
    // The adapter is held through the CategoryMenuAdapter-typed field that ParentCategoryAdapter
    // itself reads back.
    parentAdapter = new ParentCategoryAdapter(this, context, parentCats);
    categoryRecycler.setAdapter(parentAdapter);
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.ll_search:
        // 跳转搜索页面
        Intent goToSearchIntent = new Intent(context, SearchActivity.class);
        // hotWord may still be null if no hot word was chosen.
        goToSearchIntent.putExtra("hotWord", hotWord);
        startActivity(goToSearchIntent);
        break;
      case R.id.iv_info:
        // 扫一扫
         MobclickAgent.onEvent(getActivity(), "cates");
        Intent intent = new Intent(context, CaptureActivity.class);
        // The scanner is started from the host activity with request code 3, so its result reaches
        // the activity's onActivityResult, not this fragment's directly.
        getActivity().startActivityForResult(intent, 3);

        break;
    }
  }

  /**
   * @see Fragment#onActivityResult(int, int, Intent)
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // -1 is Activity.RESULT_OK and 3 is the scan request code; the "result" extra is passed on to
    // ShareScanHandler.
    if (resultCode == -1 && requestCode == 3) {
      String result = data.getStringExtra("result");
      new ShareScanHandler((Activity) context).handleScanResult(result);
    }
  }

}
