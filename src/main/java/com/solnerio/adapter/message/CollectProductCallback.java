/*
 * Reports a product collect request as a toast in the listener's adapter context. Code "3" shows
 * the server message plus a verbose log, "0" a fixed success message, any other code the server
 * message; a null body stays silent and a request error gives a fixed failure toast.
 */
package com.solnerio.adapter.message;

import android.widget.Toast;

import com.solnerio.apis.mllcollect.bean.MessageBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;
import com.solnerio.utils.Logger;

class CollectProductCallback implements HttpCallBack {

	final CollectProductClickListener parent;
	
	
	CollectProductCallback(CollectProductClickListener parent) {
		this.parent=parent;
	}


	@Override
	public void onSuccess(ResponseBean response) {
		MessageBean bean = (MessageBean) response.data;
		if (bean != null && bean.error.equals("3")) {
			Toast.makeText(parent.owner.context, bean.msg, Toast.LENGTH_SHORT).show();
			Logger.logVerbose("exist", "该商品已经存在于您的收藏夹中。");
		} else if (bean != null && bean.error.equals("0")) {
			Toast.makeText(parent.owner.context, "收藏成功!", Toast.LENGTH_SHORT).show();
		} else if (bean != null) {
			Toast.makeText(parent.owner.context, bean.msg, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onError(ResponseBean response) {
		Toast.makeText(parent.owner.context, "收藏失败!", Toast.LENGTH_SHORT).show();
	}

}
