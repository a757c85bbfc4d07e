/*
 * Lists the comments for one product, filtered by five tabs. onCreate reads "goodsId", binds views
 * and refresh listeners, then initParams requests the first page under the "all_comment" flag. A
 * tab click highlights that tab, resets its page counter and asks GoodsDescriptionProvider for a
 * first page with a level filter and a flag. onSuccess dispatches on that flag: plain flags
 * replace the adapter's list, and "_more" flags append and advance a page counter. Every response,
 * successful or not, posts message 1 to the handler after 500 ms.
 */
package com.solnerio.ui.mlldescription;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.solnerio.R;
import com.solnerio.detail.adapter.CommentAdapterBase;
import com.solnerio.apis.mlldescription.bean.ReviewsBean;
import com.solnerio.contentprovider.mlldescription.GoodsDescriptionProvider;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.ui.BaseActivity;
import com.solnerio.utils.TitleBar;
import com.solnerio.views.pullview.AbPullToRefreshView;

import java.util.ArrayList;
import java.util.List;

public class UserCommentActivity extends BaseActivity implements View.OnClickListener{
	private TitleBar titleBar;
	private View noCommentLayout;
	private TextView noCommentText;
	private ListView listView;
	private CommentAdapterBase adapter;
	/**
	 * Three parallel arrays of five entries in the same tab order. selectLevel indexes all three
	 * by one index.
	 */
	private TextView [] levelCountViews;
	private TextView [] levelButtonViews;
	private TextView [] levelLineViews;
	private final List<ReviewsBean.commentList> commentItems = new ArrayList<ReviewsBean.commentList>();
	private final List<ReviewsBean.commentList> emptyItems = new ArrayList<ReviewsBean.commentList>();
	ReviewsBean.commentLeveLcount levelCount;
	AbPullToRefreshView refreshView;
	GoodsDescriptionProvider commentProvider;
	/**
	 * Number of comments requested per page.
	 */
	private final int PAGE_SIZE=10;//每页显示的评论数目
	/**
	 * Requests pass FIRST_PAGE-1, so the first page is sent to the provider as 0.
	 */
	private final int FIRST_PAGE=1;
    String goodsId;//商品id
    final Handler handler=new CommentHandler(this);
    /**
     * Holds the tab index plus one (1 to 5). A value of 1 means the all-comments tab, which
     * selects the empty-state text and gates initParams.
     */
    int currentLevel=1;
    int highCount=0;
    int middleCount=0;
    int lowCount=0;
    int onlyShowCount=0;
    int totalCount=0;
    /**
     * Page counters start at 1, rise by one per "_more" response, and return to 1 on that tab's
     * click.
     */
    int allPage=FIRST_PAGE;
    int satisfactoryPage=FIRST_PAGE;
    int ordinaryPage=FIRST_PAGE;
    int yawpPage=FIRST_PAGE;
    int elegantPage=FIRST_PAGE;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_comment);
		goodsId=getIntent().getStringExtra("goodsId");
		initViews();
		initTitle();
		initListeners();
		initParams();
	}
	private void initTitle(){
		titleBar.setTitle(getResources().getString(R.string.customer_evaluation)).setRightButton(null, null);
	}
	@Override
	protected void initViews() {
		super.initViews();
		View title_Layout = findViewById(R.id.title_view);
		title_Layout.setBackgroundColor(getResources().getColor(R.color.white));
		titleBar = new TitleBar(this,title_Layout);
		noCommentLayout=findViewById(R.id.no_comment_layout);
		noCommentText=(TextView)findViewById(R.id.no_comment_textView);
		
		listView=(ListView)findViewById(R.id.list_comment);
		refreshView=(AbPullToRefreshView)findViewById(R.id.user_comment_sv_group);
		
		levelCountViews=new TextView[5];
		levelCountViews[0]=(TextView)findViewById(R.id.all_mnumber);
		levelCountViews[1]=(TextView)findViewById(R.id.satisfactiony_mnumber);
		levelCountViews[2]=(TextView)findViewById(R.id.ordinary_mnumber);
		levelCountViews[3]=(TextView)findViewById(R.id.yawp_mnumber);
		levelCountViews[4]=(TextView)findViewById(R.id.elegant_mnumber);

		levelButtonViews=new TextView[5];
		levelButtonViews[0]=(TextView)findViewById(R.id.all_comment);
		levelButtonViews[1]=(TextView)findViewById(R.id.satisfactiony_btn);
		levelButtonViews[2]=(TextView)findViewById(R.id.ordinary_btn);
		levelButtonViews[3]=(TextView)findViewById(R.id.yawp_btn);
		levelButtonViews[4]=(TextView)findViewById(R.id.elegant_btn);

		levelLineViews=new TextView[5];
		levelLineViews[0]=(TextView)findViewById(R.id.all_line);
		levelLineViews[1]=(TextView)findViewById(R.id.satisfactiony_line);
		levelLineViews[2]=(TextView)findViewById(R.id.ordinary_line);
		levelLineViews[3]=(TextView)findViewById(R.id.yawp_line);
		levelLineViews[4]=(TextView)findViewById(R.id.elegant_line);

		
		findViewById(R.id.all_commment_linear).setOnClickListener(this);
		findViewById(R.id.satisfactiony_linear).setOnClickListener(this);
		findViewById(R.id.ordinary_linear).setOnClickListener(this);
		findViewById(R.id.yawp_linear).setOnClickListener(this);
		findViewById(R.id.elegant_linear).setOnClickListener(this);
		
		// onSuccess later replaces adapter.comments, so commentItems backs the list only until the
		// first response.
		adapter =new CommentListAdapter(this, this, commentItems);
		
		listView.setAdapter(adapter);
	}
	
	public void onSuccess(ResponseBean res) {
		super.onSuccess(res);
		// Only the all-comments response updates the tab counts. For high "12", middle "3" and low
		// "", the total is 15. The only_show value is shown as sent, or "0" when empty. A
		// non-numeric count makes Integer.parseInt throw. These locals hide the fields of the same
		// name, leaving the fields unchanged.
		if(TextUtils.equals(res.flagId, "all_comment")){
			ReviewsBean rev=(ReviewsBean)res.data;
			if(rev.comment_list!=null){
				adapter.comments=rev.comment_list;
			}
			else{
				adapter.comments=emptyItems;
			}
			if(rev.comment_level_count!=null){
				levelCount=rev.comment_level_count;
				//High
				String highStr=levelCount.high;
				//Middle
				String middleStr=levelCount.middle;
				//low
				String lowStr=levelCount.low;
				//onlyShowStr只显示
				String onlyShowStr=levelCount.only_show;
				int highCount=0;
				if(highStr!=null&&!highStr.equals("")){
					highCount=Integer.parseInt( levelCount.high);
				}
				
				int middleCount=0;
				if(middleStr!=null&&!middleStr.equals("")){
					middleCount=Integer.parseInt( levelCount.middle);
				}
				
				int lowCount=0;
				if(lowStr!=null&&!lowStr.equals("")){
					lowCount=Integer.parseInt( levelCount.low);
				}
				int totalCount=highCount+middleCount+lowCount;
				levelCountViews[0].setText(""+totalCount);//total
				levelCountViews[1].setText(""+highCount);
				levelCountViews[2].setText(""+middleCount);
				levelCountViews[3].setText(""+lowCount);
				if(onlyShowStr!=null&&!onlyShowStr.equals("")){
					levelCountViews[4].setText(onlyShowStr);
				}
				else{
					levelCountViews[4].setText("0");
				}
			}
			adapter.notifyDataSetChanged();
			// Each response branch, and onError, posts message 1 after 500 ms.
			handler.sendEmptyMessageDelayed(1, 500);

		}
		else if(TextUtils.equals(res.flagId, "satisfactiony_comment")){
			ReviewsBean rev=(ReviewsBean)res.data;
			if(rev.comment_list!=null){
				adapter.comments=rev.comment_list;
			}
			else{
				adapter.comments=emptyItems;	
			}
			adapter.notifyDataSetChanged();
			handler.sendEmptyMessageDelayed(1, 500);

		}
		else if(TextUtils.equals(res.flagId, "ordinary_comment")){
			ReviewsBean rev=(ReviewsBean)res.data;
			if(rev.comment_list!=null){
				adapter.comments=rev.comment_list;
			}
			else{
				adapter.comments=emptyItems;
			}
			adapter.notifyDataSetChanged();
			handler.sendEmptyMessageDelayed(1, 500);
		}
		else if(TextUtils.equals(res.flagId, "yawp_comment")){
			ReviewsBean rev=(ReviewsBean)res.data;
			if(rev.comment_list!=null){
				adapter.comments=rev.comment_list;
			}
			else{
				adapter.comments=emptyItems;
			}
			adapter.notifyDataSetChanged();
			handler.sendEmptyMessageDelayed(1, 500);

		}
		else if(TextUtils.equals(res.flagId, "elegant_comment")){
			ReviewsBean rev=(ReviewsBean)res.data;
			if(rev.comment_list!=null){
				adapter.comments=rev.comment_list;
			}
			else{
				adapter.comments=emptyItems;
			}
			adapter.notifyDataSetChanged();
			handler.sendEmptyMessageDelayed(1, 500);

		}
		// Runs after every response, including "_more" and unmatched flags. It checks whatever
		// list the adapter holds at that moment.
		if(adapter.comments.size()==0){
			noCommentLayout.setVisibility(View.VISIBLE);
			if(currentLevel==1){
				noCommentText.setText("暂时还没有买家发表评论！");
			}
			else{
				noCommentText.setText("暂时还没有买家发表此类评论！");
			}
		}
		else{
			noCommentLayout.setVisibility(View.GONE);
		}
		
		
		// The page counter advances before the data is checked, so a "_more" response with no list
		// still bumps it while showing the toast.
		if(TextUtils.equals(res.flagId, "all_comment_more")){
			allPage++;
			ReviewsBean rev=(ReviewsBean)res.data;
			if(rev.comment_list!=null){
				adapter.comments.addAll(rev.comment_list);
			}
			else{
				Toast.makeText(this, "没有更多数据", Toast.LENGTH_SHORT).show();
			}
			adapter.notifyDataSetChanged();
			handler.sendEmptyMessageDelayed(1, 500);
		}
		else if(TextUtils.equals(res.flagId, "satisfactiony_comment_more")){
			satisfactoryPage++;
			ReviewsBean rev=(ReviewsBean)res.data;
			if(rev.comment_list!=null){
				adapter.comments.addAll(rev.comment_list);
			}
			else{
				Toast.makeText(this, "没有更多数据", Toast.LENGTH_SHORT).show();
			}
			adapter.notifyDataSetChanged();
			handler.sendEmptyMessageDelayed(1, 500);
		}
		else if(TextUtils.equals(res.flagId, "ordinary_comment_more")){
			ordinaryPage++;
			ReviewsBean rev=(ReviewsBean)res.data;
			if(rev.comment_list!=null){
				adapter.comments.addAll(rev.comment_list);
			}
			else{
				Toast.makeText(this, "没有更多数据", Toast.LENGTH_SHORT).show();
			}
			adapter.notifyDataSetChanged();
			handler.sendEmptyMessageDelayed(1, 500);
		}
		else if(TextUtils.equals(res.flagId, "yawp_comment_more")){
			yawpPage++;
			ReviewsBean rev=(ReviewsBean)res.data;
			if(rev.comment_list!=null){
				adapter.comments.addAll(rev.comment_list);
			}
			else{
				Toast.makeText(this, "没有更多数据", Toast.LENGTH_SHORT).show();
			}
			adapter.notifyDataSetChanged();
			handler.sendEmptyMessageDelayed(1, 500);
		}
		else if(TextUtils.equals(res.flagId, "elegant_comment_more")){
			elegantPage++;
			ReviewsBean rev=(ReviewsBean)res.data;
			if(rev.comment_list!=null){
				adapter.comments.addAll(rev.comment_list);
			}
			else{
				Toast.makeText(this, "没有更多数据", Toast.LENGTH_SHORT).show();
			}
			adapter.notifyDataSetChanged();
			handler.sendEmptyMessageDelayed(1, 500);
		}
	}
	
	public void onError(ResponseBean res) {
		handler.sendEmptyMessageDelayed(1, 500);

		super.onError(res);
	}
	
	@Override
	protected void initParams() {
		super.initParams();
		if(currentLevel==1){
			commentProvider=new GoodsDescriptionProvider();
			commentProvider.getGoodsReviews(goodsId, PAGE_SIZE, FIRST_PAGE-1,null, "all_comment", this);
		}
	}
	@Override
	protected void initListeners() {
		super.initListeners();
		// Pull-down refresh and pull-up loading are delegated to listeners that receive this
		// activity.
		refreshView.setOnHeaderRefreshListener(new CommentRefreshListener(this));
		refreshView.setOnFooterLoadListener(new CommentLoadMoreListener(this));
	}
	@Override
	public void onClick(View v) {
		// Jumps back to the top before the new tab's data replaces the list.
		listView.setSelection(0);//返回到最上面
		// Each case highlights tab i, sets currentLevel to i + 1, resets that tab's page, and
		// requests page 0. The flag passed here is the one onSuccess matches on.
		switch (v.getId()) {
		case R.id.all_commment_linear:
			selectLevel(0);
			currentLevel=1;
			allPage=FIRST_PAGE;
			highCount=0;
			commentProvider.getGoodsReviews(goodsId, PAGE_SIZE, FIRST_PAGE-1,null, "all_comment", this);
			break;
		case R.id.satisfactiony_linear:
			selectLevel(1);
			currentLevel=2;
			satisfactoryPage=FIRST_PAGE;
			middleCount=0;
			commentProvider.getGoodsReviews(goodsId, PAGE_SIZE, FIRST_PAGE-1,"high", "satisfactiony_comment", this);
			break;
		case R.id.ordinary_linear:
			selectLevel(2);
			currentLevel=3;
			ordinaryPage=FIRST_PAGE;
			onlyShowCount=0;
			commentProvider.getGoodsReviews(goodsId, PAGE_SIZE, FIRST_PAGE-1,"middle", "yawp_comment", this);
			break;
		case R.id.yawp_linear:
			selectLevel(3);
			currentLevel=4;
			yawpPage=FIRST_PAGE;
			lowCount=0;
			commentProvider.getGoodsReviews(goodsId, PAGE_SIZE, FIRST_PAGE-1,"low", "ordinary_comment", this);
			break;
		case R.id.elegant_linear:
			selectLevel(4);
			currentLevel=5;
			elegantPage=FIRST_PAGE;
			totalCount=0;
			commentProvider.getGoodsReviews(goodsId, PAGE_SIZE, FIRST_PAGE-1,"only_show", "elegant_comment", this);
			break;
			
		default:
			break;
		}
	}
	
	/**
	 * Tab index gets the red text and line_true underline, and every other tab gets the default
	 * colours. index must be 0 to 4.
	 */
	private void selectLevel(int index){
		for (int i = 0; i < levelCountViews.length; i++) {
			if(i==index){
				levelCountViews[i].setTextColor(getResources().getColor(R.color.red));
				levelButtonViews[i].setTextColor(getResources().getColor(R.color.red));
				levelLineViews[i].setBackgroundColor(getResources().getColor(R.color.line_true));
			}
			else{
				levelCountViews[i].setTextColor(getResources().getColor(R.color.comment_text_color));
				levelButtonViews[i].setTextColor(getResources().getColor(R.color.comment_text_color));
				levelLineViews[i].setBackgroundColor(getResources().getColor(R.color.line_false));
			}
		}
	}
}
