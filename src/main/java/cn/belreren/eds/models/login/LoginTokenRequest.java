/*
 * Request that exchanges an authorization code for a token; its constructor fixes the timestamp
 * and derives clientSecret from it.
 */
package cn.belreren.eds.models.login;

import cn.belreren.eds.utils.HashUtil;
import lombok.Data;

@Data
public class LoginTokenRequest {
    public void setCode(String code) {
        this.code = code;
    }

    private String code;
    private String clientId = "CLIENT_ID_PLACEHOLDER";
    private String grantType = "authorization_code";
    private String clientSecret;
    private long timestamp;

    public LoginTokenRequest(String code) {
        this.code = code;
        // Integer division truncates milliseconds to whole seconds, and the hash below uses this
        // same value.
        timestamp = System.currentTimeMillis()/1000;

        // 密钥与秒级时间戳拼接后取哈希
        this.clientSecret = HashUtil.md5("CLIENT_SECRET_PLACEHOLDER" + timestamp);

    }
}
