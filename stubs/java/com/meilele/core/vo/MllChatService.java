// Stands in for the chat core library.
package com.meilele.core.vo;

import java.io.Serializable;

/** A chat user or service contact profile; the avatar is a Base64 image. */
public class MllChatService implements Serializable {
	String username, nickname, tel, sex, avatar;

	public String getUsername() { return username; }
	public void setUsername(String username) { this.username = username; }
	public String getNickname() { return nickname; }
	public void setNickname(String nickname) { this.nickname = nickname; }
	public String getTel() { return tel; }
	public void setTel(String tel) { this.tel = tel; }
	public String getSex() { return sex; }
	public void setSex(String sex) { this.sex = sex; }
	public String getAvatar() { return avatar; }
	public void setAvatar(String avatar) { this.avatar = avatar; }
}
