/*
 * Builds a lazily cached Fresco image pipeline configuration and offers helpers that prepare
 * drawee hierarchies and load URIs into a SimpleDraweeView. The configuration is created on the
 * first getImagePipelineConfig call, from fixed memory limits and a disk cache under the external
 * storage root. A cache directory name therefore only takes effect if it is supplied on that first
 * call. The hierarchy helpers share one placeholder loader that retries after running out of
 * memory. The setImageUri overloads turn String input into the Uri variants and add resizing only
 * when a valid width and height pair is given.
 */
package com.solnerio.sdk.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.internal.Supplier;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.solnerio.R;

import java.io.File;

public class FrescoManager {
    /**
     * Heap ceiling in bytes. A fifth of it caps both the total and the evictable size of each
     * memory cache; for example, a 256 MB heap gives about 51 MB.
     */
    private static final int MAX_HEAP_SIZE = (int) Runtime.getRuntime().maxMemory();// 最大内存
	private static final int MAX_MEMORY_CACHE_SIZE = MAX_HEAP_SIZE / 5;
	private static final int MAX_MEMORY_CACHE_COUNT = 20;
	/**
	 * The largest single entry, 1 MB, that the memory caches accept.
	 */
	private static final int MAX_MEMORY_CACHE_SINGELFILE_SIZE = 1 * 1024 * 1024;
	private static final int MAX_MEMORY_CLEAR_COUNT = 5;
	/**
	 * Disk cache limits: 100 MB normally, 30 MB when the device is low on space, and 10 MB when it
	 * is very low.
	 */
	private static final int MAX_DISK_CACHE_SIZE = 100 * 1024 * 1024;
	private static final int MAX_DISK_CACHE_LOW_SIZE = 30 * 1024 * 1024;
	private static final int MAX_DISK_CACHE_VERYLOW_SIZE = 10 * 1024 * 1024;

	/**
	 * Resolved against the external storage root. It is mutable so the two-argument getter can
	 * replace it before the configuration is built.
	 */
	private static String DEFAULT_CACHE_DIR = "mll/image/cache";

	/**
	 * 延迟创建的图片管道配置
	 */
	private static ImagePipelineConfig sImagePipelineConfig;

	public static ImagePipelineConfig getImagePipelineConfig(Context conext)
	{
		// Built only once; later calls return the same object regardless of the context passed.
		if (sImagePipelineConfig == null)
		{
			sImagePipelineConfig = configureCaches(conext);
		}
		return sImagePipelineConfig;
	}

	static public ImagePipelineConfig getImagePipelineConfig(Context conext, String cacheDir)
	{
		// The new directory is stored even when a configuration already exists. That configuration
		// is not rebuilt, so the change only matters if this is the first call.
		if (!TextUtils.isEmpty(cacheDir))
		{
			DEFAULT_CACHE_DIR = cacheDir;
		}

		if(sImagePipelineConfig == null)
			sImagePipelineConfig = configureCaches(conext);

		return sImagePipelineConfig;
	}

	private static ImagePipelineConfig configureCaches(Context context)
	{
		// 内存缓存配置
		final MemoryCacheParams memoryCacheParams = new MemoryCacheParams(
				MAX_MEMORY_CACHE_SIZE,// 内存缓存中总图片的最大大小,以字节为单位。
				MAX_MEMORY_CACHE_COUNT,// 内存缓存中图片的最大数量。
				MAX_MEMORY_CACHE_SIZE,// 内存缓存中准备清除的总图片的最大大小,以字节为单位。
				MAX_MEMORY_CLEAR_COUNT,// 内存缓存中准备清除的总图片的最大数量。
				MAX_MEMORY_CACHE_SINGELFILE_SIZE);// 内存缓存中单个图片的最大大小。

		// 修改内存图片缓存数量，空间策略
		Supplier<MemoryCacheParams> supplier = new Supplier<MemoryCacheParams>() {
			// The same parameter object is returned on every call and is shared by the bitmap and
			// encoded memory caches below.
			public MemoryCacheParams get() {
				return memoryCacheParams;
			}
		};

		// The folder is created only when external storage is mounted. The disk cache
		// configuration below points at the same location either way.
		if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
		{
			File file = new File(Environment.getExternalStorageDirectory(), DEFAULT_CACHE_DIR);
			if(file != null && !file.exists())
				file.mkdirs();
		}

		// 修改磁盘缓存配置
		DiskCacheConfig diskCacheConfig = DiskCacheConfig.newBuilder(context)
				.setBaseDirectoryPath(Environment.getExternalStorageDirectory().getAbsoluteFile())
				.setBaseDirectoryName(DEFAULT_CACHE_DIR)// 文件夹名
				.setMaxCacheSize((long) MAX_DISK_CACHE_SIZE)// 默认缓存的最大大小。
				.setMaxCacheSizeOnLowDiskSpace((long) MAX_DISK_CACHE_LOW_SIZE) // 缓存的最大大小,使用设备时低磁盘空间。
				.setMaxCacheSizeOnVeryLowDiskSpace((long) MAX_DISK_CACHE_VERYLOW_SIZE) // 缓存的最大大小,使用设备时极低磁盘空间。
				.build();

		// 缓存图片配置
		ImagePipelineConfig config = ImagePipelineConfig.newBuilder(context)
				.setBitmapMemoryCacheParamsSupplier(supplier)
				.setEncodedMemoryCacheParamsSupplier(supplier)
				.setMainDiskCacheConfig(diskCacheConfig)
				.build();

		return config;
	}

