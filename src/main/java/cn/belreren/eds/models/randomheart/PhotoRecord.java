/*
 * Each record owns its own Matrix, so moving one picture leaves the others where they are.
 */
package cn.belreren.eds.models.randomheart;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * One picture placed on a sketch and where it stands (its matrix).
 */
public class PhotoRecord {
    public Bitmap bitmap;
    public Matrix matrix = new Matrix();
}
