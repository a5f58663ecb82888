/*
 * Six fields have setters and can change after the object is built: token, expiresIn, avatar,
 * nickName, username and password. code, desc, uid, city, birthDayStr and recJson have getters
 * only. RecJson nests a second, separate set of account fields.
 */
package com.zalveno.zz16yy.user.model;

/**
 * 登录/注册接口返回的用户信息；username、password、avatar、nickName 也用作本地账号表的一行
 */
public class User {

	private String code;
	private String desc;
	private String token;
	private String expiresIn;
	private String uid;
	private String avatar;
	private String nickName;
	private String city;
	private String birthDayStr;
	private RecJson recJson;
	// 本地数据库账号
	private String username;
	private String password;

	public String getCode() {
		return code;
	}

	public String getDesc() {
		return desc;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getExpiresIn() {
		return expiresIn;
	}

	public void setExpiresIn(String expiresIn) {
		this.expiresIn = expiresIn;
	}

	public String getUid() {
		return uid;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getCity() {
		return city;
	}

	public String getBirthDayStr() {
		return birthDayStr;
	}

	public RecJson getRecJson() {
		return recJson;
	}

	/**
	 * AccountControlTest matches saved accounts by this field, both in the account list and in
	 * DataBaseTool.findUsers.
	 */
	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * 患者档案
	 */
	public static class RecJson {
		/**
		 * userName here and username in User are distinct fields with different casing. Reading
		 * one never gives the other.
		 */
		private String userName;
		private String password;
		private String nickName;
		private String idCard;
		private String phone;
		private String gender;
		private String yb;

		public String getUserName() {
			return userName;
		}

		public String getPassword() {
			return password;
		}

		public String getNickName() {
			return nickName;
		}

		public String getIdCard() {
			return idCard;
		}

		public String getPhone() {
			return phone;
		}

		public String getGender() {
			return gender;
		}

		public String getYb() {
			return yb;
		}
	}
}