	// ------------------------------------------------------------------------------

	/**
	 * 获取SimpleDraweeView属性
	 *
	 * @param context
	 * @param id       图片的id （R.drawable.ic_launcher）
	 * @return
	 */
	public static GenericDraweeHierarchy getGenericDraweeHierarchy(@NonNull Context context, @DrawableRes int id)
	{
		// The placeholder is set only when the resource loads. The loading progress image is
		// always added, centered inside the view.
		GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(context.getResources());
		Drawable drawable = getDrawaleById(context, id);
		if (drawable != null)
		{
			builder.setPlaceholderImage(drawable, ScalingUtils.ScaleType.FIT_CENTER);
		}

		builder.setProgressBarImage(context.getResources().getDrawable(R.drawable.image_loading_drawable), ScalingUtils.ScaleType.CENTER_INSIDE);

		return builder.build();
	}

	/**
	 * 获取SimpleDraweeView属性
	 *
	 * @param context
	 * @param id       图片的id （R.drawable.ic_launcher）
	 * @param type     设置成与imageview（control）的scaletype 一样的类型
	 * @return
	 */
	public static GenericDraweeHierarchy getGenericDraweeHierarchy(@NonNull Context context, @DrawableRes int id, ScalingUtils.ScaleType type)
	{
		GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(context.getResources());
		Drawable drawable = getDrawaleById(context, id);
		if (drawable != null)
		{
			builder.setPlaceholderImage(drawable, type);
		}

		builder.setProgressBarImage(context.getResources().getDrawable(R.drawable.image_loading_drawable), ScalingUtils.ScaleType.CENTER_INSIDE);

		// Unlike the two-argument overload, the given scale type also applies to the loaded image,
		// not just the placeholder.
		builder.setActualImageScaleType(type);

		return builder.build();
	}

	/**
	 * 获取SimpleDraweeView圆角属性 status
	 *
	 * @param bitmap
	 * @return
	 */
	public static GenericDraweeHierarchy getRoundGenericDraweeHierarchy(
			@NonNull Context context,
			Bitmap bitmap)
	{
		// Wraps the bitmap as the placeholder and clips both the placeholder and the loaded image
		// to a circle.
		return new GenericDraweeHierarchyBuilder(context.getResources())
				.setPlaceholderImage(new BitmapDrawable(context.getResources(), bitmap), ScalingUtils.ScaleType.FIT_CENTER)
				.setProgressBarImage(context.getResources().getDrawable(R.drawable.image_loading_drawable), ScalingUtils.ScaleType.CENTER_INSIDE)
				.setRoundingParams(RoundingParams.asCircle())
				.build();
	}

	/**
	 * 获取SimpleDraweeView圆角属性 status
	 *
	 * @param context
	 * @param id      图片的id （R.drawable.ic_launcher）
	 * @return
	 */
	public static GenericDraweeHierarchy getRoundGenericDraweeHierarchy(@NonNull Context context, @DrawableRes int id)
	{
		GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(context.getResources());
		Drawable drawable = getDrawaleById(context, id);
		if (drawable != null)
		{
			builder.setPlaceholderImage(drawable, ScalingUtils.ScaleType.FIT_CENTER);
		}

		builder.setProgressBarImage(context.getResources().getDrawable(R.drawable.image_loading_drawable), ScalingUtils.ScaleType.CENTER_INSIDE);

		builder.setRoundingParams(RoundingParams.asCircle());

		return builder.build();
	}

	/**
	 * 获取SimpleDraweeView圆角属性
	 *
	 * @param context
	 * @param id       图片的id （R.drawable.ic_launcher）
	 * @param radius   圆角弧度
	 * @return
	 */
	public static GenericDraweeHierarchy getRoundCornerGenericDraweeHierarchy(@NonNull Context context, @DrawableRes int id, float radius)
	{
		GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(context.getResources());
		Drawable drawable = getDrawaleById(context, id);
		if (drawable != null)
		{
			builder.setPlaceholderImage(drawable, ScalingUtils.ScaleType.FIT_CENTER);
		}

		builder.setProgressBarImage(context.getResources().getDrawable(R.drawable.image_loading_drawable), ScalingUtils.ScaleType.CENTER_INSIDE);

		// Applies the same radius to all four corners.
		builder.setRoundingParams(RoundingParams.fromCornersRadius(radius));

		return builder.build();
	}

