/*
 * Orders chat messages by sent date, oldest first.
 */
package com.solnerio.adapter.message;

import com.meilele.core.vo.MllChatMessage;

import java.util.Comparator;

class MessageTimeComparator implements Comparator {

	final ChatMessageAdapter owner;
	
	
	MessageTimeComparator(ChatMessageAdapter ownerAdapter) {
		this.owner=ownerAdapter;
	}


	@Override
	public int compare(Object lhs, Object rhs) {
		return this.compareBySentDate((MllChatMessage) lhs, (MllChatMessage) rhs);
	}

	/**
	 * 比较消息的时间先后
	 * 
	 * @param msg1
	 *            消息
	 * @param msg2
	 *            另一个消息
	 * @return int
	 */
	public int compareBySentDate(MllChatMessage msg1, MllChatMessage msg2) {
		long dateTime1 = msg1.getSentDate();
		long dateTime2 = msg2.getSentDate();
		// Compares instead of subtracting, which avoids long-to-int overflow; dates 100 and 200
		// give -1, so the earlier message sorts first.
		return dateTime1 == dateTime2 ? 0 : dateTime1 > dateTime2 ? 1 : -1;
	}

}
