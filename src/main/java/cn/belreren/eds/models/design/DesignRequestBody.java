/*
 * Holds the filter values for a discovery-page comment query: sort flag, author, date range,
 * space, style and an integer share flag. Getters and setters come from @Data. Equality and
 * hashing compare all six fields, the strings by equals with null matching only null and the flag
 * as an int.
 */
package cn.belreren.eds.models.design;

import lombok.Data;

/**
 * 描述: 发现页面评论数据请求bean $
 */
@Data
public class DesignRequestBody {
    private String sortFlag;
    private String author;
    private String dateRange;
    private String space;
    private String style;
    /**
     * The share flag is a primitive int, so an unset flag is 0 rather than null, and that 0 counts
     * as a real value in equality.
     */
    private int isShareToGround;

    @Override
    public String toString() {
        return "DesignRequestBody(sortFlag=" + getSortFlag() + ", author=" + getAuthor() + ", dateRange=" + getDateRange() + ", space=" + getSpace() + ", style=" + getStyle() + ", isShareToGround=" + getIsShareToGround() + ")";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof DesignRequestBody)) return false;
        final DesignRequestBody other = (DesignRequestBody) o;
        // Checking the other object's canEqual keeps equality symmetric when a subclass overrides
        // canEqual.
        if (!other.canEqual(this)) return false;
        final Object this$sortFlag = this.getSortFlag();
        final Object other$sortFlag = other.getSortFlag();
        if (this$sortFlag == null ? other$sortFlag != null : !this$sortFlag.equals(other$sortFlag))
            return false;
        final Object this$author = this.getAuthor();
        final Object other$author = other.getAuthor();
        if (this$author == null ? other$author != null : !this$author.equals(other$author))
            return false;
        final Object this$dateRange = this.getDateRange();
        final Object other$dateRange = other.getDateRange();
        if (this$dateRange == null ? other$dateRange != null : !this$dateRange.equals(other$dateRange))
            return false;
        final Object this$space = this.getSpace();
        final Object other$space = other.getSpace();
        if (this$space == null ? other$space != null : !this$space.equals(other$space))
            return false;
        final Object this$style = this.getStyle();
        final Object other$style = other.getStyle();
        if (this$style == null ? other$style != null : !this$style.equals(other$style))
            return false;
        if (this.getIsShareToGround() != other.getIsShareToGround()) return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $sortFlag = this.getSortFlag();
        // A null field contributes 0, so an unset filter hashes the same as a string whose own
        // hashCode is 0.
        result = result * PRIME + ($sortFlag == null ? 0 : $sortFlag.hashCode());
        final Object $author = this.getAuthor();
        result = result * PRIME + ($author == null ? 0 : $author.hashCode());
        final Object $dateRange = this.getDateRange();
        result = result * PRIME + ($dateRange == null ? 0 : $dateRange.hashCode());
        final Object $space = this.getSpace();
        result = result * PRIME + ($space == null ? 0 : $space.hashCode());
        final Object $style = this.getStyle();
        result = result * PRIME + ($style == null ? 0 : $style.hashCode());
        // The int arithmetic wraps on overflow. With all strings null and the flag set to 1, the
        // running value goes 59, 3481, 205379, 12117361, 714924299, and then 714924299 * 59 + 1
        // wraps to -769139318.
        result = result * PRIME + this.getIsShareToGround();
        return result;
    }

    protected boolean canEqual(Object other) {
        return other instanceof DesignRequestBody;
    }
}
