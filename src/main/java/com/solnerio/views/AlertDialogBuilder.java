/*
 * Builds a custom alert dialog from the view_alertdialog layout, with an optional title, message,
 * phone line, remote image and up to two buttons. create() must run first, because it inflates the
 * views and creates the dialog that every setter and setCancelable dereference. Each setter writes
 * its text into a view and raises a matching has-flag, while the views stay hidden. show() then
 * runs applyVisibility to reveal only the flagged views and pick button backgrounds. Button clicks
 * go to small listener classes that keep this builder and dismiss its package-visible dialog field
 * before or after forwarding the click.
 */
package com.solnerio.views;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solnerio.R;
import com.solnerio.sdk.activity.SDKBaseActivity;
import com.solnerio.sdk.manager.FrescoManager;
import com.solnerio.sdk.utils.ToolUtil;

/**
 * 自定义AlertDialog
 */
public class AlertDialogBuilder
{
	/**
	 * Host activity; show() also casts it to SDKBaseActivity to check that it is in the
	 * foreground.
	 */
	private final Activity activity;

	private TextView titleView;
	private TextView messageView;
	private TextView phoneView;
	private SimpleDraweeView contentImage;
	private Button negativeButton;
	private Button positiveButton;
	private ImageView dividerView;

	/**
	 * Has-flags record which parts were set; applyVisibility reads them at show() time, so the
	 * order of setter calls does not matter.
	 */
	private boolean hasTitle = false;
	private boolean hasMessage = false;
	private boolean hasPhone = false;
	private boolean hasImage = false;
	private String imageUrl = null;

	private boolean hasPositive = false;
	private boolean hasNegative = false;

	/**
	 * Package-visible so the listener classes can dismiss it; it is null until create() runs.
	 */
	Dialog dialog;

	public AlertDialogBuilder(Activity app)
	{
		this.activity = app;
	}

	public AlertDialogBuilder create()
	{
		// Every part starts GONE so that only what the setters flag appears, even though the
		// layout holds every view.
		View layout = LayoutInflater.from(this.activity).inflate(R.layout.view_alertdialog, null);
		LinearLayout wholeLayout = (LinearLayout) layout.findViewById(R.id.lLayout_bg);
		this.titleView = (TextView) layout.findViewById(R.id.txt_title);
		this.titleView.setVisibility(View.GONE);
		this.messageView = (TextView) layout.findViewById(R.id.txt_msg);
		this.messageView.setVisibility(View.GONE);
		this.phoneView = (TextView) layout.findViewById(R.id.txt_phone);
		this.phoneView.setVisibility(View.GONE);
		this.contentImage = (SimpleDraweeView) layout.findViewById(R.id.content_image);
		this.contentImage.setVisibility(View.GONE);
		this.negativeButton = (Button) layout.findViewById(R.id.btn_neg);
		this.negativeButton.setVisibility(View.GONE);
		this.positiveButton = (Button) layout.findViewById(R.id.btn_pos);
		this.positiveButton.setVisibility(View.GONE);
		this.dividerView = (ImageView) layout.findViewById(R.id.img_line);
		this.dividerView.setVisibility(View.GONE);

		this.dialog = new Dialog(this.activity, R.style.AlertDialogStyle);
		this.dialog.setContentView(layout);
		// The dialog is 75% of the display width, e.g. 1080 px wide gives (int) 810.0 = 810 px,
		// and its height wraps the content.
		wholeLayout.setLayoutParams(new FrameLayout.LayoutParams((int) (ToolUtil.getDisplayWidth(this.activity) * 0.75), ViewGroup.LayoutParams.WRAP_CONTENT));

		return this;
	}

	public AlertDialogBuilder setTitle(String title)
	{
		this.hasTitle = true;
		if("".equals(title))
		{
			this.titleView.setText("");
		}
		else
		{
			this.titleView.setText(title);
		}
		return this;
	}

