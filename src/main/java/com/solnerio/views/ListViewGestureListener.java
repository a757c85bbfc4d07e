/*
 * Gesture listener for HorizontalListView. Down and fling events go straight to the list view.
 * Scrolls add the horizontal distance to its pending nextX offset and request a layout that moves
 * the children. Taps and long presses hit-test the visible children in screen coordinates and
 * report the adapter position of the first child hit to the registered listeners.
 */
package com.solnerio.views;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class ListViewGestureListener extends GestureDetector.SimpleOnGestureListener
{
	final HorizontalListView listView;

	ListViewGestureListener(HorizontalListView horizontalListView)
	{
		super();
		this.listView = horizontalListView;
	}

	@Override
	public boolean onDown(MotionEvent e)
	{
		return this.listView.onDown();
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
	{
		return this.listView.onFling(velocityX);
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
	{
		synchronized(this.listView)
		{
			// distanceX is positive when the finger moves left, so the content advances; nextX is
			// updated under the same lock used for dataChanged.
			this.listView.nextX += (int) distanceX;
		}
		this.listView.requestLayout();

		return true;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e)
	{
		for(int i = 0; i < this.listView.getChildCount(); i++)
		{
			View child = this.listView.getChildAt(i);
			if(this.isTouchOnView(e, child))
			{
				if(this.listView.onItemClickListener != null)
				{
					// The visible child i maps to adapter position leftViewIndex + 1 + i, e.g.
					// leftViewIndex -1 and i = 2 give position 2.
					this.listView.onItemClickListener.onItemClick(this.listView, child, this.listView.leftViewIndex + 1 + i, this.listView.adapter.getItemId(this.listView.leftViewIndex + 1 + i));
				}
				if(this.listView.onItemSelectedListener != null)
				{
					this.listView.onItemSelectedListener.onItemSelected(this.listView, child, this.listView.leftViewIndex + 1 + i, this.listView.adapter.getItemId(this.listView.leftViewIndex + 1 + i));
				}
				// Stops at the first child that contains the touch, so only one item is reported
				// per tap.
				break;
			}
		}
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e)
	{
		int childcount = this.listView.getChildCount();
		for(int i = 0; i < childcount; i++)
		{
			View itemview = this.listView.getChildAt(i);
			if(this.isTouchOnView(e, itemview))
			{
				if(this.listView.onItemLongClickListener != null)
				{
					// Uses the same position mapping as a tap; when no listener is set, the long
					// press is ignored.
					this.listView.onItemLongClickListener.onItemLongClick(this.listView, itemview, this.listView.leftViewIndex + 1 + i, this.listView.adapter.getItemId(i + (this.listView.leftViewIndex + 1)));
				}
				break;
			}
		}
	}

	private boolean isTouchOnView(MotionEvent event, View child)
	{
		Rect rect = new Rect();
		int[] location = new int[2];
		// Both the child bounds and the raw event point are in screen coordinates, so the test
		// holds whatever the scroll offset or parent position.
		child.getLocationOnScreen(location);
		int left = location[0];
		int right = left + child.getWidth();
		int top = location[1];
		int bottom = top + child.getHeight();
		rect.set(left, top, right, bottom);//获取子view的矩形边界
		return rect.contains((int) event.getRawX(), (int) event.getRawY());//event原始坐标,(相对于屏幕左上角)
	}
}
