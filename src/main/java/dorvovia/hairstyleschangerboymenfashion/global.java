/*
 * Holds one static Bitmap, reachable from any class in the process.
 */
package dorvovia.hairstyleschangerboymenfashion;

import android.graphics.Bitmap;

public class global
{

    public static Bitmap bitmap;

}
