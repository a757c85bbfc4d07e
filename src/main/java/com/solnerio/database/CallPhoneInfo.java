/*
 * Plain holder for one call record: five String fields, each with a getter and setter.
 * LocalDatabase fills it row by row from the MllChatCallPhoneInfo table and reads it back when
 * inserting.
 */
package com.solnerio.database;

/**
 * 通话记录实体类
 * @ClassName CallPhoneInfo
 *
 */
public class CallPhoneInfo {
	/**主叫用户头像*/
	private String callAvatar;
	/**主叫用户姓名*/
	private String callNickName;
	/**主叫号码*/
	private String callPhone;
	/**主叫时间*/
	private String callDate;
	/**拨打电话的用户*/
	private String username;
	public String getCallAvatar() {
		return callAvatar;
	}
	public void setCallAvatar(String callAvatar) {
		this.callAvatar = callAvatar;
	}
	public String getCallNickName() {
		return callNickName;
	}
	public void setCallNickName(String callNickName) {
		this.callNickName = callNickName;
	}
	public String getCallPhone() {
		return callPhone;
	}
	public void setCallPhone(String callPhone) {
		this.callPhone = callPhone;
	}
	/**
	 * When filled by LocalDatabase.getCallPhoneInfos, this is the stored
	 * System.currentTimeMillis() value read back as a digit string, not a formatted date.
	 */
	public String getCallDate() {
		return callDate;
	}
	public void setCallDate(String callDate) {
		this.callDate = callDate;
	}
	/**
	 * getCallPhoneInfos selects rows by this value, so records are only found under the exact
	 * username they were saved with.
	 */
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
}
