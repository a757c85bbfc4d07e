/*
 * Keeps a static, process-wide list of open activities in the order they were added, with the
 * newest at the tail. Callers use it to trim duplicate screens, to test which class is on top and
 * to close everything at once. addActivity2Task appends, and destoryActivity4Task drops an
 * activity only when it is the tail. finishOtherActity reads the two configured class-name lists
 * to decide which older copies of a class to finish.
 */
package com.solnerio.sdk.manager;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Activity管理器
 *
 */
public class ActivityTaskManager {
	
	private static ArrayList<String> singelList = new ArrayList<String>();
	private static ArrayList<String> twicelList = new ArrayList<String>();
	
	/**
	 * Replaces the class names whose earliest listed instance is finished when a new one arrives.
	 * A null or empty argument leaves the current list untouched, so this setter cannot empty it.
	 */
	public static void setSingelList(ArrayList<String> singelList){
		if(singelList!=null&&singelList.size()>0){
			ActivityTaskManager.singelList.clear();
		ActivityTaskManager.singelList.addAll(singelList);
		}
	}
	
	/**
	 * Replaces the class names for which only the most recently added instance is kept. Null or
	 * empty input is ignored in the same way.
	 */
	public static void setTwicelList(ArrayList<String> twicelList){
		if(twicelList!=null&&twicelList.size()>0){
			ActivityTaskManager.twicelList.clear();
		ActivityTaskManager.twicelList.addAll(twicelList);
		}
	}
	
	/**
	 * activity集合
	 */
	private static List<Activity> mList = new LinkedList<Activity>();
	
	/**
	 * 将需要关闭的Activity加入集合
	 * @param activity
	 */
	public static final void addActivity2Task (Activity activity)
	{
	    mList.add(activity);
	    
	    Log.e("addActivity2Task", activity.getClass().getName());
	}
	
	/**
	 * 若Activity位于集合末尾，则将其从集合删除（不关闭）
	 * @param activity
	 */
	public static final void destoryActivity4Task (Activity activity)
	{
	    // 判断参数中的Activity是否为集合中最后一个
	    if(mList.size()>0 && mList.get(mList.size() - 1) == activity)
	    {
	        // The identity check above means an activity that is not the tail, or was never added,
	        // stays in the list.
	        Log.e("destoryActivity4Task", activity.getClass().getName());
	        // 将此Activity从集合中删除
	        mList.remove(mList.size() - 1);
	    }
	}
	
	/**
	 * 关闭与activity同类的其他Activity（singelList中的关闭第一个，twicelList中的只保留最后一个）
	 * @param activity
	 */
	public static final void finishOtherActity(Activity activity){
		// For a class in singelList, this finishes and removes the first entry in insertion order
		// whose class name matches. The break right after removal keeps the for-each iterator from
		// continuing over a list it just changed.
		for(Activity activity2:mList){
			if(activity2!=null&&TextUtils.equals(activity.getClass().getName(), activity2.getClass().getName())){
				if(singelList.contains(activity.getClass().getName())){
					Log.e( activity.getClass().getName(),  "finish");
					activity2.finish();
					mList.remove(activity2);
					break;
				}
			}
		}
		ArrayList<Activity> removeList = new ArrayList<Activity>();
		// Collects every listed instance of the class. If there are two or more, all but the last
		// added are finished; for example, A1, B, A2, A3 finishes A1 and A2 and keeps A3.
		if(twicelList.contains(activity.getClass().getName())){
			for(Activity activity2:mList){
				if(activity2!=null&&	 twicelList.contains(activity2.getClass().getName())){
					if(TextUtils.equals(activity.getClass().getName(), activity2.getClass().getName())){
						removeList.add(activity2);
					}
				}
			}
		}
		if(removeList.size()>1){
			// Dropping the tail of removeList spares the newest instance. The removals below read
			// from removeList, so mList is not changed while it is being iterated.
			removeList.remove(removeList.size()-1);
			for(Activity  activity2:removeList){
				Log.e("GooddescriptionActivity", "finish");
				activity2.finish();
				mList.remove(activity2);
			}
		}
		removeList.clear();
	}

	/**
	 * 判断activity是不是在前台
	 * @param activity
	 * @return
	 */
	public static boolean isActivityForeground(Activity activity){
		if(mList==null||mList.size()<=0||activity==null){
			return false;
		}
		
		// Compares class names, not instances, so any activity of the same class as the tail
		// counts as foreground.
		return mList.get(mList.size()-1).getClass().getName().equals(activity.getClass().getName());
	}
	
	/**
	 * 关闭集合中的全部Activity
	 */
	public static final void removeAllActivity4Task ()
	{
	    Activity mActivity = null;
	    for(int i=0; i<mList.size(); i++)
	    {
	        mActivity = mList.get(i);
	        if(mActivity != null)
	        {
	            mActivity.finish();
	        }
	    }		
	    // Clearing only after the loop keeps the indices stable while each activity is finished.
	    mList.clear();
	}
}
