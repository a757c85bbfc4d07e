package com.solnerio.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.solnerio.R;

import java.util.Arrays;
import java.util.List;

/**
 * Dialog that slides a list of item buttons and a cancel button in from the bottom of the screen.
 */
public class ActionSheet extends Dialog implements View.OnClickListener
{

	/**
	 * Id 10 lets onClick tell overlay taps from button clicks; item ids start at 101, so the two
	 * never overlap.
	 */
	private static final int OVERLAY_ID = 10;

	/**
	 * Cancel id is 100, one below the first item id 101, so onClick can tell cancel from every
	 * item.
	 */
	private static final int CANCEL_ID = OVERLAY_ID + 90;

	/** Animation duration in milliseconds. */
	private static final int SHOW_ANIM_DURATION = 300;

	/**
	 * Also the delay before DismissTask runs, so the window closes just as the slide-out ends.
	 */
	private static final int HIDE_ANIM_DURATION = 300;

	/** The cancel text string. */
	private String cancelText = "";

	/** Whether a click on the overlay dismisses the sheet. */
	private boolean cancelable;

	/** The list of other item strings. */
	private List<String> items;

	/** The item click listener. */
	private ActionSheetListener listener;

	/** The content view. */
	private View rootView;

	/** The style for the action sheet. */
	private Style style;

	/** The sheet layout. */
	private LinearLayout sheetLayout;

	/** The overlay view. */
	private View overlay;

	private final Context context;

	/**
	 * True while hidden. showSheet sets it false and DismissTask sets it back, which blocks a
	 * second show before the first has closed.
	 */
	boolean canShow = true;

	public ActionSheet(Context context)
	{
		// The overlay and sheet fill the dialog window, with no title bar above them.
		super(context, android.R.style.Theme_Light_NoTitleBar);

		this.context = context;

		this.initialize();
		getWindow().setGravity(Gravity.BOTTOM);

		// A fully transparent window background, so the only dimming comes from the overlay view.
		Drawable d = new ColorDrawable();//去background灰色遮罩
		d.setAlpha(0);
		getWindow().setBackgroundDrawable(d);
	}

	/**
	 * Loads the actual custom theme.
	 */
	private void initialize()
	{
		// The context must be an Activity, because the cast below fails otherwise. The focused
		// view's keyboard is hidden before the sheet covers the screen.
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if(imm.isActive())//隐藏软键盘
		{
			View v = ((Activity) context).getCurrentFocus();
			if(v != null)
			{
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			}
		}
		// Style must load first and createContentView must assign overlay and sheetLayout before
		// the animations start. The animations play when the views are first drawn, after
		// showSheet.
		this.style = this.loadStyle();
		this.rootView = this.createContentView();

		this.overlay.startAnimation(this.createFadeInAnimation());
		this.sheetLayout.startAnimation(this.createSlideInAnimation());
	}

	private Animation createSlideInAnimation()
	{
		// Y moves from one own height below its final position (1) to its final position (0), so
		// the sheet rises from the bottom edge.
		Animation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
		anim.setDuration(ActionSheet.SHOW_ANIM_DURATION);
		return anim;
	}

	private Animation createFadeInAnimation()
	{
		Animation anim = new AlphaAnimation(0, 1);
		anim.setDuration(ActionSheet.SHOW_ANIM_DURATION);
		return anim;
	}

	private Animation createSlideOutAnimation()
	{
		// fillAfter keeps the sheet off-screen until dismiss() runs, so it does not jump back for
		// a frame.
		Animation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
		anim.setDuration(ActionSheet.HIDE_ANIM_DURATION);
		anim.setFillAfter(true);
		return anim;
	}

	private Animation createFadeOutAnimation()
	{
		Animation anim = new AlphaAnimation(1, 0);
		anim.setDuration(ActionSheet.HIDE_ANIM_DURATION);
		anim.setFillAfter(true);
		return anim;
	}

