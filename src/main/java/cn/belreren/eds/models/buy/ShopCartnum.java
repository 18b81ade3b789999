/*
 * Holds a single integer count; two instances are equal exactly when their counts match, and the
 * string form and hash come from that count alone.
 */
package cn.belreren.eds.models.buy;

import lombok.Data;

/**
 * 描述: ShopCartnum $
 */
@Data
public class ShopCartnum {
    private int count;

    @Override
    public String toString() {
        return "ShopCartnum(count=" + getCount() + ")";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof ShopCartnum)) return false;
        final ShopCartnum other = (ShopCartnum) o;
        if (!other.canEqual(this)) return false;
        if (this.getCount() != other.getCount()) return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        // The hash is 59 plus the count, so a count of 3 hashes to 62.
        result = result * PRIME + this.getCount();
        return result;
    }

    protected boolean canEqual(Object other) {
        return other instanceof ShopCartnum;
    }
}
