// Stands in for the chat core library.
package com.meilele.core.vo;

/** A goods message: the goods id, its display name and image url. */
public class MllChatProductMessage extends MllChatMessage {
	String goodsID, goodsName, url;

	public String getGoodsID() { return goodsID; }
	public void setGoodsID(String goodsID) { this.goodsID = goodsID; }
	public String getGoodsName() { return goodsName; }
	public void setGoodsName(String goodsName) { this.goodsName = goodsName; }
	public String getUrl() { return url; }
	public void setUrl(String url) { this.url = url; }
}
