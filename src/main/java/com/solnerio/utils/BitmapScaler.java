/*
 * Gathers static helpers for bitmaps and views. Bitmap helpers decode with a bounds-only pass,
 * subsample toward 480x800, then lower JPEG quality until the bytes fit in 32 KB; others crop and
 * mask bitmaps to squares and circles. Layout helpers measure list and grid heights and rescale
 * sizes, paddings, margins, minimum sizes and text against a 720x1280 reference screen read from
 * DeviceInfoUtils.getDisplayMetrics2. adaptViewSize drives the setters, which treat UNSET_SIZE as
 * leave unchanged. getStatusBarHeight falls back on reflection when the window frame gives no top.
 */
package com.solnerio.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solnerio.sdk.utils.ToolUtil;
import com.solnerio.views.pullview.AbMultiColumnListView;
import com.solnerio.views.pullview.AbPullToRefreshView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;

public class BitmapScaler
{

    /**
     * Marks a width, height or margin that the setters must leave untouched. Integer.MIN_VALUE
     * cannot collide with pixel sizes or with the negative WRAP_CONTENT and MATCH_PARENT
     * constants.
     */
    private static final int UNSET_SIZE = Integer.MIN_VALUE;
    /**
     * Builds an ImageView with a fixed LinearLayout size and 3dp left and right margins. The image
     * is set only when a resource id is given, and the margins go on the same params object that
     * is already attached.
     */
    public static ImageView createImageView(Context activity, int width, int height, Integer imageResource)
    {
        ImageView iv = new ImageView(activity);
        LinearLayout.LayoutParams imgLP = new LinearLayout.LayoutParams(width,
                        height);
        iv.setLayoutParams(imgLP);
        //设置图片之间的间隔
        imgLP.setMargins(ToolUtil.dip2px(activity, 3),
                        0,
                        ToolUtil.dip2px(activity, 3),
                        0);
        //设置图片
        if(imageResource != null){
            iv.setImageResource(imageResource);
        }
        return iv;
    }

