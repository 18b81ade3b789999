/*
 * Holds the fields for requesting an authorization code; each constructor fills one login style
 * and leaves the other style's fields null.
 */
package cn.belreren.eds.models.login;

import lombok.Data;

//请求授权码
@Data
public class LoginAuthRequest {

    private String clientId = "CLIENT_ID_PLACEHOLDER";
    private String responseType = "code";
    private String scope = "EDSMobileApp";
    private String account;
    private String password;
    private String state = "edsapp";

    // 密码登录
    public LoginAuthRequest(String account, String password, boolean isPassword) {
        this.account = account;
        // The flag picks which field gets the second argument; the other field is set to an empty
        // string rather than left null.
        if (isPassword) {
            this.password = password;
            this.loginCode = "";
        } else {
            this.loginCode = password;
            this.password = "";
        }

    }

    private String loginCode;

    // 验证码登录
    public LoginAuthRequest(String mobile, String code) {
        this.mobile = mobile;
        this.code = code;
    }

    // 验证码登录
    private String mobile;
    private String code;
}
