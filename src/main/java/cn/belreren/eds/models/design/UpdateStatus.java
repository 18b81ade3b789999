/*
 * Describes one counter update for a comment list. updateItem picks which counter changed, and
 * three ints hold the praise, comment and share counts. Equality and hashing compare all four
 * ints.
 */
package cn.belreren.eds.models.design;

import lombok.Data;

/**
 * 描述: 用于更新comment list中的数据库
 */
@Data
public class UpdateStatus {
    //评论列表的更新项目
    public static final int UPDATE_PRAISE = 1;
    public static final int UPDATE_COMMENT = 2;
    public static final int UPDATE_SHARE = 3;

    /**
     * Meant to hold UPDATE_PRAISE, UPDATE_COMMENT or UPDATE_SHARE, but nothing here checks it, so
     * any int is accepted. The fields have package access, so classes in this package can read and
     * write them directly without the accessors.
     */
    int updateItem;
    int praiseTimes;
    int commentTimes;
    int shareTimes;

    @Override
    public String toString() {
        return "UpdateStatus(updateItem=" + getUpdateItem() + ", praiseTimes=" + getPraiseTimes() + ", commentTimes=" + getCommentTimes() + ", shareTimes=" + getShareTimes() + ")";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof UpdateStatus)) return false;
        final UpdateStatus other = (UpdateStatus) o;
        if (!other.canEqual(this)) return false;
        if (this.getUpdateItem() != other.getUpdateItem()) return false;
        if (this.getPraiseTimes() != other.getPraiseTimes()) return false;
        if (this.getCommentTimes() != other.getCommentTimes()) return false;
        if (this.getShareTimes() != other.getShareTimes()) return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        result = result * PRIME + this.getUpdateItem();
        result = result * PRIME + this.getPraiseTimes();
        result = result * PRIME + this.getCommentTimes();
        // With updateItem 1 and all counts 0, the hash runs 60, 3540, 208860, 12322740.
        result = result * PRIME + this.getShareTimes();
        return result;
    }

    protected boolean canEqual(Object other) {
        return other instanceof UpdateStatus;
    }
}