	public AlertDialogBuilder setMessage(String msg)
	{
		this.hasMessage = true;
		if("".equals(msg))
		{
			this.messageView.setText("");
		}
		else
		{
			this.messageView.setText(msg);
		}
		return this;
	}

	/**
	 * @param msg     文本信息
	 * @param gravity 对齐方式，参照{@link android.view.Gravity}(如居中：Gravity.CENTER)
	 * @return 当前实例
	 */
	public AlertDialogBuilder setMessage(String msg, int gravity)
	{
		this.hasMessage = true;
		if("".equals(msg))
		{
			this.messageView.setText("");
		}
		else
		{
			this.messageView.setText(msg);
		}
		this.messageView.setGravity(gravity);
		return this;
	}

	public AlertDialogBuilder setPhone(String phone)
	{
		this.hasPhone = true;
		if("".equals(phone))
		{
			this.phoneView.setText("");
		}
		else
		{
			this.phoneView.setText(phone);
		}
		return this;
	}

	public AlertDialogBuilder setConfirmMessage(String msg)
	{
		this.hasMessage = true;

		if("".equals(msg))
		{
			this.messageView.setText("");
		}
		else
		{
			this.messageView.setText(msg);
		}
		// The ems cap stops the message from widening the dialog; centring suits a short
		// confirmation line.
		this.messageView.setMaxEms(200);
		this.messageView.setGravity(Gravity.CENTER);

		// Uses the negative button as the only button; applyVisibility then gives it the
		// single-button background because no positive button is set.
		this.hasNegative = true;
		this.negativeButton.setTextColor(Color.parseColor("#3ea3ff"));
		this.negativeButton.setText("确定");
		// The click only closes the dialog and runs no callback.
		this.negativeButton.setOnClickListener(new DismissClickListener(this));

		return this;
	}

	public AlertDialogBuilder setConfirmWithMessage(String title, String msg, View.OnClickListener listener)
	{
		this.hasTitle = true;
		if("".equals(title))
		{
			this.titleView.setText("");
		}
		else
		{
			this.titleView.setText(title);
		}

		this.hasMessage = true;
		if("".equals(msg))
		{
			this.messageView.setText("");
		}
		else
		{
			this.messageView.setText(msg);
		}
		this.messageView.setMaxEms(200);
		this.messageView.setGravity(Gravity.CENTER);

		this.hasNegative = true;
		this.negativeButton.setTextColor(Color.parseColor("#3ea3ff"));
		this.negativeButton.setText("确定");
		// The dialog is dismissed before the caller's listener runs, and a null listener is
		// skipped.
		this.negativeButton.setOnClickListener(new DismissAfterClickListener(this, listener));

		return this;
	}

	public AlertDialogBuilder setKickedOffMessage(View.OnClickListener listener)
	{
		this.hasMessage = true;

		// Fixed message shown when the account is forced to log out on this device.
		this.messageView.setText("你的账号已经在其它设备登录，此设备账户被迫退出。");
		this.messageView.setMaxEms(200);
		this.messageView.setGravity(Gravity.CENTER);
		this.hasNegative = true;
		this.negativeButton.setTextColor(Color.parseColor("#3ea3ff"));
		this.negativeButton.setText("确定");
		// Not cancelable, so the back key and outside touches cannot close it; only the button
		// does.
		this.setCancelable(false);
		// The listener runs first (null allowed) and the dialog is dismissed afterwards.
		this.negativeButton.setOnClickListener(new ClickThenDismissListener(this, listener));

		return this;
	}

	public AlertDialogBuilder setImageUrl(String imageUrl)
	{
		this.hasImage = true;
		// An empty URL clears the flag but leaves any URL stored by an earlier call.
		if("".equals(imageUrl))
		{
			this.hasImage = false;
		}
		else
		{
			this.imageUrl = imageUrl;
		}
		return this;
	}

