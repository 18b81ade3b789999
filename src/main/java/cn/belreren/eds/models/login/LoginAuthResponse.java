/*
 * Response holding an authorization code, its state and a lognoType number.
 */
package cn.belreren.eds.models.login;

import lombok.Data;

//请求授权码返回
@Data
public class LoginAuthResponse {
    private String code;
    private String state;
    private int lognoType;

}
