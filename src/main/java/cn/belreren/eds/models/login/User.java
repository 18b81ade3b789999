package cn.belreren.eds.models.login;

import lombok.Data;

/**
 * 用户信息
 */
@Data
public class User {
    /**
     * 手机号码
     */
    private String userMobilephone;
    /**
     * 用户头像
     */
    private String userAvatarUri;
    /**
     * 用户昵称
     */
    private String userNickname;
    /**
     * 区号
     */

    private String userRegionCode;
    /**
     * 密码
     */
    private String userPassword;
    /**
     * 用户性别
     */
    private String userGender;
    /**
     * 介绍
     */
    private String userIntro;
    /**
     * 住址
     */
    private String userAddress;
    /**
     * 注册时间
     */
    private String userAddTime;
    /**
     * 收货地址
     */
    private String deliverAdress;
    /**
     * 省
     */
    private String province;
    /**
     * 市
     */
    private String city;
    /**
     * 区
     */
    private String town;
    /**
     * 一淘用户Id
     */
    private String sysUserId;
    /**
     * 授权一淘开关
     */
    private String etaoStatus;
    /**
     * 授权eds开关
     */
    private Integer edsStatus;
    /**
     * 微信身份
     */
    private String registrationCode;
}
