/*
 * Shows a full-screen, swipeable gallery of the image URLs passed in the launching Intent, opening
 * at a given position. onCreate binds the views, reads the "TAG_IMGS" list and "TAG_INDEX"
 * position, hands the list to a DescriptionPagerAdapter (built with a CloseClickListener), jumps
 * to the start page and writes a styled "position/total" counter. An ImagePageListener is
 * registered for page changes, and a click on the pager finishes the activity.
 */
package com.solnerio.ui.mlldescription;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import com.solnerio.R;
import com.solnerio.detail.adapter.DescriptionPagerAdapter;
import com.solnerio.sdk.widget.convenientbanner.transforms.AccordionTransformer;
import com.solnerio.ui.BaseActivity;
import com.solnerio.utils.SizeUtil;

import java.util.List;

public class GoodsDescriptionImageActivity extends BaseActivity
    implements View.OnClickListener
{

    private ViewPager viewPager;
    DescriptionPagerAdapter adapter;
    private List<String> imageUrls;
    private int currentIndex;
    private Context context;

    static final String INDEX_EXTRA = "TAG_INDEX";
    static final String IMGS_EXTRA = "TAG_IMGS";
    TextView indexTextView;

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        makeFullScreen();
        setContentView(R.layout.activity_goods_description_img);
        bindViews();
        initParams();
        // Must run before formatCounter, because it sets context, which the SizeUtil.toPixels
        // calls need.
        readIntentData();
        adapter = new DescriptionPagerAdapter(getApplicationContext(), new CloseClickListener(this));
        viewPager.setPageTransformer(true, new AccordionTransformer());
        viewPager.setAdapter(adapter);
        adapter.setUrls(imageUrls);
        viewPager.setCurrentItem(currentIndex);
        // The counter is 1-based: index 2 in a list of 5 gives "3/5". A missing "TAG_INDEX" leaves
        // -1, which gives "0/5".
        indexTextView.setText(formatCounter((currentIndex + 1) + "/" + adapter.getCount()));
        adapter.notifyDataSetChanged();
        viewPager.addOnPageChangeListener(new ImagePageListener(this));
        viewPager.setOnClickListener(this);
    }

    private void bindViews()
    {
        viewPager = (ViewPager)findViewById(R.id.goods_img_viewpager);
        indexTextView = (TextView)findViewById(R.id.viewPager_txtview);
    }

    protected void initParams()
    {
        super.initParams();
    }

    private void readIntentData()
    {
        context = this;
        imageUrls = getIntent().getStringArrayListExtra("TAG_IMGS");
        // Falls back to -1 when the extra is absent.
        currentIndex = getIntent().getIntExtra("TAG_INDEX", -1);
    }

    Spannable formatCounter(String viewPagerCounterText)
    {
        // Text before the first "/" (the position) gets size 17 and everything from the slash on
        // gets size 11. For "3/5", chars 0..1 are large and 1..3 are small. Flag 33 is
        // Spannable.SPAN_EXCLUSIVE_EXCLUSIVE.
        String viewPagerCounters[] = viewPagerCounterText.split("/");
        Spannable textSpan = new SpannableString(viewPagerCounterText);
        textSpan.setSpan(new AbsoluteSizeSpan(SizeUtil.toPixels(17F, context)), 0, viewPagerCounters[0].length(), 33);
        textSpan.setSpan(new AbsoluteSizeSpan(SizeUtil.toPixels(11F, context)), viewPagerCounters[0].length(), viewPagerCounterText.length(), 33);
        return textSpan;
    }

    /**
     * Any click on the pager itself closes the gallery.
     */
    public void onClick(View arg0)
    {
        finish();
    }

}
