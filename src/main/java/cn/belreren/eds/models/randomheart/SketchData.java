/*
 * Holds one sketch's mutable drawing state in public fields: stroke and photo record lists, a
 * separate stroke redo list, and background and thumbnail bitmaps.
 */
package cn.belreren.eds.models.randomheart;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class SketchData {
    //笔记录
    public List<StrokeRecord> strokeRecordList = new ArrayList<>(); //画图操作列表，用于回退时候使用
    //图片笔记录
    public List<PhotoRecord> photoRecordList = new ArrayList<>();
    public List<StrokeRecord> strokeRedoList = new ArrayList<>();

    //背景的bitmap,存储
    public Bitmap backgroundBM = null;

    //缩略图
    public Bitmap thumbnailBM = null;
}
