/*
 * Holds one BuySubData parameter block together with a list of PlazaListMode entries that make up
 * the picture list, with equality and hashing over both fields. Whether two instances match
 * therefore depends on BuySubData.equals and on element-by-element list comparison.
 */
package cn.belreren.eds.models.design;

import cn.belreren.eds.models.buy.BuySubData;

import java.util.List;

import lombok.Data;

/**
 * 描述: 设计广场的新数据模型 $
 */
@Data
public class PlazaMode {
    private BuySubData edsParam;
    private List<PlazaListMode> edsSchemeList; //图片列表

    @Override
    public String toString() {
        return "PlazaMode(edsParam=" + getEdsParam() + ", edsSchemeList=" + getEdsSchemeList() + ")";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof PlazaMode)) return false;
        final PlazaMode other = (PlazaMode) o;
        if (!other.canEqual(this)) return false;
        final Object this$edsParam = this.getEdsParam();
        final Object other$edsParam = other.getEdsParam();
        if (this$edsParam == null ? other$edsParam != null : !this$edsParam.equals(other$edsParam))
            return false;
        final Object this$edsSchemeList = this.getEdsSchemeList();
        final Object other$edsSchemeList = other.getEdsSchemeList();
        // List.equals compares size and then the elements pairwise in order, so the same entries
        // in a different order make the objects unequal. A null list matches only null.
        if (this$edsSchemeList == null ? other$edsSchemeList != null : !this$edsSchemeList.equals(other$edsSchemeList))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $edsParam = this.getEdsParam();
        result = result * PRIME + ($edsParam == null ? 0 : $edsParam.hashCode());
        final Object $edsSchemeList = this.getEdsSchemeList();
        // The list's hash is built from each element's hashCode, so changing an entry after this
        // object goes into a hashed collection changes its hash.
        result = result * PRIME + ($edsSchemeList == null ? 0 : $edsSchemeList.hashCode());
        return result;
    }

    protected boolean canEqual(Object other) {
        return other instanceof PlazaMode;
    }
}