    /**
     * Re-encodes as JPEG, lowering quality by 10 per pass until the output is at most 32 KB in
     * whole kilobytes or quality 0 has been tried, then decodes those bytes. Pixel dimensions are
     * unchanged and any alpha channel is lost. Example: 33,791 bytes gives 32 and stops; 33,792
     * gives 33 and loops again.
     */
    public static Bitmap compressBitmap(Bitmap bitmap){
        Bitmap resultBitmap = null;
        //压缩图片
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);// 压缩位数
        while (baos.toByteArray().length / 1024 > 32 && options >= 0) { // 循环判断如果大于32K,则再次进行压缩
            baos.reset();// 重置baos即清空
            // 第一个参数 ：图片格式
            // 第二个参数： 图片质量，100为最高， 0为最差
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);// 压缩位数
            options -= 10;// 每次都减少10
        }
        // The result is a new bitmap decoded with default options from the final JPEG bytes.
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        resultBitmap = BitmapFactory.decodeStream(isBm, null, null);
        return resultBitmap;
    }



    /**
     * Subsamples a file by an integer factor, truncated. Landscape images wider than 480 divide
     * their width by 480, and portrait images taller than 800 divide their height by 800. So
     * 1920x1080 gives 4 and 1080x1920 gives 2, while square images are never subsampled. The
     * result then goes through compressBitmap.
     */
    public static Bitmap loadScaledBitmap(String path){
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        opts.inJustDecodeBounds = false;

        int w = opts.outWidth;
        int h= opts.outHeight;

        float hh = 800f;
        float ww=480f;

        int be = 1;
        if (w > h && w > ww) {
            be = (int) (opts.outWidth / ww);
        } else if (w < h && h > hh) {
            be = (int) (opts.outHeight / hh);
        }
        if (be <= 0) be = 1;
        opts.inSampleSize = be;
        Bitmap resultBitmap = BitmapFactory.decodeFile(path, opts);

        return compressBitmap(resultBitmap);
    }

    /**
     * Encodes at quality 100 and re-encodes at 50 when that exceeds 1024 KB. It then applies the
     * loadScaledBitmap subsample rule to those JPEG bytes and finishes with compressBitmap. A
     * 5000x4000 photo is decoded at factor 5000/480, truncated to 10.
     */
    public static Bitmap compressForUpload(Bitmap bitmap){

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        if( baos.toByteArray().length / 1024>1024) {//判断如果图片大于1M,进行压缩避免在生成图片（BitmapFactory.decodeStream）时溢出
            baos.reset();//重置baos即清空baos
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);//这里压缩50%，把压缩后的数据存放到baos中
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        //开始读入图片，此时把options.inJustDecodeBounds 设回true了
        newOpts.inJustDecodeBounds = true;
        // This bounds-only decode returns null and only fills outWidth and outHeight.
        bitmap = BitmapFactory.decodeStream(isBm, null, newOpts);
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        //按800*480设置压缩比
        float hh = 800f;
        float ww = 480f;
        int be = 1;//be=1表示不缩放
        if (w > h && w > ww) {//如果宽度大的话根据宽度固定大小缩放
            be = (int) (newOpts.outWidth / ww);
        } else if (w < h && h > hh) {//如果高度高的话根据高度固定大小缩放
            be = (int) (newOpts.outHeight / hh);
        }
        if (be <= 0) be = 1;
        newOpts.inSampleSize = be;//设置缩放比例
        //重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
        isBm = new ByteArrayInputStream(baos.toByteArray());
        bitmap = BitmapFactory.decodeStream(isBm, null, newOpts);
        //压缩好比例大小后再进行质量压缩
        return compressBitmap(bitmap);

    }


    /**
     * The centred square of the bitmap, as wide as its shorter side.
     */
    public static Bitmap cropSquare(Bitmap bitmap) {
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - size) / 2, (bitmap.getHeight() - size) / 2, size, size);
    }

    /**
     * Stretches to a size by size square without cropping, so non-square input changes proportion.
     */
    public static Bitmap scale(Bitmap bitmap, int size) {
        return Bitmap.createScaledBitmap(bitmap, size, size, true);
    }

    /**
     * Centre-crops to a square, scales it to radius by radius pixels and masks it to the inscribed
     * circle, so the circle's radius is half the argument. Example: 300x200 with 100 crops from x
     * 50 to a 200x200 square, scales it to 100x100 and draws a circle of radius 50 at (50,50). The
     * output uses ARGB_4444.
     */
    public static Bitmap toCircleBitmap(Bitmap bmp, int radius) {
        int w = bmp.getWidth();
        int h = bmp.getHeight();
        Bitmap squaredBitmap;
        if (h > w) {
            squaredBitmap = Bitmap.createBitmap(bmp, 0, (h - w) / 2, w, w);
        } else if (h < w) {
            squaredBitmap = Bitmap.createBitmap(bmp, (w - h) / 2, 0, h, h);
        } else {
            squaredBitmap = bmp;
        }
        if (squaredBitmap.getWidth() != radius
                || squaredBitmap.getHeight() != radius) {
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(squaredBitmap, radius,
                    radius, true);
            squaredBitmap = scaledBitmap;
        }
        Bitmap output = Bitmap.createBitmap(squaredBitmap.getWidth(),
                squaredBitmap.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(output);
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, squaredBitmap.getWidth(),
                squaredBitmap.getHeight());
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        // Clearing to transparent leaves everything outside the circle at zero alpha.
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawCircle(squaredBitmap.getWidth() / 2,
                squaredBitmap.getHeight() / 2, squaredBitmap.getWidth()/2, paint);
        // SRC_IN keeps the bitmap's pixels only where the circle already drew, giving the round
        // shape with antialiased edges.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(squaredBitmap, rect, rect, paint);
        return output;
    }

    /**
     * 动态设置ListView的高度
     *
     * @param absListView
     * @param columns
     * @param verticalSpacing
     */
    public static void setAbsListHeight(AbsListView absListView,int columns, int verticalSpacing) {
        int totalHeight = measureListHeight(absListView,columns,verticalSpacing);
        ViewGroup.LayoutParams params = absListView.getLayoutParams();
        params.height = totalHeight;
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) params;
        mlp.setMargins(0, 0, 0, 0);
        absListView.setLayoutParams(params);
    }

    /**
     * 测量ListView的高度
     *
     * @param absListView
     * @param columns
     * @param verticalSpacing
     * @return
     */
    public static int measureListHeight(AbsListView absListView, int columns, int verticalSpacing) {
        int totalHeight = 0;
        int widthSpecs = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int heightSpecs = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        absListView.measure(widthSpecs, heightSpecs);
        ListAdapter listAdapter = absListView.getAdapter();
        if (listAdapter != null) {
            // 列表为空时返回verticalSpacing
            totalHeight = verticalSpacing;
            // 获取ListView对应的Adapter
            int count = listAdapter.getCount();
            if(absListView instanceof ListView){
                int itemsHeight = 0;
                for (int i = 0; i < count; i++) {
                    // No view is recycled here, since convertView is null, so the adapter builds
                    // each item for the measurement.
                    View view = listAdapter.getView(i, null, absListView);
                    // 测量子View的宽高
                    view.measure(widthSpecs,heightSpecs);
                    // 统计所有子项的总高度
                    itemsHeight += view.getMeasuredHeight();
                }
                if(count != 0){
                    totalHeight = itemsHeight + ((ListView)absListView).getDividerHeight()
                            * (count - 1);
                }
            }else if(absListView instanceof GridView){
                // Adds one row for a partial last row, so rows become ceil(count/columns).
                int rows = count % columns > 0 ? 1 : 0;
                if(listAdapter.getCount() != 0){
                    View view = listAdapter.getView(0, null, absListView);
                    view.measure(widthSpecs, heightSpecs);
                    totalHeight = (count / columns + rows)
                            * view.getMeasuredHeight()
                            + verticalSpacing * (count / columns + rows - 1);
                }
            }else{
                totalHeight = 0;
            }
        }
        return totalHeight;
    }

    /**
     * Measures a view that may not be laid out yet. Missing params count as fill width and wrap
     * height; a fixed width or a positive height is measured exactly, and anything else unbounded.
     */
    public static void measureView(View view){
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if(params == null){
            params =new ViewGroup.LayoutParams( ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT );
        }
        int widthSpecs = ViewGroup.getChildMeasureSpec( 0, 0, params.width );
        int lpHeight = params.height;
        int heightSpecs = 0 ;
        if( lpHeight > 0 ){
            heightSpecs =  View.MeasureSpec.makeMeasureSpec( lpHeight, View.MeasureSpec.EXACTLY );
        }else{
            heightSpecs = View.MeasureSpec.makeMeasureSpec( 0, View.MeasureSpec.UNSPECIFIED );
        }
        view.measure(widthSpecs, heightSpecs);
    }
    /**
     * Both run measureView first, so they return fresh measurements rather than those of the last
     * layout.
     */
    public static int measureWidth(View view) {
        measureView(view);
        return view.getMeasuredWidth();
    }
    public static int measureHeight(View view) {
        measureView(view);
        return view.getMeasuredHeight();
    }

    /**
     * 从父View中移除view
     *
     * @param subView
     *            需要被移除的view
     */
    public static void removeFromParent(View subView) {
        ViewParent parent = subView.getParent();
        if (null == parent) {
            return;
        }
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(subView);
        }
    }


    /**
     * On screens with scaledDensity above 2, the size is first multiplied by 1.3-1/d when the
     * screen is wider than 720px or by 1-1/d when narrower, and left unchanged at exactly 720. It
     * then goes to scaleByScreen. Example: d 3 on 1080x1920 turns 100 into about 96.7, and
     * 96.7*1.5+0.5 rounds to 146.
     */
    public static int adaptSize(Context ctxt, float oriSize) {
        DisplayMetrics dm = DeviceInfoUtils.getDisplayMetrics2(ctxt);

        if(dm.scaledDensity > 2){
            if(dm.widthPixels > 720){
                oriSize *= (1.3f - 1 / dm.scaledDensity);
            }else if(dm.widthPixels < 720){
                oriSize *= (1 - 1 / dm.scaledDensity);
            }
        }

        return scaleByScreen(dm.widthPixels, dm.heightPixels, oriSize);
    }

    /**
     * Same screen scaling as adaptSize, without the density correction.
     */
    public static int scaleSize(Context ctxt, float oriSize) {
        DisplayMetrics dm = DeviceInfoUtils.getDisplayMetrics2(ctxt);
        return scaleByScreen(dm.widthPixels, dm.heightPixels, oriSize);
    }

    /**
     * Scales by the smaller of width/720 and height/1280 and adds 0.5 before rounding, which
     * yields floor(scale*size)+1 for positive sizes. So 1080x1920 turns 10 into round(15.5)=16.
     * Zero stays 0.
     */
    public static int scaleByScreen(int width, int height, float oriSize) {
        if (0 == oriSize){
            return 0;
        }

        float scale = 1;
        float scaleWidth = width / 720.0f;
        float scaleHeight = height / 1280.0f;

        try {
            scale = Math.min(scaleWidth, scaleHeight);
        }catch(Exception e){

        }

        return Math.round(scale * oriSize + 0.5f);
    }

    /**
     * Rescales an adaptable view in place: TextView text size, fixed layout width and height,
     * padding (only when layout params exist), margins, and from API 16 the minimum sizes. Each
     * call scales the current values again, so calling it twice on one view compounds the scaling.
     */
    @SuppressWarnings("deprecation")
    @SuppressLint("NewApi")
    public static void adaptViewSize(View view)
    {
        if(isAdaptable(view))
        {
            if(view instanceof TextView)
            {
                TextView textview = (TextView)view;
                setAdaptiveTextSize(textview, textview.getTextSize());
            }

            ViewGroup.LayoutParams layoutparams = view.getLayoutParams();
            if(layoutparams != null){
                // WRAP_CONTENT and FILL_PARENT become UNSET_SIZE so setViewSize keeps them. With
                // scaledDensity at most 2, a 200px width on 1080x1920 becomes round(300.5)=301.
                int width = layoutparams.width != ViewGroup.LayoutParams.WRAP_CONTENT && layoutparams.width != ViewGroup.LayoutParams.FILL_PARENT ? layoutparams.width : UNSET_SIZE;
                int height = layoutparams.height != ViewGroup.LayoutParams.WRAP_CONTENT && layoutparams.height != ViewGroup.LayoutParams.FILL_PARENT ? layoutparams.height : UNSET_SIZE;
                setViewSize(view, width, height);
                setViewPadding(view, view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
            }

            if(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams){
                ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams)view.getLayoutParams();
                if(marginParams != null){
                    setViewMargins(view, marginParams.leftMargin, marginParams.topMargin, marginParams.rightMargin, marginParams.bottomMargin);
                }
            }

            // getMinimumWidth and getMinimumHeight exist only from API 16, hence the check.
            if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN){
                int minWidth = adaptSize(view.getContext(), view.getMinimumWidth());
                int minHeight = adaptSize(view.getContext(), view.getMinimumHeight());

                view.setMinimumWidth(minWidth);
                view.setMinimumHeight(minHeight);
            }
        }
    }

    /**
     ** 对于自己提供特殊处理的，返回false，系统默认处理的，返回true
     */
    public static boolean isAdaptable(View view)
    {
        if(view instanceof AbPullToRefreshView || view instanceof AbMultiColumnListView)
            return false;
        else
            return true;
    }

    /**
     * Unit 0 is pixels, matching getTextSize, so the scaled value is applied without a second
     * density conversion.
     */
    public static void setAdaptiveTextSize(TextView textview, float textSize)
    {
        textview.setTextSize(0, (float)scaleSize(textview.getContext(), textSize));
    }

    /**
     * Paint text sizes are in pixels and are scaled the same way as setAdaptiveTextSize.
     */
    public static void setTextPaintSize(Context ctxt, TextPaint textpaint, float textSize)
    {
        textpaint.setTextSize(scaleSize(ctxt, textSize));
    }

    public static void setPaintTextSize(Context ctxt, Paint paint, float textSize){
        paint.setTextSize(scaleSize(ctxt, textSize));
    }


    /**
     * Adapts both values but writes only those not equal to UNSET_SIZE, then reapplies the params.
     * Without params nothing changes.
     */
    public static void setViewSize(View view, int width, int height){
        int adaptedWidth = adaptSize(view.getContext(), width);
        int adaptedHeight = adaptSize(view.getContext(), height);
        ViewGroup.LayoutParams layoutparams = view.getLayoutParams();
        if(layoutparams != null){
            if(width != UNSET_SIZE){
                layoutparams.width = adaptedWidth;
            }
            if(height != UNSET_SIZE)
                layoutparams.height = adaptedHeight;
            view.setLayoutParams(layoutparams);
        }
    }

    /**
     * All four paddings pass through adaptSize, and a zero padding stays zero.
     */
    public static void setViewPadding(View view, int left, int top, int right, int bottom){
        view.setPadding(adaptSize(view.getContext(), left), adaptSize(view.getContext(), top), adaptSize(view.getContext(), right), adaptSize(view.getContext(), bottom));
    }

    /**
     * Only margins not equal to UNSET_SIZE are replaced. Views without MarginLayoutParams are left
     * alone.
     */
    public static void setViewMargins(View view, int left, int top, int right, int bottom){
        int adaptedLeft = adaptSize(view.getContext(), left);
        int adaptedTop = adaptSize(view.getContext(), top);
        int adaptedRight = adaptSize(view.getContext(), right);
        int adaptedBottom = adaptSize(view.getContext(), bottom);
        if(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams){
            ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams)view.getLayoutParams();
            if(left != UNSET_SIZE)
                margins.leftMargin = adaptedLeft;
            if(right != UNSET_SIZE)
                margins.rightMargin = adaptedRight;
            if(top != UNSET_SIZE)
                margins.topMargin = adaptedTop;
            if(bottom != UNSET_SIZE)
                margins.bottomMargin = adaptedBottom;
            view.setLayoutParams(margins);
        }
    }


    /**
     * The height difference above which the soft keyboard counts as shown: a third of the screen.
     */
    public static int getKeyboardThreshold(Activity activity) {
        return activity.getResources().getDisplayMetrics().heightPixels / 3;
    }

    /**
     * Reads the top of the visible display frame, falling back to the system status bar dimension
     *
     * @param activity Activity
     * @return Height of the status bar
     */
    public static int getStatusBarHeight(Activity activity) {
        Rect localRect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(localRect);
        int result = localRect.top;
        // A frame top of 0 falls back to the framework's hidden status_bar_height dimension, whose
        // field holds a resource id that is resolved here to pixels. Any listed failure is printed
        // and 0 is returned.
        if(result == 0){
            int sbar = 0;
            try {
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object o = c.newInstance();
                Field field = c.getField("status_bar_height");
                sbar = Integer.parseInt(field.get(o).toString());
                result = activity.getResources()
                        .getDimensionPixelSize(sbar);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

}
