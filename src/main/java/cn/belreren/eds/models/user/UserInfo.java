/*
 * Holds a user's account and profile data; Lombok's @Data generates the getters, setters, equals,
 * hashCode and toString, so no methods are written here.
 */
package cn.belreren.eds.models.user;

import lombok.Data;

@Data
public class UserInfo {
	private String trueName;        //姓名
	private String email;           //邮箱
	/**
	 * Unset int fields such as gender, status and type read as 0.
	 */
	private int gender;             //性别
	private String mobilePhone;     //手机号码
	private int status;             //状态
	private String url;
	private String invitationId;    //邀请码
	private String passWord;
	private int type;
	private String parentId;        //父Id
	private String company;

	private String headImage;
	/**
	 * Times and dates stay as plain strings, unparsed and unchecked.
	 */
	private String registerTime;
	private String editBy;
	private String editTime;
	private String expireDate;
	private String enterpriseportal;
	private String userBrand;
	private String address;
	private String city;
	private int crebrand;
	private int creproduct;
	private String storeId;

	private String token;
	private int timeInterval;
	// 用户折扣
	private String discount;

	// 用户分组
	private String groupId;

	private String code;

}
