/*
 * Carries one int flag that must be given at construction, since the only constructor takes it.
 */
package cn.belreren.eds.models.buy;

import lombok.Data;

@Data
public class BuyFragmentEventBusBean {
    private int flag;

    public BuyFragmentEventBusBean(int flag) {
        this.flag = flag;
    }
}
