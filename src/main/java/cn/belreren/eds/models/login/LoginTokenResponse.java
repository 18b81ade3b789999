/*
 * Token response with the access token, its type, expiresIn lifetime and the User.
 */
package cn.belreren.eds.models.login;

import lombok.Data;

@Data
public class LoginTokenResponse {
    private String accessToken;
    private String tokenType;
    private long expiresIn;
    private User user;
}
