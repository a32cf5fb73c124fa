package com.um.telcel360.graphics;

import java.util.Arrays;

public class Triangle
{
    public float[] V0;
    public float[] V1;
    public float[] V2;
    
    public Triangle(float[] V0, float[] V1, float[] V2) 
    {
            this.V0 = V0;
            this.V1 = V1;
            this.V2 = V2;
    }
    
    /**
     * Tolerance for b. A smaller |b| counts as parallel, so r = a / b is never taken with b near
     * zero.
     */
    private static final float SMALL_NUM = 0.00000001f; // Anything that
                                                           // avoids division
                                                           // overflow

    /**
     * R = ray, T = Triangle, I is intersect point return -1 : Triangle is
     * degenerate (a segment or point) 0 : No intersect with ray 1 : Intersect
     * in unique point I 2 : segment intersect in plane of triangle
     */
    public static int intersectRayAndTriangle(Ray R, Triangle T, float[] I) {
            float[] u, v, n;
            float[] dir, w0, w;
            float r, a, b;

            u = Vector.minus(T.V1, T.V0);
            v = Vector.minus(T.V2, T.V0);
            n = Vector.crossProduct(u, v);
            if (Arrays.equals(n, new float[]{0,0,0})) // triangle
                    return -1; // is degenerate

            dir = Vector.minus(R.P1, R.P0); // ray direction vector
            w0 = Vector.minus(R.P0, T.V0);
            a = -Vector.dot(n, w0);
            b = Vector.dot(n, dir);
            if (Math.abs(b) < SMALL_NUM) { // ray is parallel to triangle plane
                    // Exact float test; a tiny nonzero a is reported as disjoint (0).
                    if (a == 0) // ray lies in triangle plane
                            return 2;
                    else
                            return 0; // ray disjoint from plane
            }

            // get intersect point of ray with triangle plane
            r = a / b;
            // r is the distance along dir in units of |P1 - P0|. There is no upper bound, so hits
            // beyond P1 still count.
            if (r < 0.0) // ray goes away from triangle
                    return 0; // => no intersect
            // for a segment, also test if (r > 1.0) => no intersect

			float[] temp_array = Vector.scalarProduct(r, dir);
			temp_array = 
			Vector.addition(R.P0, temp_array); // intersect point of ray and plane
			I[0] = temp_array[0];
            I[1] = temp_array[1];
            I[2] = temp_array[2];

            // is I inside T?
            float uu, uv, vv, wu, wv, D;
            uu = Vector.dot(u, u);
            uv = Vector.dot(u, v);
            vv = Vector.dot(v, v);
            w = Vector.minus(I, T.V0);
            wu = Vector.dot(w, u);
            wv = Vector.dot(w, v);
            // D equals -|u x v|^2, so it is nonzero here. Example: u=(1,0,0), v=(0,1,0) gives
            // uu=1, vv=1, uv=0, D=-1.
            D = uv * uv - uu * vv;

            // get and test parametric coords
            float s, t;
            s = (uv * wv - vv * wu) / D;
            if (s < 0.0 || s > 1.0) // I is outside T
                    return 0;
            t = (uv * wu - uu * wv) / D;
            if (t < 0.0 || (s + t) > 1.0) // I is outside T
                    return 0;

            return 1; // I is in T
    }
}
