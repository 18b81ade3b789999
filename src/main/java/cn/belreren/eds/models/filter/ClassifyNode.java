package cn.belreren.eds.models.filter;

import java.util.List;
import java.util.Map;

import lombok.Data;

/**
 * 筛选树节点
 */
@Data
public class ClassifyNode {
    /**
     * 节点名
     */
    private String name;

    /**
     * 节点类型
     */
    private String type;

    /**
     * 标记该项的筛选图标图片
     */
    private String picUri;

    /**
     * 标记该项的筛选图标背景
     */
    private String bannerUri;

    /**
     * 标记该项的搜索字段
     */
    private String scene;

    /**
     * 筛选参数
     */
    private Map<String, String> params;

    /**
     * 排序参数
     */
    private Map<String, String> rankParams;

    /**
     * 用来存储该筛选项的下一级
     */
    private List<ClassifyNode> subset;

    /**
     * 标记该项的选择条件
     */
    private String selectCondition;
}