	/**
	 * Creates the content view for this dialog.
	 *
	 * @return the content view
	 */
	private View createContentView()
	{
		// Create the layout and set its params
		FrameLayout main = new FrameLayout(this.context);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		params.gravity = Gravity.BOTTOM;
		main.setLayoutParams(params);

		// Create and configure the overlay view
		this.overlay = new View(this.context);
		this.overlay.setLayoutParams(new android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT));
		// Alpha 136 of 255 gives black at about 53% opacity.
		this.overlay.setBackgroundColor(Color.argb(136, 0, 0, 0));
		this.overlay.setId(ActionSheet.OVERLAY_ID);
		this.overlay.setOnClickListener(this);

		// Create and configure the sheet layout
		this.sheetLayout = new LinearLayout(this.context);
		FrameLayout.LayoutParams sheetParams = new FrameLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		sheetParams.gravity = Gravity.BOTTOM;
		this.sheetLayout.setLayoutParams(sheetParams);
		this.sheetLayout.setOrientation(LinearLayout.VERTICAL);

		// The overlay is added first, so the sheet draws on top and takes touches in its own area.
		// Touches elsewhere reach the overlay.
		main.addView(this.overlay);
		main.addView(this.sheetLayout);

		return main;
	}

	/**
	 * Builds the buttons and adds them to the sheet.
	 */
	private void buildButtons()
	{
		// Appends buttons to sheetLayout without removing existing children. The cancel button is
		// created only here, so it appears only after setOtherItems gets a non-empty list.
		if(this.items != null && this.items.size() > 0)
		{
			for(int i = 0; i < this.items.size(); i++)
			{
				Button b = new Button(this.context);
				// Ids are 100 + i + 1; for example item 0 gets 101 and item 2 gets 103. onClick
				// subtracts 101 to get the index back.
				b.setId(100 + i + 1);
				b.setOnClickListener(this);

				// setBackground exists only from API 16; older versions use setBackgroundDrawable.
				if(Build.VERSION.SDK_INT < 16)
				{
					b.setBackgroundDrawable(this.getItemBackground(this.items.toArray(new String[this.items.size()]), i));
				}
				else
				{
					b.setBackground(this.getItemBackground(this.items.toArray(new String[this.items.size()]), i));
				}

				b.setText(this.items.get(i));
				b.setTextColor(this.style.itemTextColor);
				b.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
				// The first item has no top margin; each later item is spaced by itemMargin.
				if(i > 0)
				{
					LinearLayout.LayoutParams params = this.createItemLayoutParams();
					params.topMargin = this.style.itemMargin;
					this.sheetLayout.addView(b, params);
				}
				else
				{
					this.sheetLayout.addView(b);
				}
			}
		}
		Button b = new Button(this.context);
		b.getPaint().setFakeBoldText(true);
		b.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		b.setId(ActionSheet.CANCEL_ID);
		if(Build.VERSION.SDK_INT < 16)
		{
			b.setBackgroundDrawable(this.style.cancelBackground);
		}
		else
		{
			b.setBackground(this.style.cancelBackground);
		}

		// cancelText is read now, so setCancelText must be called before setOtherItems to take
		// effect.
		b.setText(this.cancelText);
		b.setTextColor(this.style.cancelTextColor);
		b.setOnClickListener(this);

		LinearLayout.LayoutParams params = this.createItemLayoutParams();
		params.topMargin = this.style.cancelMargin;
		this.sheetLayout.addView(b, params);
		if(Build.VERSION.SDK_INT < 16)
		{
			this.sheetLayout.setBackgroundDrawable(this.style.sheetBackground);
		}
		else
		{
			this.sheetLayout.setBackground(this.style.sheetBackground);
		}
		this.sheetLayout.setPadding(this.style.padding, this.style.padding, this.style.padding, this.style.padding);
	}

	private LinearLayout.LayoutParams createItemLayoutParams()
	{
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		return params;
	}

	/**
	 * Gets the item background.
	 *
	 * @param items
	 *              the items
	 * @param index
	 *              the index
	 * @return the item background
	 */
	private Drawable getItemBackground(String[] items, int index)
	{
		// One item takes the single background. Two take top and bottom. More take top, then
		// middles, then bottom; with 4 items that is top, middle, middle, bottom. An empty array
		// returns null.
		if(items.length == 1)
		{
			return this.style.singleItemBackground;
		}
		else if(items.length == 2)
		{
			switch(index)
			{
				case 0:
					return this.style.topItemBackground;
				case 1:
					return this.style.bottomItemBackground;
			}
		}
		else if(items.length > 2)
		{
			return index == 0 ? this.style.topItemBackground : index == items.length - 1 ? this.style.bottomItemBackground : this.style.getMiddleItemBackground();
		}
		return null;
	}

	/**
	 * Shows the sheet.
	 */
	public void showSheet()
	{
		// The content view is set after show(), once the window exists.
		if(canShow)
		{
			this.show();
			getWindow().setContentView(this.rootView);
			canShow = false;
		}
	}

	/**
	 * Hides the sheet.
	 */
	public void dismissSheet()
	{
		if(!canShow)
		{
			startDismiss();
		}
	}

	private void startDismiss()
	{
		this.sheetLayout.startAnimation(this.createSlideOutAnimation());
		this.overlay.startAnimation(this.createFadeOutAnimation());
		// DismissTask runs on the Timer's thread. Dialog.dismiss posts to the dialog's own thread
		// when called from elsewhere.
		new java.util.Timer().schedule(new DismissTask(this), HIDE_ANIM_DURATION);//延迟dismiss();
	}

	/**
	 * Sets the cancel text.
	 *
	 * @param text
	 *        the cancel text
	 * @return the current {@link ActionSheet} instance
	 */
	public ActionSheet setCancelText(String text)
	{
		this.cancelText = text;
		return this;
	}

	/**
	 * Sets the cancel text from a resource id.
	 * <p>
	 * This method calls the context's {@link android.content.res.Resources#getString(int) Resources.getString()} method to resolve the string.
	 * </p>
	 *
	 * @param id
	 *           the id for a string resource
	 * @return the current {@link ActionSheet} instance
	 */
	public ActionSheet setCancelTextRes(int id)
	{
		String text = this.context.getString(id);
		return this.setCancelText(text);
	}

	/**
	 * Sets whether a click on the overlay dismisses the sheet.
	 *
	 * @param cancelable
	 *           true to dismiss on an overlay click
	 * @return the current {@link ActionSheet} instance
	 */
	public ActionSheet setCancelableOnTouch(boolean cancelable)
	{
		this.cancelable = cancelable;
		return this;
	}

	/**
	 * Sets the item strings.
	 *
	 * @param strings
	 *                  the item strings
	 * @return the current {@link ActionSheet} instance
	 */
	public ActionSheet setOtherItems(String... strings)
	{
		// Null or empty input is ignored: items stay as they were and no buttons, not even cancel,
		// are built.
		if(strings != null && strings.length != 0)
		{
			// Arrays.asList wraps the array, so later writes to the array show through in items.
			List<String> list = Arrays.asList(strings);
			this.items = list;
			this.buildButtons();
		}
		return this;
	}

	/**
	 * Sets the item strings.<br>
	 *
	 * @param items
	 *            A list containing the strings for the items.
	 * @return the current {@link ActionSheet} instance
	 */
	public ActionSheet setOtherItems(List<String> items)
	{
		if(items != null && items.size() != 0)
		{
			this.items = items;
			this.buildButtons();
		}
		return this;
	}

	/**
	 * Sets the list listener.
	 *
	 * @param listener
	 *           the listener
	 * @return the current {@link ActionSheet} instance
	 */
	public ActionSheet setOnItemClickListener(ActionSheetListener listener)
	{
		this.listener = listener;
		return this;
	}

	/**
	 * Loads the custom style defined in the theme.
	 *
	 * @return the loaded style
	 */
	private Style loadStyle()
	{
		Style style = new Style(this.context);
		// Indexes 0 to 11 are positions in R.styleable.ActionSheet. Each value falls back to the
		// Style default when it is absent from the theme.
		TypedArray ta = this.context.getTheme().obtainStyledAttributes(null, R.styleable.ActionSheet, R.attr.actionSheetStyle, 0);

		Drawable d = ta.getDrawable(0);
		if(d != null)
		{
			style.sheetBackground = d;
		}

		d = ta.getDrawable(1);
		if(d != null)
		{
			style.cancelBackground = d;
		}

		d = ta.getDrawable(2);
		if(d != null)
		{
			style.topItemBackground = d;
		}

		d = ta.getDrawable(3);
		if(d != null)
		{
			style.middleItemBackground = d;
		}

		d = ta.getDrawable(4);
		if(d != null)
		{
			style.bottomItemBackground = d;
		}

		d = ta.getDrawable(5);
		if(d != null)
		{
			style.singleItemBackground = d;
		}

		style.cancelTextColor = ta.getColor(6, style.cancelTextColor);

		style.itemTextColor = ta.getColor(7, style.itemTextColor);

		// getDimension returns pixels as a float, which the cast truncates.
		style.padding = (int) ta.getDimension(8, style.padding);

		style.itemMargin = (int) ta.getDimension(9, style.itemMargin);

		style.cancelMargin = (int) ta.getDimension(10, style.cancelMargin);

		style.textSize = ta.getDimensionPixelSize(11, (int) style.textSize);

		// Every read must happen before recycle; the TypedArray must not be used after it.
		ta.recycle();

		return style;
	}

	/**
	 * Triggered when an item has been clicked.
	 */
	@Override
	public void onClick(View v)
	{
		// Overlay taps do nothing unless cancelable. Any other click dismisses first, and only
		// item clicks reach the listener, with index id - 101; for example id 103 gives 2.
		if(v.getId() != ActionSheet.OVERLAY_ID || this.cancelable)
		{
			this.dismissSheet();
			if(v.getId() != ActionSheet.CANCEL_ID && v.getId() != ActionSheet.OVERLAY_ID)
			{
				if(this.listener != null)
				{
					this.listener.onItemClick(v.getId() - 1 - 100);
				}
			}
		}
	}

	/**
	 * Receives the index of the clicked item.
	 */
	public interface ActionSheetListener
	{
		/**
		 * index is zero-based, in the order the items were set.
		 */
		void onItemClick(int index);
	}

	/**
	 * The actual style class.
	 */
	private class Style
	{

		/** The dialog's context. */
		private final Context context;

		private Drawable sheetBackground;

		private Drawable cancelBackground;

		private Drawable topItemBackground;

		private Drawable middleItemBackground;

		private Drawable bottomItemBackground;

		private Drawable singleItemBackground;

		private int cancelTextColor;

		private int itemTextColor;

		private int padding;

		private int itemMargin;

		private int cancelMargin;

		private float textSize;

		/**
		 * Instantiates a new style.
		 *
		 * @param context
		 */
		public Style(Context context)
		{
			this.context = context;

			//defaults
			this.sheetBackground = new ColorDrawable(0);
			this.cancelBackground = new ColorDrawable(Color.GRAY);
			this.topItemBackground = this.middleItemBackground = this.bottomItemBackground = this.singleItemBackground = new ColorDrawable(Color.GRAY);
			this.cancelTextColor = this.context.getResources().getColor(R.color.map_btn_1);
			this.itemTextColor = this.context.getResources().getColor(R.color.map_btn_1);
			this.padding = this.toPixels(15);
			this.itemMargin = this.toPixels(2);
			this.cancelMargin = this.toPixels(10);
			this.textSize = this.toPixels(16);//only for loadStyle method
		}

		/**
		 * Truncates rather than rounds; for example 15 dp at density 1.5 gives 22, not 23.
		 */
		private int toPixels(int dp)
		{
			return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, this.context.getResources().getDisplayMetrics());
		}

		/**
		 * Gets the middle item background, reloading a state list drawable from the theme on each call.
		 *
		 * @return the middle item background
		 */
		public Drawable getMiddleItemBackground()
		{
			// A state list is reloaded so each middle button gets its own instance, because views
			// sharing one drawable share its pressed state. Other drawables are shared by all
			// middle buttons.
			if(this.middleItemBackground instanceof StateListDrawable)
			{
				TypedArray ta = this.context.getTheme().obtainStyledAttributes(null, R.styleable.ActionSheet, R.attr.actionSheetStyle, 0);

				this.middleItemBackground = ta.getDrawable(3);

				ta.recycle();
			}

			return this.middleItemBackground;
		}
	}

}
