/*
 * Holds a design's current product and background along with two lists of path/id entries, one for
 * products and one for scenes. Entries are added either from explicit values or from the current
 * productId/productPath or bgId/bgPath fields, and they are removed by id or added in bulk. Every
 * method chooses its list by an int type: PRODUCT selects productList, and any other value, not
 * only SCENE, selects sceneList.
 */
package cn.belreren.eds.models;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class DesignModel {
    private String beforeActivity;
    private String productPath;
    private String productId;
    private String bgPath;
    private String bgId;
    private List<Model> productList = new ArrayList<>();
    private List<Model> sceneList = new ArrayList<>();

    public final static int PRODUCT = 1;
    public final static int SCENE = 2;

    @Data
    public class Model {
        String path;
        String id;
        boolean isSelect;

        public Model(String path, String id) {
            this.path = path;
            this.id = id;
            isSelect = false;
        }

        Model() {

        }
    }

    // 用于分别向模型传值
    public void setListData(int type, String id, String path) {
        Model model = new Model();
        model.setId(id);
        model.setPath(path);
        if (type == PRODUCT) {
            productList.add(model);
        } else {
            sceneList.add(model);
        }
    }

    // 用于统一向模型传值
    public void setListData(int type) {
        // 将当前的 productId/productPath 或 bgId/bgPath 设置进 productList 或 sceneList 中
        Model model = new Model();
        if (type == PRODUCT) {
            model.setId(productId);
            model.setPath(productPath);
            productList.add(model);
        } else {
            model.setId(bgId);
            model.setPath(bgPath);
            sceneList.add(model);
        }
    }

    public void removeListData(int type, String id) {
        if (type == PRODUCT) {
            if (productList != null) {
                // Only the first entry whose id equals the given id is removed, and a null id
                // matches nothing; the break right after remove stops the for-each loop before it
                // can throw ConcurrentModificationException.
                for (Model model : productList) {
                    if (model.getId() != null && model.getId().equals(id)) {
                        productList.remove(model);
                        break;
                    }
                }
            }
        } else {
            if (sceneList != null) {
                for (Model model : sceneList) {
                    if (model.getId() != null && model.getId().equals(id)) {
                        sceneList.remove(model);
                        break;
                    }
                }
            }
        }
    }
    /**
     * Appends the payload's own entries rather than copies, and a null payload makes addAll throw.
     */
    public void addList(int type, List<Model> payload) {
        if (type == PRODUCT) {
            productList.addAll(payload);
        } else {
            sceneList.addAll(payload);
        }
    }
}
