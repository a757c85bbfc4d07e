/*
 * Shows the user's name, avatar and a QR code that encodes their mobile number. onCreate calls
 * setupViews first, which reads the stored user and sizes the image view. generateQrCode then
 * relies on loginUser and qrImage being set there. The bitmap is kept in a field so onDestroy can
 * recycle it.
 */
package com.solnerio.ui.mllusercenter;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.zxing.WriterException;
import com.solnerio.R;
import com.solnerio.apis.mlllogin.bean.SecurityCodeBean;
import com.solnerio.database.LocalDatabase;
import com.solnerio.sdk.manager.FrescoManager;
import com.solnerio.sdk.utils.ToolUtil;
import com.solnerio.ui.AuthorityActivity;
import com.solnerio.utils.PrefsUtil;
import com.solnerio.utils.TitleBar;
import com.solnerio.views.zxing.encoding.QrCodeEncoder;

/**
 * 我的二维码
 */
public class MyTwoCreateActivity extends AuthorityActivity {

    /**
     * Kept so onDestroy can recycle the bitmap after the view is gone.
     */
    private Bitmap qrBitmap;
    private ImageView qrImage;

    private SecurityCodeBean loginUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mytwo_dimension_code);

        setupViews();
        generateQrCode();
        initParams();
    }

    private void setupViews() {
        // Every later use dereferences loginUser without a null check, so this screen expects a
        // stored user.
        loginUser = LocalDatabase.getInstance().getUser();
        TitleBar titleBar = new TitleBar(this, findViewById(R.id.title_view));
        titleBar.setTitle(getResources().getString(R.string.my_two_dimension_code))
                .setLeftButton((Integer) null, (View.OnClickListener) null);

        qrImage = (ImageView) findViewById(R.id.iv_qr_image);
        TextView phone = (TextView) findViewById(R.id.phon_id);
        if (loginUser.userName != null) {
            phone.setText(loginUser.userName);
        }
        SimpleDraweeView headImg = (SimpleDraweeView) findViewById(R.id.head_mg);
        // The image is square, sized to the screen width less 80 dp. If dip2px gives 240 px for 80
        // dp, a 1080 px wide screen gives 840 px a side.
        int width = ToolUtil.getDisplayWidth(this) - ToolUtil.dip2px(this, 80);
        qrImage.getLayoutParams().height = width;
        qrImage.getLayoutParams().width = width;
        headImg.setHierarchy(FrescoManager.getRoundGenericDraweeHierarchy(this, R.drawable.small_square_default));
        if (loginUser.avatar != null && !"".equals(loginUser.avatar)) {
            // The stored avatar is a path appended to a fixed image host.
            FrescoManager.setImageUri(headImg, "http://image.shop.example/zximages/" + loginUser.avatar);
        }
    }

    @Override
    protected void initParams() {
        super.initParams();
    }

    /**
     * 产生二维码
     */
    private void generateQrCode() {
        String phone;
        if (loginUser.mobile_phone != null && !"".equals(loginUser.mobile_phone)) {
            phone = loginUser.mobile_phone;
        } else {
            // Falls back to the "mobilePhone" preference, whose default is the stored user's
            // mobile_phone read again from the database.
            phone = PrefsUtil.getString(MyTwoCreateActivity.this, "mobilePhone", LocalDatabase.getInstance().getUser().mobile_phone);
        }
        if (phone != null) {
            try {
                // 300 is passed as the size argument, independent of the view size set in
                // setupViews.
                qrBitmap = QrCodeEncoder.createQrCode(phone, 300);
                if (qrBitmap != null) {
                    qrImage.setImageBitmap(qrBitmap);
                }
            } catch (WriterException e) {
                // An encoding failure is only logged, and no bitmap is set on the view.
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Recycles only a bitmap that exists and isn't already recycled; none is created when
        // phone is null or encoding fails.
        boolean recycled = qrBitmap != null && !qrBitmap.isRecycled();
        if (recycled) {
            qrBitmap.recycle();
        }
    }
}
