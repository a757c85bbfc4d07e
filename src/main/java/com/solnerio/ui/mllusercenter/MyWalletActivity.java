/*
 * Shows counts of bonuses, lecoins and gold coins for the stored user, and opens a web page for
 * each. onCreate binds views, then sets listeners (backButton must be bound first), then calls
 * loadWallet. loadWallet shows the loading dialog and, when the network is up, requests details by
 * user id. The reply arrives through onSuccess, which casts the data to TotalWalletBean and fills
 * three text views, or through onError, which shows the message. The three rows and the back icon
 * are all handled in one onClick switch.
 */
package com.solnerio.ui.mllusercenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solnerio.R;
import com.solnerio.apis.mlllogin.bean.SecurityCodeBean;
import com.solnerio.apis.mllusercenter.module.TotalWalletBean;
import com.solnerio.contentprovider.mllusercinter.UserCenterClient;
import com.solnerio.database.LocalDatabase;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.utils.NetWorkUtils;
import com.solnerio.ui.AuthorityActivity;
import com.solnerio.ui.WebActivity;
import com.solnerio.utils.TitleBar;
import com.solnerio.utils.ToastUtils;
import com.solnerio.views.LoadingDialog;

/**
 * 我的钱包
 */
public class MyWalletActivity extends AuthorityActivity implements View.OnClickListener {

    private TextView bonusText;
    private TextView lebiText;
    private TextView goldText;
    private ImageView backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet);
        bindViews();
        bindListeners();
        loadWallet();
    }

    /**
     * The loading dialog stays open until the request reports back; with no user stored nothing is
     * requested and it is closed at once.
     */
    private void loadWallet() {
        // The dialog is shown before the user check, so each branch below must either dismiss it
        // or send a request.
        LoadingDialog.showLoading(this, "获取信息中...", false);

        SecurityCodeBean loginUser = LocalDatabase.getInstance().getUser();
        if (loginUser != null) {
            UserCenterClient model = new UserCenterClient(this);
            if (NetWorkUtils.isConnected(mContext)) {
                // This activity is passed as the callback, so the reply reaches onSuccess or
                // onError below.
                model.getDetail(loginUser.user_id, this);
            } else {
                Toast.makeText(mContext, "没有网络连接，请检查您的网络设置!", Toast.LENGTH_SHORT)
                        .show();
                // Without a network, the dialog is closed here because no reply will come.
                LoadingDialog.dismissLoading();
            }
        } else {
            LoadingDialog.dismissLoading();
        }

    }

    @Override
    public void onSuccess(ResponseBean responseBean) {
        super.onSuccess(responseBean);

        // The cast expects the getDetail reply to carry a TotalWalletBean; no flag is checked,
        // since this screen makes only that one request.
        TotalWalletBean wallet = (TotalWalletBean) responseBean.data;
        // For example, bonus 3 gives "共3个红包可用"; the other two lines follow the same pattern.
        bonusText.setText("共" + wallet.bonus + "个红包可用");
        lebiText.setText("共" + wallet.lecoin + "个乐币可用");
        goldText.setText("共" + wallet.goldcoin + "个金币可用");
    }

    @Override
    public void onError(ResponseBean responseBean) {
        super.onError(responseBean);
        // The server's errorMsg is shown as is; the wallet texts keep their layout values.
        ToastUtils.show(this, responseBean.errorMsg);
    }

    private void bindViews() {
        View view = findViewById(R.id.title_view);
        view.setBackgroundColor(getResources().getColor(R.color.white));
        backButton = (ImageView) findViewById(R.id.iv_back);
        // The back icon is made visible here because bindListeners attaches finish to it.
        backButton.setVisibility(View.VISIBLE);
        TitleBar titleBar = new TitleBar(this, view);
        titleBar.setTitle(getResources().getString(R.string.wallet));
        bonusText = (TextView) findViewById(R.id.my_wallet_allbonus);
        lebiText = (TextView) findViewById(R.id.my_wallet_alllebell);
        goldText = (TextView) findViewById(R.id.my_wallet_allgoldbell);
    }

    private void bindListeners() {
        findViewById(R.id.my_wallet_bonus).setOnClickListener(this);
        findViewById(R.id.my_wallet_lebell).setOnClickListener(this);
        findViewById(R.id.my_wallet_goldbell).setOnClickListener(this);
        // Requires bindViews to have run, since backButton is assigned there.
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_wallet_bonus://点击红包

                Intent intentWebBonus = new Intent(mContext, WebActivity.class);
                // Each row opens WebActivity with a fixed page address under the "urlKey" extra.
                intentWebBonus.putExtra("urlKey", "http://m.shop.example/user/?act=bonus");
                startActivity(intentWebBonus);

                break;
            case R.id.my_wallet_lebell://点击乐币
                Intent intentWebLePell = new Intent(mContext, WebActivity.class);
                intentWebLePell.putExtra("urlKey", "http://m.shop.example/user/?act=lebi");
                startActivity(intentWebLePell);
                break;
            case R.id.my_wallet_goldbell:
                Intent intentWebGoldBell = new Intent(mContext, WebActivity.class);
                intentWebGoldBell.putExtra("urlKey", "http://m.shop.example/user/?act=coin_log");
                startActivity(intentWebGoldBell);
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

}
