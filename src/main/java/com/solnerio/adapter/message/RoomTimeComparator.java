/*
 * Sorts chat rooms so the one with the newest last message comes first.
 */
package com.solnerio.adapter.message;

import com.meilele.core.vo.MllChatRoom;

import java.util.Comparator;

/**
 * 会话按时间排序
 */
class RoomTimeComparator implements Comparator {

	final ChatRoomAdapter owner;
	
	
	
	
	RoomTimeComparator(ChatRoomAdapter owner) {
		this.owner=owner;
	}




	@Override
	public int compare(Object lhs, Object rhs) {
		return this.compareByLastMessage((MllChatRoom) lhs, (MllChatRoom) rhs);
	}

	public int compareByLastMessage(MllChatRoom lhs, MllChatRoom rhs) {
		try {
			// When lhs has no last message the result is 0; when only rhs lacks one, lhs sorts
			// first with -1; any exception also yields -1.
			if (lhs.getLastMessage() == null) {
				return 0;
			}
			if (rhs.getLastMessage() != null) {
				long rhsDate = rhs.getLastMessage().getSentDate();
				long lhsDate = lhs.getLastMessage().getSentDate();
				// Reversed order: lhs 100 and rhs 200 return 1, placing the newer rhs first.
				return rhsDate == lhsDate ? 0 : rhsDate > lhsDate ? 1 : -1;
			} else {
				return -1;
			}
		} catch (Exception e) {
			return -1;
		}
	}

}
