/*
 * Holds the search criteria for one query and converts them to and from a string-keyed map.
 * setFilterMap copies recognised keys into the fields. getFilterMap builds a map from the fields
 * that are not null, using the same key names, including the capitalised PriceMin. The paging and
 * ordering fields start at begin 1, size 20 and order 0.
 */
package cn.belreren.eds.models.filter;

import java.util.HashMap;
import java.util.Map;

import lombok.Data;

@Data
public class FilterModel {
    /**
     * 关键词搜索条件
     */
    private String input;

    /**
     * 检索分类
     */
    private String type;

    /**
     * 装饰风格
     */
    private String style;


    /**
     * 装饰空间
     */
    private String space;

    /**
     * 纹理材质
     */
    private String texture;

    /**
     * 色彩
     */
    private String color;

    /**
     * 使用品牌
     */
    private String brand;

    /**
     * 最大价格
     */
    private Double priceMax;

    /**
     * 最小价格
     */
    private Double PriceMin;

    /**
     * 标志
     */
    private String label;

    /**
     * 排序方式，默认为0
     */
    private Integer order = 0;

    /**
     * 查询开始位置
     */
    private Integer begin = 1;
    /**
     * 查询尺寸
     */
    private Integer size = 20;


    /**
     * 设置过滤器Map
     *
     * @param filterMap
     */
    public void setFilterMap(Map<String, Object> filterMap) {
        // Each entry is matched by its exact, case-sensitive key. Unrecognised keys are skipped,
        // and begin is one of them, so begin keeps its current value here.
        for (Map.Entry<String, Object> entry : filterMap.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            if (key.equals("input")) {
                // The String fields accept null, but any value that is not a String throws
                // ClassCastException on the cast.
                this.input = (String) value;
            } else if (key.equals("type")) {
                this.type = (String) value;
            } else if (key.equals("style")) {
                this.style = (String) value;
            } else if (key.equals("space")) {
                this.space = (String) value;
            } else if (key.equals("texture")) {
                this.texture = (String) value;
            } else if (key.equals("color")) {
                this.color = (String) value;
            } else if (key.equals("brand")) {
                this.brand = (String) value;
            } else if (key.equals("priceMax")) {
                // Price values must arrive as numbers or numeric strings, for example "99.5". A
                // null, a non-numeric string or a value of any other type throws.
                this.priceMax = value instanceof Number ? ((Number) value).doubleValue() : Double.parseDouble((String) value);
            } else if (key.equals("PriceMin")) {
                // The key is the capitalised PriceMin, matching the field, so a lowercase priceMin
                // entry is ignored.
                this.PriceMin = value instanceof Number ? ((Number) value).doubleValue() : Double.parseDouble((String) value);
            } else if (key.equals("label")) {
                this.label = (String) value;
            } else if (key.equals("order")) {
                // A null order falls back to the default 0 instead of clearing the field. A Long
                // or other non-Integer value throws on the cast.
                value = value != null ? value : 0;
                this.order = (Integer) value;
            } else if (key.equals("size")) {
                // In the same way, a null size falls back to 20.
                value = value != null ? value : 20;
                this.size = (Integer) value;
            }
        }
    }

    /**
     * 获取过滤条件
     */
    public Map<String, Object> getFilterMap() {
        // A new map is built on each call, so a caller may change it without touching this model.
        Map<String, Object> filterMap = new HashMap<>();
        if (input != null) {
            filterMap.put("input", this.input);
        }
        if (type != null) {
            filterMap.put("type", this.type);
        }
        if (style != null) {
            filterMap.put("style", this.style);
        }
        if (space != null) {
            filterMap.put("space", this.space);
        }
        if (texture != null) {
            filterMap.put("texture", this.texture);
        }
        if (color != null) {
            filterMap.put("color", this.color);
        }
        if (brand != null) {
            filterMap.put("brand", this.brand);
        }
        if (priceMax != null) {
            filterMap.put("priceMax", this.priceMax);
        }
        if (PriceMin != null) {
            filterMap.put("PriceMin", this.PriceMin);
        }
        if (label != null) {
            filterMap.put("label", this.label);
        }
        // order, begin and size start out non-null, so a fresh model yields {order=0, begin=1,
        // size=20} unless their setters were given null.
        if (order != null) {
            filterMap.put("order", this.order);
        }
        if (begin != null) {
            filterMap.put("begin", this.begin);
        }
        if (size != null) {
            filterMap.put("size", this.size);
        }
        return filterMap;
    }
}
