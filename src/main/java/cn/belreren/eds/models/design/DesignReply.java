/*
 * Carries one reply to a comment: the author's image and name, the remark, invitation and topic
 * ids, the text and a timestamp. It can be built empty or from its text alone, and its equality
 * and hashing cover all seven fields.
 */
package cn.belreren.eds.models.design;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 描述: 评论回复实体
 */
@Data
@NoArgsConstructor
public class DesignReply {

    private String remarkId;
    private String headImage;
    private String trueName;
    private String invitationId;
    private String remarkContent;
    private String topicId;
    private long addDate;

    public DesignReply(String content) {
        remarkContent = content;
    }

    @Override
    public String toString() {
        return "DesignReply(remarkId=" + getRemarkId() + ", headImage=" + getHeadImage() + ", trueName=" + getTrueName() + ", invitationId=" + getInvitationId() + ", remarkContent=" + getRemarkContent() + ", topicId=" + getTopicId() + ", addDate=" + getAddDate() + ")";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof DesignReply)) return false;
        final DesignReply other = (DesignReply) o;
        // The other object's canEqual is asked too, so a subclass that narrows canEqual makes the
        // comparison false in both directions.
        if (!other.canEqual(this)) return false;
        final Object this$remarkId = this.getRemarkId();
        final Object other$remarkId = other.getRemarkId();
        // Each reference field is matched null-to-null or by equals, so a null value and a
        // non-null value never match.
        if (this$remarkId == null ? other$remarkId != null : !this$remarkId.equals(other$remarkId))
            return false;
        final Object this$headImage = this.getHeadImage();
        final Object other$headImage = other.getHeadImage();
        if (this$headImage == null ? other$headImage != null : !this$headImage.equals(other$headImage))
            return false;
        final Object this$trueName = this.getTrueName();
        final Object other$trueName = other.getTrueName();
        if (this$trueName == null ? other$trueName != null : !this$trueName.equals(other$trueName))
            return false;
        final Object this$invitationId = this.getInvitationId();
        final Object other$invitationId = other.getInvitationId();
        if (this$invitationId == null ? other$invitationId != null : !this$invitationId.equals(other$invitationId))
            return false;
        final Object this$remarkContent = this.getRemarkContent();
        final Object other$remarkContent = other.getRemarkContent();
        if (this$remarkContent == null ? other$remarkContent != null : !this$remarkContent.equals(other$remarkContent))
            return false;
        final Object this$topicId = this.getTopicId();
        final Object other$topicId = other.getTopicId();
        if (this$topicId == null ? other$topicId != null : !this$topicId.equals(other$topicId))
            return false;
        if (this.getAddDate() != other.getAddDate()) return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $remarkId = this.getRemarkId();
        // A null field adds 0, and the running total is multiplied by 59 before each field is
        // added, so the order of the fields affects the result.
        result = result * PRIME + ($remarkId == null ? 0 : $remarkId.hashCode());
        final Object $headImage = this.getHeadImage();
        result = result * PRIME + ($headImage == null ? 0 : $headImage.hashCode());
        final Object $trueName = this.getTrueName();
        result = result * PRIME + ($trueName == null ? 0 : $trueName.hashCode());
        final Object $invitationId = this.getInvitationId();
        result = result * PRIME + ($invitationId == null ? 0 : $invitationId.hashCode());
        final Object $remarkContent = this.getRemarkContent();
        result = result * PRIME + ($remarkContent == null ? 0 : $remarkContent.hashCode());
        final Object $topicId = this.getTopicId();
        result = result * PRIME + ($topicId == null ? 0 : $topicId.hashCode());
        final long $addDate = this.getAddDate();
        // The long timestamp is folded into an int by XOR-ing its high 32 bits into its low 32
        // bits. For an addDate of 2^32 + 5 this gives 1 XOR 5 = 4.
        result = result * PRIME + (int) ($addDate ^ $addDate >>> 32);
        return result;
    }

    protected boolean canEqual(Object other) {
        return other instanceof DesignReply;
    }
}
