// Stands in for the chat core library.
package com.meilele.core.vo;

import java.io.Serializable;

/** A message in a room. Types: 0 text, 1 image, 2 voice, 5 goods, 6 text-like. */
public class MllChatMessage implements Serializable {
	public String messageID, from, body;
	public int type;
	public long sentDate;

	public String getMessageID() { return messageID; }
	public String getFrom() { return from; }
	public String getBody() { return body; }
	public void setBody(String body) { this.body = body; }
	public int getType() { return type; }
	public void setType(int type) { this.type = type; }
	public long getSentDate() { return sentDate; }
}
