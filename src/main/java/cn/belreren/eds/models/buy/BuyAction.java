/*
 * Lombok-generated data holder for a list of activities, a server timestamp and a list of sub-data
 * entries.
 */
package cn.belreren.eds.models.buy;

import java.util.Collections;
import java.util.List;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class BuyAction {

    private List<ActionModel> acts;

    private long serverDate;

    private List<BuySubData> edsParams;

    /**
     * Never returns null: a null field yields an empty list.
     */
    public List<BuySubData> getEdsParams() {
        return edsParams != null ? edsParams : Collections.<BuySubData>emptyList();
    }

    @Data
    public class ActionModel {

        private String actId;
        private String actName;
        private int actBeginTime;
        private int actEndTime;
        private String url;

    }

}
