/*
 * Wraps a single BuySubData under edsParam, with equality and hashing based on that one value and
 * with getters and setters supplied by @Data. The nested classes describe a scene, a picture URI
 * and a params object holding one uri.
 */
package cn.belreren.eds.models.design;

import cn.belreren.eds.models.buy.BuySubData;

import lombok.Data;
import lombok.Getter;
import lombok.Setter;

/**
 * 描述: 获取.my 方案图片url 添加品牌
 */
@Data
public class DesignHeadRequest {

    private BuySubData edsParam;

    @Override
    public String toString() {
        return "DesignHeadRequest(edsParam=" + getEdsParam() + ")";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof DesignHeadRequest)) return false;
        final DesignHeadRequest other = (DesignHeadRequest) o;
        if (!other.canEqual(this)) return false;
        final Object this$edsParam = this.getEdsParam();
        final Object other$edsParam = other.getEdsParam();
        if (this$edsParam == null ? other$edsParam != null : !this$edsParam.equals(other$edsParam))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $edsParam = this.getEdsParam();
        // A null edsParam contributes 0, so such a request hashes to 59; otherwise the result
        // depends on BuySubData's own hashCode.
        result = result * PRIME + ($edsParam == null ? 0 : $edsParam.hashCode());
        return result;
    }

    protected boolean canEqual(Object other) {
        return other instanceof DesignHeadRequest;
    }

    @Getter
    @Setter
    public static class EdsParamBean {

        private String scene;
        private String picUri;
        /**
         * EdsParamBean and ParamsBean have only getters and setters and no equals, so their
         * instances compare by identity.
         */
        private ParamsBean params;

        @Getter
        @Setter
        public static class ParamsBean {

            private String uri;
        }
    }
}
