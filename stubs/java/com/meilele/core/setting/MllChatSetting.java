// Stands in for the chat core library.
package com.meilele.core.setting;

/** Who the session logs in as, and the database file that keeps its rooms and messages. */
public class MllChatSetting {
	public String username, token, channel, dbPathAndName;
	public boolean anonymously;

	public void setUsername(String username) { this.username = username; }
	public void setToken(String token) { this.token = token; }
	public void setChannel(String channel) { this.channel = channel; }
	public void setAnonymously(boolean anonymously) { this.anonymously = anonymously; }
	public void setDbPathAndName(String dbPathAndName) { this.dbPathAndName = dbPathAndName; }
}
