/*
 * Static helpers for three-component vectors. Each returns a new float[3] and leaves its inputs
 * untouched. Only indices 0 to 2 are read, so longer arrays work and shorter ones throw
 * ArrayIndexOutOfBoundsException.
 */
package com.um.telcel360.graphics;

/**
 * Arithmetic on float[3] vectors.
 */
public class Vector
{
    public static float[] minus(float[] a, float[] b) {
            return new float[] { a[0] - b[0], a[1] - b[1], a[2] - b[2] };
    }

    public static float[] addition(float[] a, float[] b) {
            return new float[] { a[0] + b[0], a[1] + b[1], a[2] + b[2] };
    }

    /**
     * Adding 0 turns -0 into 0, so a zero product equals {0,0,0} under Arrays.equals, as
     * Triangle's degenerate test asks.
     */
    public static float[] crossProduct(float[] a, float[] b) {
            return new float[] { a[1] * b[2] - a[2] * b[1] + 0f,
                            a[2] * b[0] - a[0] * b[2] + 0f,
                            a[0] * b[1] - a[1] * b[0] + 0f };
    }

    /**
     * Vectors at right angles give 0, e.g. {1,0,0}·{0,1,0} = 0.
     */
    public static float dot(float[] a, float[] b) {
            return a[0] * b[0] + a[1] * b[1] + a[2] * b[2];
    }

    /**
     * r = 0 gives zeros only up to sign: 0 times a negative component is -0, unlike in
     * crossProduct.
     */
    public static float[] scalarProduct(float r, float[] a) {
            return new float[] { r * a[0], r * a[1], r * a[2] };
    }
}
