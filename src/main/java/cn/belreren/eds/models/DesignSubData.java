/*
 * Holds one drawn element's coordinates, transform, text, color, product reference and type, with
 * Lombok generating the accessors, equals, hashCode and toString. setViewType maps an integer view
 * code to the type string. copySubData overwrites every field from another instance.
 */
package cn.belreren.eds.models;

import lombok.Data;

// Getter + Setter + toString + EqualsAndHashCode
@Data
public class DesignSubData {

    private float startX;
    private float startY;
    private float endX;
    private float endY;
    private float ration;
    private float scale;

    private float translateX;
    private float translateY;
    private String text;
    private String color;

    private String productId;
    private String path;

    private String type;
    private float length;

    private int textSize;


    /**
     * Because this getter is declared, Lombok does not generate one for scale; any caller reading
     * through it, such as copySubData, sees 1 instead of 0.
     */
    public float getScale(){
        if( 0 == scale ){//未设置缩放时按 1 处理
            return 1;
        }
        return scale;
    }


    /**
     * Codes without a case, such as 5 or a negative value, fall to default and leave the previous
     * type unchanged; for example, setViewType(3) sets "ruler_dashed_line".
     */
    public void setViewType( int viewType ){
        switch ( viewType ){
            case 7:
                type = "product";
                break;
            case 0:
                type = "arrow";
                break;
            case 2:
                type = "line";
                break;
            case 1:
                type = "ruler_arrow";
                break;
            case 4:
                type = "ruler_solid_line";
                break;
            case 3:
                type = "ruler_dashed_line";
                break;
            case 8:
                type = "product_pic";
                break;
            case 6:
                type = "text";
                break;
            default:
                break;
        }
    }

    /**
     * Copies every field, but reads scale through getScale, so a source with scale 0 gives this
     * object scale 1. A null temp throws NullPointerException.
     */
    public void copySubData( DesignSubData temp ){
        startX = temp.getStartX();
        startY = temp.getStartY();
        endX = temp.getEndX();
        endY = temp.getEndY();
        ration = temp.getRation();
        scale = temp.getScale();
        translateX = temp.getTranslateX();
        translateY = temp.getTranslateY();
        text = temp.getText();
        color = temp.getColor();
        productId = temp.getProductId();
        path = temp.getPath();
        type = temp.getType();
        length = temp.getLength();
        textSize = temp.getTextSize();
    }

}
