/*
 * Drives ConvenientBanner in a plain activity. Pages come from a holder creator that shows each
 * item as a TextView. The item list is filled after setPages and announced with
 * notifyDataSetChanged, and automatic turning runs on the main looper's virtual clock. The test
 * then clicks the page view whose cb_item_tag matches the pager's current position, and checks the
 * index the click listener received and the number of indicator dots.
 */
package com.solnerio.sdk.widget.convenientbanner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.solnerio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConvenientBannerTest {
	/**
	 * Set by the click listener; -1 means no click reached it.
	 */
	int clicked = -1;

	@Test
	public void turnsThroughTheItemsAndReportsTheClickedOne() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		ConvenientBanner banner = new ConvenientBanner(activity, null);
		activity.setContentView(banner);
		List<String> ads = new ArrayList<String>();
		banner.setPages(new CBViewHolderCreator() {
			public Object createHolder() {
				return new CBPageAdapter.Holder() {
					TextView view;

					public View createView(Context context) {
						return view = new TextView(context);
					}

					public void UpdateUI(Context context, int position, Object data) {
						view.setText((String) data);
					}
				};
			}
		}, ads);
		banner.setPageIndicator(new int[] { R.drawable.home_banner_unselect, R.drawable.home_banner_select });
		banner.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(int position) {
				clicked = position;
			}
		});
		// The list handed to setPages is filled only now, and notifyDataSetChanged must follow for
		// the banner to pick up the three items.
		ads.addAll(Arrays.asList("a", "b", "c"));
		banner.notifyDataSetChanged();
		banner.startTurning(4000);
		// With a 4000 ms turn, 8500 ms of virtual time holds two turns (at 4000 and 8000), moving
		// the shown item from "a" to "c".
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(8500));

		ViewPager pager = (ViewPager) banner.findViewById(R.id.cbLoopViewPager);
		// The pager's position modulo the 3 items is compared with each child's tag, which holds
		// the item index, to find the page on screen.
		for (int i = 0; i < pager.getChildCount(); i++)
			if (pager.getChildAt(i).getTag(R.id.cb_item_tag).equals(pager.getCurrentItem() % 3))
				pager.getChildAt(i).performClick();
		assertEquals(2, clicked); // two turns from "a"
		// One indicator dot per item gives 3.
		assertEquals(3, ((android.view.ViewGroup) banner.findViewById(R.id.loPageTurningPoint)).getChildCount());
	}
}
