/*
 * A plain Lombok data holder; the no-argument constructor lets it be built from server data, and
 * the two-argument one makes a local option.
 */
package cn.belreren.eds.models.randomheart;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * One option of a filter condition (space, style, time...): its name, the dictionary it belongs
 * to, whether it stands for "all" (queryAll 1) and whether it is selected.
 */
@Data
@NoArgsConstructor
public class ConditionSelectionBean {
    private String name;
    private String dictid;
    private int queryAll;
    private boolean isSelect;

    /**
     * Used for options made on the device, such as an "all" entry: dictid stays null and isSelect
     * false.
     */
    public ConditionSelectionBean(String name, int queryAll) {
        this.name = name;
        this.queryAll = queryAll;
    }
}
