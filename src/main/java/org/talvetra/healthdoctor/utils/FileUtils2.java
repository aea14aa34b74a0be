/*
 * Recompresses an image file at quality 60 in the given format. compressImage decodes the image
 * downsampled, turns it upright from its EXIF orientation, shrinks it to about 518400 pixels, and
 * writes the target file, reporting success as a Boolean. compressToTempFile picks a JPEG target
 * through FileUtils and delegates to compressImage. If building the transformed copy runs out of
 * memory, the untransformed decoded bitmap is written instead.
 */
package org.talvetra.healthdoctor.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public final class FileUtils2 {

    /**
     * The target name is "temp" plus the source file name. This File is returned whatever
     * compressImage reports, so after a failure it may not exist, or it may still hold earlier
     * content.
     */
    public static File compressToTempFile(File orignalFile)
    {
        File compressedFile = FileUtils.getFile("temp" + orignalFile.getName());
        Boolean compressSuccess = compressImage(orignalFile, compressedFile, Bitmap.CompressFormat.JPEG);
        return compressedFile;
    }

    /**
     * Returns true only after one of the three write paths below has written tofile. A null
     * decode, an unreadable EXIF block, or any exception or OutOfMemoryError gives false.
     */
    public static Boolean compressImage(File src, File tofile, Bitmap.CompressFormat format)
    {
        Boolean isCompress = false;
        try
        {
            // Sampling at decode time keeps a large photo from loading at full size; BitmapSampler
            // supplies the factor.
            int simpleSize = BitmapSampler.getSampleSize(src.getAbsolutePath());
            Bitmap bitmap = ImageUtil2.decodeSampledBitmap(src.getPath(), simpleSize);

            if (bitmap != null)
            {
                ExifInterface exif = null;
                try
                {
                    // EXIF comes from the source file because a decoded Bitmap carries no
                    // orientation; a failure here returns false before anything is written.
                    exif = new ExifInterface(src.getAbsolutePath());
                }
                catch (Exception e)
                {
                    LogUtils2.log("pic", e.toString());
                    return false;
                }

                // Only the 90, 180 and 270 rotation tags are handled; a mirrored orientation or a
                // missing tag leaves degrees at 0.
                int orientation = exif.getAttributeInt(
                        ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_NORMAL);
                float degrees = 0;
                if (orientation == ExifInterface.ORIENTATION_ROTATE_90)
                {
                    degrees = 90;
                }
                else if (orientation == ExifInterface.ORIENTATION_ROTATE_180)
                {
                    degrees = 180;
                }
                else if (orientation == ExifInterface.ORIENTATION_ROTATE_270)
                {
                    degrees = 270;
                }

                // scale bitmap if needed
                float scale = (float) Math.sqrt(518400.0F /
                        ((float) bitmap.getWidth() * bitmap.getHeight()));

                // The scale is computed on the already decoded bitmap. For 1200x900 (1,080,000 px)
                // it is sqrt(518400 / 1080000) ≈ 0.693, giving about 831x623. A bitmap at or under
                // 518400 px gets a scale of at least 1 and is never enlarged. With no rotation and
                // no shrink, the else branch writes it as decoded.
                if ((degrees != 0) || (scale < 1))
                {
                    Bitmap scaledBitmap = null;
                    try
                    {

                        Matrix photoMatrix = new Matrix();
                        if (degrees != 0)
                        {
                            photoMatrix.postRotate(degrees);
                        }
                        if (scale < 1)
                        {
                            photoMatrix.postScale(scale, scale);
                        }
                        // Rotation and scaling share one matrix so only one new bitmap is
                        // allocated; the filter flag smooths the resampling.
                        scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                                bitmap.getHeight(), photoMatrix, true);
                    }
                    catch (OutOfMemoryError ex)
                    {
                        // This path writes the decoded bitmap unrotated and unscaled, and still
                        // reports success.
                        scaledBitmap = null;
                        final BufferedOutputStream bos = new BufferedOutputStream(
                                new FileOutputStream(tofile));
                        bitmap.compress(format, 60, bos);
                        bos.flush();
                        bos.close();

                        isCompress = true;
                        if (!bitmap.isRecycled())
                        {
                            bitmap.recycle();
                            bitmap = null;
                        }
                        return isCompress;
                    }
                    // Closing in finally releases the file even if compress throws; that exception
                    // then reaches the outer catch and yields false.
                    final BufferedOutputStream bos = new BufferedOutputStream(
                            new FileOutputStream(tofile));
                    try
                    {
                        scaledBitmap.compress(format, 60, bos);
                        bos.flush();
                    }
                    finally
                    {
                        bos.close();
                    }

                    isCompress = true;
                    if (!bitmap.isRecycled())
                    {
                        bitmap.recycle();
                        bitmap = null;
                    }
                    if (!scaledBitmap.isRecycled())
                    {
                        scaledBitmap.recycle();
                        scaledBitmap = null;
                    }
                }
                else
                {
                    final BufferedOutputStream bos = new BufferedOutputStream(
                            new FileOutputStream(tofile));
                    bitmap.compress(format, 60, bos);
                    bos.flush();
                    bos.close();

                    isCompress = true;
                    if (!bitmap.isRecycled())
                    {
                        bitmap.recycle();
                        bitmap = null;
                    }
                }

            }
            else
            {
                isCompress = false;
            }
        }
        catch (Exception e)
        {
            // A failure while opening or writing tofile lands here as false, and any partly
            // written file is left in place.
            isCompress = false;
            e.printStackTrace();
        }
        catch (OutOfMemoryError ex)
        {
            isCompress = false;
            ex.printStackTrace();

        }

        return isCompress;
    }
}