	/**
	 * Returns null when both attempts run out of memory, and callers then skip the placeholder.
	 * The error handler calls into Fresco's pipeline, so Fresco must already be initialized.
	 */
	private static Drawable getDrawaleById(Context context, int id){
		Drawable drawable = null;
		try
		{
			drawable = context.getResources().getDrawable(id);
		}
		catch (OutOfMemoryError e)
		{
			// 内存不足时清空内存缓存后重试一次
			Fresco.getImagePipeline().clearMemoryCaches();
			System.gc();
			try
			{
				drawable = context.getResources().getDrawable(id);
			}
			catch (OutOfMemoryError ee)
			{
				// A second failure is swallowed after freeing memory again, which leaves drawable
				// null.
				Fresco.getImagePipeline().clearMemoryCaches();
				System.gc();
			}
		}
		return drawable;
	}

	public static void setImageUri(@NonNull SimpleDraweeView draweeView, @NonNull String uri)
	{
		// A null view or an empty string returns without touching the view.
		if (draweeView == null || TextUtils.isEmpty(uri))
		{
			return;
		}

		setImageUri(draweeView, Uri.parse(uri));
	}

	public static void setImageUri(@NonNull SimpleDraweeView draweeView, @NonNull String uri, @NonNull int[] size)
	{
		if (draweeView == null || TextUtils.isEmpty(uri))
		{
			return;
		}

		// A size counts only if it has at least two entries and both are positive, for example
		// {200, 150}. {0, 150} or a one-element array falls back to loading at full size.
		if (size != null && size.length > 1 && size[0] > 0 && size[1] > 0)
		{
			setImageUri(draweeView, Uri.parse(uri), size);
			return;
		}

		setImageUri(draweeView, Uri.parse(uri));
	}

	public static void setImageUri(@NonNull SimpleDraweeView draweeView, @NonNull Uri uri)
	{
		if (draweeView == null || uri == null || "".equals(uri))
		{
			return;
		}

		setImageUri(draweeView, uri, null);
	}

	public static void setImageUri(@NonNull SimpleDraweeView draweeView, @NonNull Uri uri, @NonNull int[] size)
	{
		if (draweeView == null || uri == null || "".equals(uri))
		{
			return;
		}

		if (size != null && size.length > 1 && size[0] > 0 && size[1] > 0)
		{
			// Resize options make the pipeline decode near the given width and height, and
			// auto-rotate follows the image's orientation metadata.
			ImageRequest request = ImageRequestBuilder
                    .newBuilderWithSource(uri)
                    .setResizeOptions(new ResizeOptions(size[0], size[1]))
                    .setAutoRotateEnabled(true)
                    .build();
			// Passing the view's current controller lets Fresco reuse it for this view rather than
			// attach an unrelated one.
			PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
					.setOldController(draweeView.getController())
					.setImageRequest(request)
                    .build();
			draweeView.setController(controller);
			return;
		}
		// Without a usable size, the view loads the URI itself with no resizing.
		draweeView.setImageURI(uri);
	}

	/**
	 *
	 * @param draweeView 控件
	 * @param uri 图片地址
	 * @param defUri 不为空时优先显示的图片地址，为空时显示uri
	 */
	public static void setImageUri(@NonNull SimpleDraweeView draweeView, @NonNull String uri, @NonNull String defUri)
	{
		setImageUri(draweeView, uri, defUri, null);
	}

	/**
	 *
	 * @param draweeView 控件
	 * @param uri 图片地址
	 * @param defUri 不为空时优先显示的图片地址，为空时显示uri
	 * @param imgSize 属性[]长和宽
	 */
	public static void setImageUri(@NonNull SimpleDraweeView draweeView, @NonNull String uri, @NonNull String defUri, @NonNull int[] imgSize)
	{
		Uri showUri = null;
		// defUri wins whenever it is non-empty; for example, uri "a" with defUri "b" shows b. If
		// both are empty, nothing is loaded.
		if (!TextUtils.isEmpty(defUri)) {
			showUri = Uri.parse(defUri);
		} else if (!TextUtils.isEmpty(uri)) {
			showUri = Uri.parse(uri);
		}

		if (draweeView == null || showUri == null)
		{
			return;
		}

		// Same size rule and request building as the Uri overload above, applied to whichever
		// address was chosen.
		if (imgSize != null && imgSize.length > 1 && imgSize[0] > 0 && imgSize[1] > 0)
		{
			ImageRequest request = ImageRequestBuilder
					.newBuilderWithSource(showUri)
					.setResizeOptions(new ResizeOptions(imgSize[0], imgSize[1]))
					.setAutoRotateEnabled(true)
					.build();
			PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
					.setOldController(draweeView.getController())
					.setImageRequest(request)
					.build();
			draweeView.setController(controller);
			return;
		}
		draweeView.setImageURI(showUri);
	}

}
