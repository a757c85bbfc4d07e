package com.solnerio.sdk.widget.pullableview;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.solnerio.sdk.R;

public class PullableHeadView extends RelativeLayout
{

    private SimpleDraweeView pullImage;
    private TextView stateTextView;

    public PullableHeadView(Context context)
    {
        super(context);
        initView(context);
    }

    public PullableHeadView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView(context);
    }

    public PullableHeadView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context)
    {
        // White by default. setHeadBackgroundColor replaces it.
        setBackgroundColor(Color.parseColor("#ffffff"));

        LinearLayout baseLayout = new LinearLayout(context);
        LayoutParams baseParams = new LayoutParams(LayoutParams.FILL_PARENT, PullableUtil.dip2px(context, 100));

        // Pins the 100dp row to the bottom edge, so when the header is taller than 100dp or only
        // partly pulled into view, the image and text show first at the edge nearest the list.
        baseParams.addRule(ALIGN_PARENT_BOTTOM);
        baseLayout.setGravity(Gravity.CENTER);
        baseLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(baseLayout, baseParams);

        pullImage = new SimpleDraweeView(context);

        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse("res:// /" + R.drawable.head_refreshing))
                .build();
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setAutoPlayAnimations(true)
                .build();
        pullImage.setController(controller);
        // Square 80dp image inside the 100dp row, which leaves 10dp above and below it when the
        // row is centered.
        LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(PullableUtil.dip2px(context, 80), PullableUtil.dip2px(context, 80));
        baseLayout.addView(pullImage, imgParams);

        LinearLayout contentLayout = new LinearLayout(context);
        LinearLayout.LayoutParams contentLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // A 10dp left margin separates the text column from the image.
        contentLayoutParams.setMargins(PullableUtil.dip2px(context, 10), 0, 0, 0);
        contentLayout.setGravity(Gravity.CENTER_VERTICAL);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        baseLayout.addView(contentLayout, contentLayoutParams);

        TextView textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        textView.setTextColor(Color.parseColor("#555555"));
        textView.setText("筑就一个梦，眷恋一个家");
        contentLayout.addView(textView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // Kept as a field because it is the only text that setHeadState and setHeadTextColor
        // change after construction.
        stateTextView = new TextView(context);
        stateTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        stateTextView.setTextColor(Color.parseColor("#777777"));
        stateTextView.setText("下拉刷新");
        LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tvParams.setMargins(0, PullableUtil.dip2px(context, 7), 0, 0);
        contentLayout.addView(stateTextView, tvParams);

    }

    /**
     * Only the status line changes here; the top slogan line stays fixed. Switching on a null
     * state throws NullPointerException, and any constant not listed leaves the previous text
     * showing.
     */
    public void setHeadState(PullableUtil.STATE state)
    {
        switch (state)
        {
            case PULL:
                stateTextView.setText("下拉刷新");
                break;
            case RELEASE:
                stateTextView.setText("松开立即刷新...");
                break;
            case REFRESHING:
                stateTextView.setText("正在刷新...");
                break;
            case SUCCESS:
                stateTextView.setText("刷新成功");
                break;
            case FAILED:
                stateTextView.setText("刷新失败");
                break;

            default:
                break;
        }
    }

    public void setHeadPullProgress(float percent)
    {
    }

    public void removeAnimation()
    {
        // Clears only a view animation set on the image. Any animation played by the image's own
        // controller is not affected.
        pullImage.clearAnimation();
    }

    /**
     * Takes a packed ARGB color int, not a resource id, since it goes straight to
     * setBackgroundColor.
     */
    public void setHeadBackgroundColor(int resource)
    {
        setBackgroundColor(resource);
    }

    /**
     * Also takes a color int, and it recolors only the status line, not the slogan above it.
     */
    public void setHeadTextColor(int resource)
    {
        stateTextView.setTextColor(resource);
    }

}
