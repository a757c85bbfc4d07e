/*
 * Lets the user pick one of three sex options and saves the choice remotely and locally. onCreate
 * reads the "sex" extra as an int (missing or empty means 0) and the "alias" extra, builds the
 * views, then restoreSex ticks the matching row. Each row click ticks that row, sets the string
 * field sex and sends it with nickName through registerWithCode tagged "updateSex". When a reply
 * with that flag has error "0", onSuccess stores the value in LocalDatabase, returns it under
 * "sex" in the result intent and finishes.
 */
package com.solnerio.ui.mllusercenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.solnerio.R;
import com.solnerio.apis.mllusercenter.module.MesssageBean;
import com.solnerio.contentprovider.mllusercinter.UserCenterClient;
import com.solnerio.database.LocalDatabase;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.ui.AuthorityActivity;
import com.solnerio.utils.TitleBar;
import com.solnerio.views.LoadingDialog;

public class SetSexActivity extends AuthorityActivity implements View.OnClickListener {

    private TitleBar titleBar;
    /**
     * The local int of the same name in onCreate does not set this field, so it stays null until a
     * row is clicked.
     */
    private String sex;//选的性别，0是保密，1是男，2是女
    private UserCenterClient userModel;
    private String nickName;
    /**
     * Index 0 is secrecy, 1 gentleman and 2 lady, the same numbers as the sex codes.
     */
    private final ImageView[] checkBoxes = new ImageView[3];
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_sex);

        int sex = 0;
        if (getIntent().getExtras() != null && getIntent().getExtras().keySet() != null && getIntent().getExtras().keySet().contains("sex")) {
            String selected = getIntent().getStringExtra("sex");
            if (selected != null && !selected.equals("")) {
                // A non-numeric extra makes parseInt throw NumberFormatException here.
                sex = Integer.parseInt(selected);
            }
        }

        nickName = getIntent().getStringExtra("alias");
        initViews();
        setupTitle();
        initListeners();
        initParams();
        // Runs after initViews because it touches checkBoxes.
        restoreSex(sex);

    }

    private void setupTitle() {
        titleBar.setTitle(getResources().getString(R.string.sex))
                .setLeftButton((Integer) null, (View.OnClickListener) null)
                .setRightButton((Drawable) null, (View.OnClickListener) new SetSexClickListener(this));
    }

    @Override
    protected void initParams() {
        super.initParams();
        userModel = new UserCenterClient(this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        View view = findViewById(R.id.title_view);
        view.setBackgroundColor(getResources().getColor(R.color.white));
        this.titleBar = new TitleBar(this, view);

        findViewById(R.id.sex_secrecy).setOnClickListener(this);
        findViewById(R.id.sex_gentleman).setOnClickListener(this);
        findViewById(R.id.sex_lady).setOnClickListener(this);

        //通过ImageView对象的状态来设置是否被勾选
        checkBoxes[0] = (ImageView) findViewById(R.id.checkBox_secrecy);
        checkBoxes[1] = (ImageView) findViewById(R.id.checkBox_gentleman);
        checkBoxes[2] = (ImageView) findViewById(R.id.checkBox_lady);
    }

    @Override
    public void onClick(View v) {

        // With no stored user, shows a toast and returns before any dialog or request.
        if (LocalDatabase.getInstance().getUser() == null) {
            Toast.makeText(mContext, "你的账号在其它设备登录，请重新登录", Toast.LENGTH_SHORT).show();
            return;
        }

        LoadingDialog.showLoading(SetSexActivity.this, "", false);
        switch (v.getId()) {
            case R.id.sex_secrecy:
                updateCheckBoxes(0);
                sex = "0";
                break;
            case R.id.sex_gentleman:
                updateCheckBoxes(1);
                sex = "1";
                break;
            case R.id.sex_lady:
                updateCheckBoxes(2);
                sex = "2";
                break;
            // Only the three rows use this listener, so none of their clicks lands here.
            default:
                break;
        }

        // Sends the string code; for example, tapping the lady row sends "2".
        userModel.registerWithCode(sex, nickName, "updateSex", this);
    }

    private void restoreSex(int sex) {
        // Values outside 0 to 2 leave the ticks as the layout set them.
        switch (sex) {
            case 0:
                updateCheckBoxes(0);
                break;
            case 1:
                updateCheckBoxes(1);
                break;
            case 2:
                updateCheckBoxes(2);
                break;
        }
    }

    /**
     * Makes exactly one tick visible for idx 0 to 2; for example, idx 1 shows only checkBoxes[1].
     * Any other idx hides all three.
     */
    private void updateCheckBoxes(int idx) {
        for (int i = 0; i < checkBoxes.length; i++) {
            if (i == idx) {
                checkBoxes[i].setVisibility(View.VISIBLE);
            } else {
                checkBoxes[i].setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onSuccess(ResponseBean responseBean) {
        super.onSuccess(responseBean);
        // Only replies tagged "updateSex" are handled; others fall through with no action.
        if (TextUtils.equals(responseBean.flagId, "updateSex")) {
            MesssageBean bean = (MesssageBean) responseBean.data;
            Intent intentBack = new Intent();
            // Any error other than "0" leaves the screen open with no result set.
            if (bean.error.equals("0")) {
                intentBack.putExtra("sex", sex);
                LocalDatabase ld = LocalDatabase.getInstance();
                // The user is read again from the database, so a stored user is assumed here.
                ld.updateUserSex(ld.getUser().user_id, sex);
                setResult(Activity.RESULT_OK, intentBack);
                finish();
            }
        }
    }

}
