// Stands in for the chat core library.
package com.meilele.core.vo;

import java.io.Serializable;
import java.util.Arrays;
import java.util.concurrent.ConcurrentLinkedQueue;

/** A room between the user and one contact, with its last message. */
public class MllChatRoom implements Serializable {
	final String roomName;
	/** The members, sorted and joined by commas: the room's key. */
	public final String members;
	final ConcurrentLinkedQueue<String> usernames = new ConcurrentLinkedQueue<>();
	final MllChatMessage lastMessage;

	public MllChatRoom(String roomName, String members, MllChatMessage lastMessage) {
		this.roomName = roomName;
		this.members = members;
		this.usernames.addAll(Arrays.asList(members.split(",")));
		this.lastMessage = lastMessage;
	}

	public String getRoomName() { return roomName; }
	public ConcurrentLinkedQueue<String> getUsernames() { return usernames; }
	public MllChatMessage getLastMessage() { return lastMessage; }
}
