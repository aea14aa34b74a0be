/*
 * Renders text as a black-and-white QR code bitmap of the requested size with ZXing, using the
 * UTF-8 character set, error correction level L and a 4-module margin. Empty or null text returns
 * null, and a WriterException is logged and also gives null. Negative sizes throw
 * IllegalArgumentException, which is not caught here.
 */
package org.talvetra.healthdoctor.utils;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Hashtable;

public final class QrCodeUtil {
    public static final Bitmap createQrCode(String qrCodeInfo, int width, int height) {
        Bitmap bmp = null;
        try {
            if (TextUtils.isEmpty(qrCodeInfo)) {
                return null;
            }
            Hashtable<EncodeHintType, Object> hst = new Hashtable<EncodeHintType, Object>();
            // UTF-8 lets non-Latin text such as Chinese be encoded as UTF-8 bytes.
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // encode as QR code; error correction defaults to L and margin to 4
            QRCodeWriter writer = new QRCodeWriter();
            BarcodeFormat format = BarcodeFormat.QR_CODE;
            if (qrCodeInfo.isEmpty()) {
                throw new IllegalArgumentException("Found empty contents");
            }
            if (format != BarcodeFormat.QR_CODE) {
                throw new IllegalArgumentException("Can only encode QR_CODE, but got " + format);
            }
            if (width < 0 || height < 0) {
                throw new IllegalArgumentException("Requested dimensions are too small: " + width + "x" + height);
            }
            ErrorCorrectionLevel errorCorrection = (ErrorCorrectionLevel) hst.get(EncodeHintType.ERROR_CORRECTION);
            if (errorCorrection == null) {
                errorCorrection = ErrorCorrectionLevel.L;
            }
            Integer margin = (Integer) hst.get(EncodeHintType.MARGIN);
            int quietZone = margin != null ? margin.intValue() : 4;
            hst.put(EncodeHintType.ERROR_CORRECTION, errorCorrection);
            hst.put(EncodeHintType.MARGIN, quietZone);
            // encode throws WriterException when the text is too large for a QR code; the catch
            // below handles it.
            BitMatrix bitMatrix = writer.encode(qrCodeInfo, format, width, height, hst);

            // Only the first width by height cells of the matrix are read, row by row. Cell (3, 1)
            // in a 200-wide image lands at index 1 * 200 + 3 = 203.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (bitMatrix.get(x, y)) {
                        // Set modules become opaque black and unset ones opaque white, as ARGB
                        // ints.
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }
            bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bmp.setPixels(pixels, 0, width, 0, 0, width, height);
        } catch (WriterException e) {
            Log.i("log", "生成二维码错误" + e.getMessage());
        }
        return bmp;
    }

}
