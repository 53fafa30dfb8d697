// Stand-in for ML Kit face detection (com.google.mlkit:face-detection, not served). It has no face
// model: it looks at the image it is given and reports each large, roughly face-shaped region of
// skin-toned pixels (YCbCr skin rule: 77 <= Cb <= 127, 133 <= Cr <= 173, Y > 40) as a face, boxed
// in the upright image's coordinates. An image with no such region, or in a format it cannot read,
// gives no faces. Hands or skin-coloured surfaces can pass for faces.
package com.google.mlkit.vision.face;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.Image;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Has no close(), unlike ML Kit's FaceDetector, which is Closeable.
 */
public class FaceDetector {
    /** Longest side of the sampling grid, in samples. */
    private static final int GRID = 128;

    FaceDetector() {
    }

    /** Reads the image now (the caller may close it right after) and answers with a finished task. */
    public Task<List<Face>> process(InputImage image) {
        try {
            // ML Kit's detector completes the task later, off the calling thread, and needs the
            // image kept open until then.
            return Tasks.forResult(detect(image));
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }

    private List<Face> detect(InputImage image) {
        List<Face> faces = new ArrayList<>();
        int width = image.getWidth();
        int height = image.getHeight();
        if (width <= 0 || height <= 0) return faces;
        int step = Math.max(1, (Math.max(width, height) + GRID - 1) / GRID);
        int gw = width / step;
        int gh = height / step;
        boolean[] skin = new boolean[gw * gh];
        int[] ycc = new int[3];
        for (int gy = 0; gy < gh; gy++) {
            for (int gx = 0; gx < gw; gx++) {
                if (!sample(image, gx * step, gy * step, ycc)) return faces;
                skin[gy * gw + gx] = ycc[0] > 40 && ycc[1] >= 77 && ycc[1] <= 127 && ycc[2] >= 133 && ycc[2] <= 173;
            }
        }
        // Connected regions of skin samples (4-neighbours); each face-sized, face-shaped one is a face.
        int minCells = Math.max(4, gw * gh / 60);
        int[] queue = new int[gw * gh];
        boolean[] seen = new boolean[gw * gh];
        for (int start = 0; start < skin.length; start++) {
            if (!skin[start] || seen[start]) continue;
            int head = 0, tail = 0, count = 0;
            int left = gw, top = gh, right = -1, bottom = -1;
            queue[tail++] = start;
            seen[start] = true;
            while (head < tail) {
                int cell = queue[head++];
                int x = cell % gw, y = cell / gw;
                count++;
                left = Math.min(left, x);
                right = Math.max(right, x);
                top = Math.min(top, y);
                bottom = Math.max(bottom, y);
                int[] next = {x > 0 ? cell - 1 : -1, x < gw - 1 ? cell + 1 : -1, y > 0 ? cell - gw : -1, y < gh - 1 ? cell + gw : -1};
                for (int n : next) {
                    if (n >= 0 && skin[n] && !seen[n]) {
                        seen[n] = true;
                        queue[tail++] = n;
                    }
                }
            }
            int boxW = right - left + 1, boxH = bottom - top + 1;
            float aspect = boxH / (float) boxW;
            float fill = count / (float) (boxW * boxH);
            if (count >= minCells && aspect >= 0.75f && aspect <= 2.5f && fill >= 0.4f) {
                // Box edges land on multiples of step (for a 1024-wide image, (1024 + 127) / 128 =
                // 8 px), so boxes are coarser than ML Kit's.
                Rect box = new Rect(left * step, top * step, (right + 1) * step, (bottom + 1) * step);
                faces.add(new Face(upright(box, width, height, image.getRotationDegrees())));
            }
        }
        return faces;
    }

    /** Y, Cb, Cr (0..255) of the pixel at (x, y) of the unrotated image; false if the format is unreadable. */
    private static boolean sample(InputImage image, int x, int y, int[] ycc) {
        Image media = image.getMediaImage();
        if (media != null) {
            Image.Plane[] planes = media.getPlanes();
            if (planes.length < 3) return false;
            ycc[0] = at(planes[0], x, y);
            ycc[1] = at(planes[1], x / 2, y / 2);
            ycc[2] = at(planes[2], x / 2, y / 2);
            return true;
        }
        Bitmap bitmap = image.getBitmapInternal();
        if (bitmap != null) {
            int c = bitmap.getPixel(x, y);
            int r = (c >> 16) & 0xff, g = (c >> 8) & 0xff, b = c & 0xff;
            ycc[0] = Math.round(0.299f * r + 0.587f * g + 0.114f * b);
            ycc[1] = Math.round(128 - 0.168736f * r - 0.331264f * g + 0.5f * b);
            ycc[2] = Math.round(128 + 0.5f * r - 0.418688f * g - 0.081312f * b);
            return true;
        }
        ByteBuffer buffer = image.getByteBuffer();
        if (buffer != null) {
            int w = image.getWidth(), h = image.getHeight();
            ycc[0] = buffer.get(y * w + x) & 0xff;
            if (image.getFormat() == InputImage.IMAGE_FORMAT_NV21) {
                int uv = w * h + (y / 2) * w + (x / 2) * 2;
                ycc[2] = buffer.get(uv) & 0xff;
                ycc[1] = buffer.get(uv + 1) & 0xff;
                return true;
            }
            if (image.getFormat() == InputImage.IMAGE_FORMAT_YV12) {
                int chroma = (y / 2) * (w / 2) + x / 2;
                ycc[2] = buffer.get(w * h + chroma) & 0xff;
                ycc[1] = buffer.get(w * h + (w / 2) * (h / 2) + chroma) & 0xff;
                return true;
            }
        }
        return false;
    }

    private static int at(Image.Plane plane, int x, int y) {
        return plane.getBuffer().get(y * plane.getRowStride() + x * plane.getPixelStride()) & 0xff;
    }

    /** The box turned by the image's rotation, into the coordinates of the upright image. */
    private static Rect upright(Rect r, int width, int height, int rotation) {
        switch (rotation) {
            case 90:
                return new Rect(height - r.bottom, r.left, height - r.top, r.right);
            case 180:
                return new Rect(width - r.right, height - r.bottom, width - r.left, height - r.top);
            case 270:
                return new Rect(r.top, width - r.right, r.bottom, width - r.left);
            default:
                return r;
        }
    }
}
