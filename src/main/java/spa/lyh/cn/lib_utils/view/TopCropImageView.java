/*
 * Keeps a matrix scale type and recomputes the image matrix each time the view's frame is set. The
 * picture covers the whole view, is centred across and keeps its top edge.
 */
package spa.lyh.cn.lib_utils.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Scales its picture to fill the view, centred across and cropped from the top.
 */
public class TopCropImageView extends ImageView {

    public TopCropImageView(Context context) {
        super(context);
        // MATRIX makes the view draw with the matrix set in setFrame.
        setScaleType(ScaleType.MATRIX);
    }

    public TopCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        Drawable drawable = getDrawable();
        // Drawables with no intrinsic size, such as plain colours, keep the default matrix.
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            // The larger ratio makes the picture cover both sides. For a 300x300 view and a
            // 200x100 picture, the ratios are 1.5 and 3, so the scale is 3 and the picture becomes
            // 600x300.
            float scale = Math.max((float) (r - l) / drawable.getIntrinsicWidth(),
                    (float) (b - t) / drawable.getIntrinsicHeight());
            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale);
            // The picture is centred across, and y stays 0 so any overflow is cut from the bottom.
            // In the 600-wide example the shift is (300-600)/2 = -150.
            matrix.postTranslate((r - l - drawable.getIntrinsicWidth() * scale) / 2, 0);
            setImageMatrix(matrix);
        }
        return super.setFrame(l, t, r, b);
    }
}
