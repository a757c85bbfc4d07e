/*
 * Collects free-text feedback and sends it through UserCenterClient, reporting the result with
 * toasts. onCreate must call initViews before setupTitle and initListeners, since those use
 * titleBar and submitButton. initParams loads the stored user and the client that submitFeedback
 * needs. submitFeedback rejects empty input, strips characters that fail a per-character pattern,
 * picks the user name or a device id and shows a loading dialog. The client reports back through
 * onSuccess, which closes the screen, or onError, which keeps it open.
 */
package com.solnerio.ui.mllusercenter;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.solnerio.R;
import com.solnerio.apis.mlllogin.bean.SecurityCodeBean;
import com.solnerio.contentprovider.mllusercinter.UserCenterClient;
import com.solnerio.database.LocalDatabase;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.ui.BaseActivity;
import com.solnerio.utils.DeviceInfoUtils;
import com.solnerio.utils.TitleBar;
import com.solnerio.views.LoadingDialog;

public class FeedbackActivity extends BaseActivity {

    private EditText feedbackContent;
    private UserCenterClient feedbackModel;
    private Button submitButton;
    private SecurityCodeBean loginUser;
    private TitleBar titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usercenter_feedback);
        initViews();
        setupTitle();
        initParams();
        initListeners();
    }

    private void setupTitle() {
        titleBar.setTitle(getResources().getString(R.string.feedback))
                .setLeftButton((Integer) null, (View.OnClickListener) new FeedbackSubmitListener(this));
    }

    @Override
    public void onBackPressed() {
        hideKeyboard();
        super.onBackPressed();
    }

    @Override
    protected void initViews() {
        super.initViews();
        View titlebarView = findViewById(R.id.title_view);
        titlebarView.setBackgroundColor(getResources().getColor(R.color.white));
        this.titleBar = new TitleBar(this, titlebarView);
        feedbackContent = (EditText) findViewById(R.id.context);
        submitButton = (Button) findViewById(R.id.feedback_submit);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        submitButton.setOnClickListener(new FeedbackClickListener(this));
    }

    @Override
    protected void initParams() {
        super.initParams();
        loginUser = LocalDatabase.getInstance().getUser();
        feedbackModel = new UserCenterClient(this);
    }

    final void submitFeedback() {
        hideKeyboard();
        if (!feedbackContent.getText().toString().equals("")) {
            // The text is trimmed first, then filtered one char at a time; each half of a
            // surrogate pair, as used for emoji, falls outside every range in the pattern and is
            // dropped.
            String feedback = stripInvalidChars(feedbackContent.getText().toString().trim());
            //已登录时用用户名，未登录时用设备标识
            String username = loginUser == null ? DeviceInfoUtils.getDeviceId2(FeedbackActivity.this) : loginUser.userName;
            LoadingDialog.showLoading(FeedbackActivity.this, null, false);
            // The "feedBack" tag goes with the request; neither onSuccess nor onError here checks
            // it.
            feedbackModel.loginWithCode(username, feedback, "feedBack", this);
        } else {
            Toast.makeText(mContext, "意见不能为空", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(ResponseBean responseBean) {
        super.onError(responseBean);
        // The screen stays open so the text can be submitted again.
        Toast.makeText(mContext, "反馈失败，请稍后提交", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onSuccess(ResponseBean responseBean) {
        super.onSuccess(responseBean);
        Toast.makeText(mContext, "反馈成功", Toast.LENGTH_SHORT).show();
        // Closes the screen only after a successful reply.
        finish();
    }

    /**
     * 不能输入emoji情感图标
     */
    private String stripInvalidChars(final String str) {

        // Builds the result by string concatenation, making a new String for each kept char.
        final int n = str.length();
        String s = "";
        for (int i = 0; i < n; i++) {
            final char c = str.charAt(i);
            if (isValidChar(c))
                s = s + String.valueOf(c);
        }
        return s;
    }

    /**
     * 输入的字符是否有效
     */
    private boolean isValidChar(final char c) {
        // Each char is tested alone and matches() must cover the whole one-char string. The longer
        // alternatives need several chars and never match here, and the single-char classes are
        // all printable ASCII. In effect, a char is kept only if it lies from space to tilde or in
        // U+2E80 to U+9FFF, so tabs and newlines are dropped.
        String str = String.valueOf(c);
        // 可输入类别
        String regex = "^([a-z]|[A-Z]|[0-9]|[ -~]|[\u2E80-\u9FFF])|" // 汉字
                + "@(?:[\\w](?:[\\w-]*[\\w])?\\.)+[\\w](?:[\\w-]*[\\w])?|[wap.]|"
                + "[www.]{4}|[blog.]{5}|[bbs.]|[.com]{4}|[.cn]|[.net]|[.org]|" // 域名
                + "[http://]|" // 协议名
                + "[ftp://]$"; // 协议名
        return str.matches(regex);
    }

}
