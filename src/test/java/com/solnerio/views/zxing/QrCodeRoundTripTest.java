/*
 * Encodes a phone number as a 200-pixel QR bitmap and paints it into a fake camera preview frame.
 * It then checks that CaptureActivity decodes the frame and finishes with the number as its
 * result. The camera is read from the activity's private field by reflection, and Robolectric's
 * camera shadow hands the frame to the preview callback.
 */
package com.solnerio.views.zxing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.hardware.Camera;

import com.solnerio.views.zxing.activity.CaptureActivity;
import com.solnerio.views.zxing.encoding.QrCodeEncoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QrCodeRoundTripTest {

    /** A code made by QrCodeEncoder, seen in a camera frame, comes back as the scan result. */
    @Test
    public void encodedCodeIsScanned() throws Exception {
        Bitmap qr = QrCodeEncoder.createQrCode("13800138000", 200);
        CaptureActivity activity = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        Camera camera = ReflectionHelpers.getField(activity, "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The frame is sized for YUV 4:2:0, with width times height luminance bytes followed by
        // half as many chroma bytes. Filling it with 255 gives a white background.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        java.util.Arrays.fill(frame, (byte) 255);
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 200; x++) {
                // Only the luminance plane is written, with the code placed 10 pixels in from the
                // top left. The low byte of each ARGB pixel is its blue value, which for a black
                // and white code equals its grey.
                frame[(y + 10) * size.width + x + 10] = (byte) (qr.getPixel(x, y) & 0xff);
            }
        }
        shadowOf(camera).invokePreviewCallback(frame);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("13800138000", shadowOf(activity).getResultIntent().getStringExtra("result"));
    }
}
