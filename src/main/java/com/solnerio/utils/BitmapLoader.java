/*
 * Decodes image files at reduced size. The static path derives a sample ratio from a requested
 * size and the bounds already held in the caller's options, rounds it, then decodes. The instance
 * path runs its own bounds pass, subsamples, then scales to the exact size.
 */
package com.solnerio.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.ref.WeakReference;

public class BitmapLoader {


    /**
     * Rounds the ratio up to a power of two while it is at most 8, and above that up to a multiple
     * of 8. Ratio 3 gives 4, 5 gives 8 and 10 gives 16.
     */
    private static int powerOfTwoSample(BitmapFactory.Options options, int maxWidth, int maxHeight)
    {
        int ratio = computeSampleRatio(options, maxWidth, maxHeight);

        if(ratio <= 8)
        {
            int scale;
            for(scale = 1; scale < ratio; scale <<= 1);
            return scale;
        } else
        {
            return 8 * ((ratio + 7) / 8);
        }
    }

    /**
     * maxWidth bounds each side and maxHeight bounds the pixel area, with -1 meaning no bound.
     * With a side bound, the larger of ceil(sqrt(w*h/maxHeight)) and floor(min(w,h)/maxWidth)
     * wins; without one, only the area ratio counts. Example: 4000x3000 with side 1000 and area
     * 800000 gives 4 against 3, so 4.
     */
    private static int computeSampleRatio(BitmapFactory.Options options, int maxWidth, int maxHeight)
    {
        int inSampleSize = 1;
        double width = options.outWidth;
        double height = options.outHeight;
        if(maxHeight == -1)
            inSampleSize = 1;
        else
            inSampleSize = (int)Math.ceil(Math.sqrt((width * height) / maxHeight));

        int upperBound;
        if(maxWidth == -1)
            upperBound = 128;
        else
            upperBound = (int)Math.min(Math.floor(width / maxWidth), Math.floor(height / maxWidth));
        if(upperBound < inSampleSize)
            return inSampleSize;

        if(maxHeight == -1 && maxWidth == -1)
            inSampleSize = 1;
        else
            inSampleSize = maxWidth == -1 ? inSampleSize : upperBound;
        return inSampleSize;
    }

    private static Rect createRect(int width, int height){
        return new Rect(0, 0, width, height);
    }

    /**
     * Throws FileNotFoundException when the path does not exist. With null options the file is
     * decoded at full size.
     */
    public static Bitmap decodeSampledFile(String imagePath, BitmapFactory.Options decodeOprion, int width, int height)
            throws FileNotFoundException
    {
        File imageFile = new File(imagePath);
        if(!imageFile.exists())
            throw new FileNotFoundException();
        FileInputStream inputStream = new FileInputStream(imageFile);
        if(decodeOprion != null)
        {
            Rect reqSize = createRect(width, height);
            int w = reqSize.width();
            int h = reqSize.height();
            // A 1000x800 request passes 1000 as the side bound and 800000 as the area bound.
            int maxSide = w > h ? w : h;
            int ratio = w * h;
            decodeOprion.inSampleSize = powerOfTwoSample(decodeOprion, maxSide, ratio);
            decodeOprion.inJustDecodeBounds = false;
        }
        Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null, decodeOprion);
        try
        {
            inputStream.close();
        }
        catch(IOException e) { }
        return bitmap;
    }

    /**
     * Subsamples by the larger size proportion, truncated, then stretches to exactly width by
     * height without keeping the aspect ratio. An image already within bounds keeps both
     * proportions at 0, which the decoder treats as 1.
     */
    public Bitmap decodeScaledBitmap(String path, int width, int height){

        WeakReference<Bitmap> mBitmap;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        int actualWidth = options.outWidth;
        int actualHeight = options.outHeight;
        float widthProportion = 0;
        float heightProportion = 0;
        if (actualWidth > width ||actualHeight > height ) {
            widthProportion = (float)actualWidth / (float)width;
            heightProportion = (float)actualHeight / (float)height;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = (int)Math.max(widthProportion, heightProportion);
        bitmap = BitmapFactory.decodeFile(path, options);
        mBitmap = new WeakReference<Bitmap>(bitmap);


        return Bitmap.createScaledBitmap(mBitmap.get(), width, height, true);
    }

}
