/*
 * Both points are kept by reference, not copied, so later writes to the passed arrays show through
 * the ray.
 */
package com.um.telcel360.graphics;

/**
 * A ray that starts at P0 and runs through P1.
 */
public class Ray
{
    public float[] P0;
    public float[] P1;

    public Ray(float[] P0, float[] P1)
    {
            this.P0 = P0;
            this.P1 = P1;
    }
}
