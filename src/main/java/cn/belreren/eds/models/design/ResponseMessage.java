/*
 * Holds a status code and a message, both plain ints. Two instances are equal when both numbers
 * match, and the hash is built from both numbers.
 */
package cn.belreren.eds.models.design;

import lombok.Data;

/**
 * 描述: ResponseMessage $
 */
@Data
public class ResponseMessage {
    /**
     * Neither field can be null, so an unset instance has both values at 0 and equals any other
     * unset one.
     */
    private int status;
    private int message;

    @Override
    public String toString() {
        return "ResponseMessage(status=" + getStatus() + ", message=" + getMessage() + ")";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof ResponseMessage)) return false;
        final ResponseMessage other = (ResponseMessage) o;
        if (!other.canEqual(this)) return false;
        if (this.getStatus() != other.getStatus()) return false;
        if (this.getMessage() != other.getMessage()) return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        result = result * PRIME + this.getStatus();
        // With status 200 and message 0 the hash is (59 + 200) * 59 + 0 = 15281.
        result = result * PRIME + this.getMessage();
        return result;
    }

    protected boolean canEqual(Object other) {
        return other instanceof ResponseMessage;
    }
}
