/*
 * Holds a bitmap and a rotation in degrees. It builds a matrix that rotates the bitmap about its
 * center and shifts it into positive space, with the box's sides swapped for quarter turns.
 */
package app.images;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class RotatableBitmap {
   public Bitmap bitmap;
   public int rotation;

   public RotatableBitmap(Bitmap bitmap2) {
       this.bitmap = bitmap2;
       this.rotation = 0;
   }

   public Bitmap getBitmap() {
       return this.bitmap;
   }

   public int getRotation() {
       return this.rotation;
   }

   public void setRotation(int rotation2) {
       this.rotation = rotation2;
   }

   public void setBitmap(Bitmap bitmap2) {
       this.bitmap = bitmap2;
   }

   public int getDisplayWidth() {
       // At 90 or 270 degrees this returns the bitmap's width; at 0 or 180 degrees it returns the
       // height.
       if (isRotatedSideways()) {
           return this.bitmap.getWidth();
       }
       return this.bitmap.getHeight();
   }

   public int getDisplayHeight() {
       if (isRotatedSideways()) {
           return this.bitmap.getHeight();
       }
       return this.bitmap.getWidth();
   }

   public boolean isRotatedSideways() {
       // Odd multiples of 90 count as sideways: 90 gives 1 and 270 gives 3, while 180 gives 2. A
       // rotation of -90 gives -1 and also counts.
       return (this.rotation / 90) % 2 != 0;
   }

   public Matrix getRotateMatrix() {
       Matrix matrix = new Matrix();
       if (this.rotation != 0) {
           // The center moves to the origin, the bitmap is rotated, then it is shifted back. For a
           // 400x300 bitmap at 90 degrees, the shift is (150, 200), filling a 300x400 box.
           matrix.preTranslate((float) (-(this.bitmap.getWidth() / 2)), (float) (-(this.bitmap.getHeight() / 2)));
           matrix.postRotate((float) this.rotation);
           matrix.postTranslate((float) (getDisplayHeight() / 2), (float) (getDisplayWidth() / 2));
       }
       return matrix;
   }
}
