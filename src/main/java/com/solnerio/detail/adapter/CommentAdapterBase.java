/*
 * Fills ListView rows for product reviews: reviewer name, date, text, a level badge, a star count
 * and a horizontal strip of photos. getView reuses a CommentItemHolder kept in the row's tag and
 * rebinds every field from comments. It wires the photo strip to a CommentPicClickListener that
 * receives the row's large-image URLs. The context is cast to Activity when measuring the screen,
 * so the adapter must be built with an Activity.
 */
package com.solnerio.detail.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solnerio.R;
import com.solnerio.model.adapter.ImageUrlAdapter;
import com.solnerio.apis.mlldescription.bean.ReviewsBean;
import com.solnerio.sdk.manager.FrescoManager;
import com.solnerio.sdk.utils.ToolUtil;
import com.solnerio.views.HorizontalListView;

import java.util.ArrayList;
import java.util.List;

//评论
public abstract class CommentAdapterBase extends BaseAdapter {

    /**
     * Read by getCount and getView on every call, so it must not be null.
     */
    public List<ReviewsBean.commentList> comments;

    private final LayoutInflater inflater;

    /**
     * Package-visible so CommentPicClickListener can start the image viewer from it.
     */
    final Context context;

    public CommentAdapterBase(Context context, List<ReviewsBean.commentList> comments) {
        inflater = LayoutInflater.from(context);
        this.comments = comments;

        this.context = context;
    }