	public AlertDialogBuilder setCancelable(boolean bool)
	{
		// Goes straight to the dialog, so create() must have run first.
		this.dialog.setCancelable(bool);
		return this;
	}

	public AlertDialogBuilder setPositiveButton(String title, View.OnClickListener listener)
	{
		this.hasPositive = true;
		if("".equals(title))
		{
			this.positiveButton.setText("");
		}
		else
		{
			this.positiveButton.setText(title);
		}
		// The listener is called with no null check, before the dialog is dismissed.
		this.positiveButton.setOnClickListener(new CallbackThenDismissListener(this, listener));

		return this;
	}

	public AlertDialogBuilder setNegativeButton(String title, View.OnClickListener listener)
	{

		this.hasNegative = true;
		if("".equals(title))
		{
			this.negativeButton.setText("");
		}
		else
		{
			this.negativeButton.setText(title);
		}
		// Same order as the positive button: the caller's listener runs first, then the dialog is
		// dismissed.
		this.negativeButton.setOnClickListener(new ForwardThenDismissListener(this, listener));

		return this;
	}

	/**
	 * 根据hasXXX来设置对应的View是否显示
	 */
	private void applyVisibility()
	{
		//若标题和文本都没有设置则显示空标题
		if(!this.hasTitle && !this.hasMessage)
		{
			// With neither title nor message set, an empty title is shown so the dialog still has
			// a header.
			this.titleView.setText("");
			this.titleView.setVisibility(View.VISIBLE);
		}
		if(this.hasTitle)
		{
			this.titleView.setVisibility(View.VISIBLE);
		}
		if(this.hasPhone)
		{
			this.phoneView.setVisibility(View.VISIBLE);
		}
		if(this.hasMessage)
		{
			this.messageView.setVisibility(View.VISIBLE);
		}
		// The image appears only when the stored URL is longer than one character; the default
		// picture shows while it loads.
		if(this.hasImage && this.imageUrl.length() > 1)
		{
			this.contentImage.setVisibility(View.VISIBLE);
			this.contentImage.setHierarchy(FrescoManager.getGenericDraweeHierarchy(this.activity, R.drawable.home_page_default_pic));
			FrescoManager.setImageUri(this.contentImage, this.imageUrl);
		}
		// With no button configured, an empty positive button that only dismisses is shown, so the
		// dialog can still be closed.
		if(!this.hasPositive && !this.hasNegative)
		{
			this.positiveButton.setText("");
			this.positiveButton.setVisibility(View.VISIBLE);
			this.positiveButton.setOnClickListener(new DismissOnlyListener(this));
		}
		// Two buttons: the negative one takes the left-hand background and the divider between
		// them becomes visible.
		if(this.hasPositive && this.hasNegative)
		{
			this.positiveButton.setVisibility(View.VISIBLE);
			this.negativeButton.setVisibility(View.VISIBLE);
			this.negativeButton.setBackgroundResource(R.drawable.alertdialog_left_selector);
			this.dividerView.setVisibility(View.VISIBLE);
		}
		if(this.hasPositive && !this.hasNegative)
		{
			this.positiveButton.setVisibility(View.VISIBLE);
		}
		// A lone negative button takes the single-button background instead of its default.
		if(!this.hasPositive && this.hasNegative)
		{
			this.negativeButton.setVisibility(View.VISIBLE);
			this.negativeButton.setBackgroundResource(R.drawable.alertdialog_single_selector);
		}
	}

	public void show()
	{
		applyVisibility();
		// Visibility is applied either way, but the dialog opens only when the activity is not
		// finishing and reports itself in the foreground.
		if(!activity.isFinishing()&&((SDKBaseActivity)activity).isForeground())
		{
			this.dialog.show();
		}
	}

	public void hide()
	{
		// Dismisses only a dialog that exists and is showing, so calling it before create() or
		// twice does nothing.
		if(this.dialog != null && this.dialog.isShowing())
		{
			this.dialog.dismiss();
		}
	}
}
