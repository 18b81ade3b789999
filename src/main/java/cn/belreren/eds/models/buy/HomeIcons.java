/*
 * Holds a list of dock entries and flattens it into a lookup of picture URIs keyed by scene and
 * name flag. dealIconData must run before iconMap is read, because iconMap is filled only there.
 * iconMap is transient, so Java serialization skips it and it must be rebuilt after deserializing.
 */
package cn.belreren.eds.models.buy;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.Data;

@Data
public class HomeIcons {
    private List<BuySubData> androidDock;
    private transient Map<String, String> iconMap;

    // Builds iconMap keyed "scene" + scene + ("0" if the "name" param is "0", else "1")
    public void dealIconData() {
        // A fresh map on each call keeps entries from an earlier list from lingering.
        iconMap = new HashMap<>();
        // Throws NullPointerException if androidDock was never set.
        for (BuySubData data : androidDock) {
            // A String switch throws NullPointerException on a null scene, and scenes other than
            // "1" to "5" add no entry.
            switch (data.getScene()) {
                case "1":
                    // A missing "name" param throws NullPointerException here. Any value other
                    // than "0", such as 0 or "x", selects the "1" key.
                    if ("0".equals(data.getParams().get("name").toString())) {
                        iconMap.put("scene10", data.getPicUri());
                    } else {
                        iconMap.put("scene11", data.getPicUri());
                    }
                    break;
                case "2":
                    // Example: scene "2" with name "0" stores under scene20, and name "3" stores
                    // under scene21. A later entry with the same key overwrites the earlier one.
                    if ("0".equals(data.getParams().get("name").toString())) {
                        iconMap.put("scene20", data.getPicUri());
                    } else {
                        iconMap.put("scene21", data.getPicUri());
                    }
                    break;
                case "3":
                    if ("0".equals(data.getParams().get("name").toString())) {
                        iconMap.put("scene30", data.getPicUri());
                    } else {
                        iconMap.put("scene31", data.getPicUri());
                    }
                    break;
                case "4":
                    if ("0".equals(data.getParams().get("name").toString())) {
                        iconMap.put("scene40", data.getPicUri());
                    } else {
                        iconMap.put("scene41", data.getPicUri());
                    }
                    break;
                case "5":
                    if ("0".equals(data.getParams().get("name").toString())) {
                        iconMap.put("scene50", data.getPicUri());
                    } else {
                        iconMap.put("scene51", data.getPicUri());
                    }
                    break;
            }
        }
    }
}