    @Override
    public int getCount() {
        return comments.size();

    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private static final String TAG_IMGS_KEY = "TAG_IMGS";
    private static final String TAG_INDEX_KEY = "TAG_INDEX";

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommentItemHolder holder = null;
        // Views are looked up only when a row is first inflated; recycled rows get the same holder
        // back from their tag.
        if (convertView == null) {
            holder = new CommentItemHolder();
            convertView = inflater.inflate(R.layout.activity_user_comment_item, null);
            holder.avatar = (SimpleDraweeView) convertView.findViewById(R.id.comment_user_img);
            holder.userName = (TextView) convertView.findViewById(R.id.user_name);
            holder.dateText = (TextView) convertView.findViewById(R.id.comment_date);
            holder.img1 = (ImageView) convertView.findViewById(R.id.img1);
            holder.img2 = (ImageView) convertView.findViewById(R.id.img2);
            holder.img3 = (ImageView) convertView.findViewById(R.id.img3);
            holder.img4 = (ImageView) convertView.findViewById(R.id.img4);
            holder.img5 = (ImageView) convertView.findViewById(R.id.img5);
            holder.contentText = (TextView) convertView.findViewById(R.id.comment_content);
            holder.furnitureList = (HorizontalListView) convertView.findViewById(R.id.comment_furniture_count);
            convertView.setTag(holder);
        } else {
            holder = (CommentItemHolder) convertView.getTag();
        }
        int width = ToolUtil.getDisplayWidth((Activity) context);
        // Integer division runs left to right. Example: a width of 1080 gives 1080*35/144 = 262,
        // then 262*117/175 = 175 pixels.
        holder.furnitureList.getLayoutParams().height = width * 35 / 144 * 117 / 175;
        final ReviewsBean.commentList comment = comments.get(position);

        holder.userName.setText(comment.user_name);
        holder.dateText.setText(comment.add_time);//评论的时间
        holder.contentText.setText(comment.content);//评论的内容

        // The placeholder badge is applied on every bind. It stays when level_id is empty or
        // outside 1 to 5, so a recycled row does not keep another reviewer's badge.
        holder.avatar.setHierarchy(FrescoManager.getRoundGenericDraweeHierarchy(context, R.drawable.badge_sa));
        if (comment.level_id != null && !"".equals(comment.level_id)) {//设置用户级别

            // parseInt throws NumberFormatException for a non-numeric level_id.
            switch (Integer.parseInt(comment.level_id)) {
                case 1:
                    FrescoManager.setImageUri(holder.avatar, "res:// /2130837617");
                    break;
                case 2:
                    FrescoManager.setImageUri(holder.avatar, "res:// /2130837618");
                    break;
                case 3:
                    FrescoManager.setImageUri(holder.avatar, "res:// /2130837619");
                    break;
                case 4:
                    FrescoManager.setImageUri(holder.avatar, "res:// /2130837620");
                    break;
                case 5:
                    FrescoManager.setImageUri(holder.avatar, "res:// /2130837621");
                    break;
            }

        }
        // A rank of 1 to 5 shows that many star views and hides the rest. Other values leave the
        // stars as the recycled row had them, and a non-numeric rank throws.
        if (comment.comment_rank != null && !"".equals(comment.comment_rank)) {
            switch (Integer.parseInt(comment.comment_rank)) {
                case 1:
                    holder.img1.setVisibility(View.VISIBLE);
                    holder.img2.setVisibility(View.GONE);
                    holder.img3.setVisibility(View.GONE);
                    holder.img4.setVisibility(View.GONE);
                    holder.img5.setVisibility(View.GONE);
                    break;
                case 2:
                    holder.img1.setVisibility(View.VISIBLE);
                    holder.img2.setVisibility(View.VISIBLE);
                    holder.img3.setVisibility(View.GONE);
                    holder.img4.setVisibility(View.GONE);
                    holder.img5.setVisibility(View.GONE);
                    break;
                case 3:
                    holder.img1.setVisibility(View.VISIBLE);
                    holder.img2.setVisibility(View.VISIBLE);
                    holder.img3.setVisibility(View.VISIBLE);
                    holder.img4.setVisibility(View.GONE);
                    holder.img5.setVisibility(View.GONE);
                    break;
                case 4:
                    holder.img1.setVisibility(View.VISIBLE);
                    holder.img2.setVisibility(View.VISIBLE);
                    holder.img3.setVisibility(View.VISIBLE);
                    holder.img4.setVisibility(View.VISIBLE);
                    holder.img5.setVisibility(View.GONE);
                    break;
                case 5:
                    holder.img1.setVisibility(View.VISIBLE);
                    holder.img2.setVisibility(View.VISIBLE);
                    holder.img3.setVisibility(View.VISIBLE);
                    holder.img4.setVisibility(View.VISIBLE);
                    holder.img5.setVisibility(View.VISIBLE);
                    break;
            }
        }

        // A new ImageUrlAdapter on every bind keeps the strip from showing the previous row's
        // photos.
        ImageUrlAdapter adapter = new ImageUrlAdapter(context);
        holder.furnitureList.setAdapter(adapter);
        List<String> bigUrls = new ArrayList<String>();
        List<String> smallUrls = new ArrayList<String>();
        // Both lists gain one entry per photo in the same order, so index i in the thumbnail strip
        // matches index i in bigUrls.
        if(comment.pic_list!=null){
            for (ReviewsBean.PicListbean imgUrl : comment.pic_list) {
                bigUrls.add(imgUrl.img);
                smallUrls.add(imgUrl.url);
            }
        }

        adapter.setUrls(smallUrls);
        // The strip is hidden when the review has no photos, including when pic_list is null.
        if (smallUrls.size() == 0) {
            holder.furnitureList.setVisibility(View.GONE);
        } else {
            holder.furnitureList.setVisibility(View.VISIBLE);
        }
        holder.furnitureList.setOnItemClickListener(new CommentPicClickListener(this,bigUrls));//图片的点击事件
        return convertView;
    }

    /**
     * Holds one row's views. It is stored as the row view's tag so getView can reuse it.
     */
    class CommentItemHolder {
        SimpleDraweeView avatar;
        TextView userName;
        TextView dateText;
        ImageView img1;
        ImageView img2;
        ImageView img3;
        ImageView img4;
        ImageView img5;
        TextView contentText;
        HorizontalListView furnitureList;
    }

}
