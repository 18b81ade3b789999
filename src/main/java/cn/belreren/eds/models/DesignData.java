/*
 * Lombok data holder pairing a scene id and scene with a DesignSubData list, which starts empty.
 */
package cn.belreren.eds.models;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class DesignData{
    private String sceneId;
    private String scene;
    private List<DesignSubData> designModel;

    public DesignData() {
        designModel = new ArrayList<>();
    }
}
