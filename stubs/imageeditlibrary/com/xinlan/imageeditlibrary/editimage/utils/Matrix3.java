// Stands in for the image-edit library's 3x3 matrix (com.xinlan.imageeditlibrary), which no
// registry serves: the inverse of an affine view matrix.
package com.xinlan.imageeditlibrary.editimage.utils;

public class Matrix3 {

    /** Row by row, as android.graphics.Matrix.getValues gives them. */
    private final float[] data;

    public Matrix3(float[] values) {
        data = values.clone();
    }

    public Matrix3 inverseMatrix() {
        float[] m = data;
        float a = m[0], b = m[1], c = m[2], d = m[3], e = m[4], f = m[5], g = m[6], h = m[7], i = m[8];
        float det = a * (e * i - f * h) - b * (d * i - f * g) + c * (d * h - e * g);
        return new Matrix3(new float[]{
                (e * i - f * h) / det, (c * h - b * i) / det, (b * f - c * e) / det,
                (f * g - d * i) / det, (a * i - c * g) / det, (c * d - a * f) / det,
                (d * h - e * g) / det, (b * g - a * h) / det, (a * e - b * d) / det});
    }

    public float[] getValues() {
        return data.clone();
    }
}
