/*
 * Handles a product lookup reply for one chat message: it builds a product message with name, id
 * and image URL from that message's JSON entry, caches it in the adapter under the message id, and
 * posts it with the row holder to the adapter's handler. The caller's what code picks which row
 * layout gets updated.
 */
package com.solnerio.adapter.message;

import android.os.Message;

import com.alibaba.fastjson.JSONObject;
import com.meilele.core.callback.ResultCallback;
import com.meilele.core.vo.MllChatProductMessage;
import com.solnerio.adapter.message.ChatMessageAdapter.MessageViewHolder;

import java.util.HashMap;
import java.util.Map;

class ProductInfoCallback implements ResultCallback {

	final ChatMessageAdapter owner;
	final String messageId;
	final MessageViewHolder holder;
	final int what;
	
	
	ProductInfoCallback(ChatMessageAdapter owner,String messageId,MessageViewHolder holder,int what) {
		this.owner=owner;
		this.messageId=messageId;
		this.holder=holder;
		this.what=what;
	}

	@Override
	public void onResult(String result) {
		// The result must hold an object keyed by messageId; otherwise jobject is null and the
		// reads below throw.
		JSONObject jobject = JSONObject.parseObject(result).getJSONObject(messageId);

		// Brand A, style B and goods C give the name [A]BC.
		String goodsName = "[" + jobject.getString("brand_name") + "]";
		goodsName = goodsName + jobject.getString("style_name");
		goodsName = goodsName + jobject.getString("goods_name");
		MllChatProductMessage pmessage = new MllChatProductMessage();
		pmessage.setGoodsName(goodsName);
		pmessage.setGoodsID(jobject.getString("goods_id"));
		String url = "";
		// Image key priority is goods_img, then goods_thumb_1, then goods_thumb; with none present
		// the URL stays empty.
		if (jobject.containsKey("goods_img") && jobject.get("goods_img") != null) {
			url = "http://image.store.example/" + jobject.getString("goods_img");
		} else if (jobject.containsKey("goods_thumb_1") && jobject.get("goods_thumb_1") != null) {
			url = "http://image.store.example/" + jobject.getString("goods_thumb_1");
		} else if (jobject.containsKey("goods_thumb") && jobject.get("goods_thumb") != null) {
			url = "http://image.store.example/" + jobject.getString("goods_thumb");
		}
		pmessage.setUrl(url);
		owner.productCache.put(messageId, pmessage);
		Map<String, Object> map = new HashMap<>();
		map.put("message", pmessage);
		map.put("ViewHolder", holder);
		Message message = new Message();
		message.obj = map;
		message.what = what;
		owner.handler.sendMessage(message);
		
	}

	@Override
	public void onFailure(Exception e) {
		// Failures are only printed; nothing is cached or posted.
		e.printStackTrace();
	}

}
