/*
 * Holds a bitmap together with an integer scale, both public and mutable.
 */
package results;

import android.graphics.Bitmap;

public class BitmapResult
{
   public int scale;
   public Bitmap bitmap;

   public BitmapResult(int scale, Bitmap bitmap)
   {
      this.scale = scale;
      this.bitmap = bitmap;
   }
}
