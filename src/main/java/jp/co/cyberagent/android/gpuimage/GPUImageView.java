/*
 * The app's fork of GPUImage's GPUImageView (Apache 2.0, CyberAgent): shows a bitmap through a
 * filter on a GLSurfaceView, fitted inside the view.
 */
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.LinkedList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.util.OpenGlUtils;
import jp.co.cyberagent.android.gpuimage.util.TextureRotationUtil;

/**
 * Wraps a GLSurfaceView that draws only on request. setFilter and setImage queue GL work on the
 * renderer and then ask for a frame, so the queued work and the draw both run on the GL thread.
 */
public class GPUImageView extends FrameLayout {

    private final GLSurfaceView surfaceView;
    private final ImageRenderer renderer;
    private GPUImageFilter filter;

    public GPUImageView(Context context) {
        this(context, null);
    }

    public GPUImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The view's field and the renderer start with the same pass-through filter instance.
        filter = new GPUImageFilter();
        renderer = new ImageRenderer(filter);
        surfaceView = new GLSurfaceView(context, attrs);
        // The GLES20 shaders need an OpenGL ES 2 context, and GLSurfaceView requires this call
        // before setRenderer.
        surfaceView.setEGLContextClientVersion(2);
        surfaceView.setRenderer(renderer);
        // In RENDERMODE_WHEN_DIRTY a frame is drawn only after requestRender, which is why each
        // setter below ends with that call.
        surfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The filter the image is drawn through; the previous one is destroyed on the GL thread. */
    public void setFilter(GPUImageFilter filter) {
        // This field changes at once, but the renderer swaps its filter only when the next frame
        // runs the queued task, so getFilter can return a filter that has not drawn yet.
        this.filter = filter;
        renderer.setFilter(filter);
        requestRender();
    }

    public GPUImageFilter getFilter() {
        return filter;
    }

    public void setImage(Bitmap bitmap) {
        renderer.setImage(bitmap);
        requestRender();
    }

    /** Draws again, e.g. after the filter's values changed. */
    public void requestRender() {
        surfaceView.requestRender();
    }

    /** Draws the image texture through the filter, fitted inside the surface. */
    static final class ImageRenderer implements GLSurfaceView.Renderer {
        /**
         * Tasks queued from the UI thread and drained at the start of onDrawFrame on the GL
         * thread; every access synchronizes on the list itself.
         */
        private final LinkedList<Runnable> runOnDraw = new LinkedList<>();
        /**
         * Direct, native-order buffers so GL can read them outside the Java heap; each float takes
         * 4 bytes.
         */
        private final FloatBuffer cubeBuffer;
        private final FloatBuffer textureBuffer;
        private GPUImageFilter filter;
        /**
         * Stays NO_TEXTURE until a non-null bitmap is uploaded; until then onDrawFrame only
         * clears.
         */
        private int textureId = OpenGlUtils.NO_TEXTURE;
        private int imageWidth;
        private int imageHeight;
        private int outputWidth;
        private int outputHeight;

        ImageRenderer(GPUImageFilter filter) {
            this.filter = filter;
            cubeBuffer = ByteBuffer.allocateDirect(TextureRotationUtil.CUBE.length * 4)
                    .order(ByteOrder.nativeOrder()).asFloatBuffer();
            cubeBuffer.put(TextureRotationUtil.CUBE).position(0);
            textureBuffer = ByteBuffer.allocateDirect(TextureRotationUtil.TEXTURE_NO_ROTATION.length * 4)
                    .order(ByteOrder.nativeOrder()).asFloatBuffer();
            textureBuffer.put(TextureRotationUtil.TEXTURE_NO_ROTATION).position(0);
        }

        void setFilter(final GPUImageFilter newFilter) {
            runOnDraw(() -> {
                GPUImageFilter old = filter;
                filter = newFilter;
                // The old program is deleted only when a different instance replaces it, so
                // setting the same filter again keeps it alive. The new filter then receives the
                // current output and image sizes of the one it replaces.
                if (old != null && old != newFilter) {
                    old.destroy();
                }
                filter.ifNeedInit();
                GLES20.glUseProgram(filter.getProgram());
                filter.onOutputSizeChanged(outputWidth, outputHeight);
                filter.onImageSizeChange(imageWidth, imageHeight);
            });
        }

        void setImage(final Bitmap bitmap) {
            // A null bitmap is ignored, and the previous texture stays on screen.
            if (bitmap == null) {
                return;
            }
            runOnDraw(() -> {
                // The previous texture is freed before the upload, so repeated setImage calls do
                // not pile up GL textures.
                if (textureId != OpenGlUtils.NO_TEXTURE) {
                    GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
                }
                textureId = OpenGlUtils.loadTexture(bitmap, OpenGlUtils.NO_TEXTURE, false);
                imageWidth = bitmap.getWidth();
                imageHeight = bitmap.getHeight();
                filter.onImageSizeChange(imageWidth, imageHeight);
                // A new image can change the aspect ratio, so the quad is fitted again.
                adjustImageScaling();
            });
        }

        /** Fits the image inside the output, keeping its aspect ratio. */
        float[] fittedCube() {
            // Cloned so scaling never alters the shared CUBE constant.
            float[] cube = TextureRotationUtil.CUBE.clone();
            // Before the first image or before onSurfaceChanged a size is 0, and the quad then
            // stays full-surface.
            if (imageWidth <= 0 || imageHeight <= 0 || outputWidth <= 0 || outputHeight <= 0) {
                return cube;
            }
            // Example: a 1000x500 image on 1080x1920 output gives scale = min(1.08, 3.84) = 1.08,
            // ratioWidth = 1000*1.08/1080 = 1.0 and ratioHeight = 500*1.08/1920 = 0.28125. The
            // quad keeps the full width and 28% of the height.
            float scale = Math.min((float) outputWidth / imageWidth, (float) outputHeight / imageHeight);
            float ratioWidth = imageWidth * scale / outputWidth;
            float ratioHeight = imageHeight * scale / outputHeight;
            // Vertices are x,y pairs: even indices scale by the width ratio and odd indices by the
            // height ratio, shrinking the quad toward the origin.
            for (int i = 0; i < cube.length; i += 2) {
                cube[i] *= ratioWidth;
                cube[i + 1] *= ratioHeight;
            }
            return cube;
        }

        private void adjustImageScaling() {
            // clear resets position and limit before all vertices are rewritten; position(0) lets
            // GL read from the start.
            cubeBuffer.clear();
            cubeBuffer.put(fittedCube()).position(0);
        }

        private void runOnDraw(Runnable runnable) {
            synchronized (runOnDraw) {
                runOnDraw.add(runnable);
            }
        }

        @Override
        public void onSurfaceCreated(GL10 unused, EGLConfig config) {
            GLES20.glClearColor(0, 0, 0, 1);
            GLES20.glDisable(GLES20.GL_DEPTH_TEST);
            // The filter's program needs a live context, so it is first built here on the GL
            // thread.
            filter.ifNeedInit();
        }

        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height) {
            // Stored so later filter swaps and fittedCube use the surface size.
            outputWidth = width;
            outputHeight = height;
            GLES20.glViewport(0, 0, width, height);
            GLES20.glUseProgram(filter.getProgram());
            filter.onOutputSizeChanged(width, height);
            adjustImageScaling();
        }

        @Override
        public void onDrawFrame(GL10 gl) {
            // Clearing first leaves the area outside the fitted quad black (clear colour 0,0,0,1).
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
            // Queued tasks run before drawing, so a new filter or texture shows in this same
            // frame; callers queuing meanwhile wait on the lock.
            synchronized (runOnDraw) {
                while (!runOnDraw.isEmpty()) {
                    runOnDraw.poll().run();
                }
            }
            if (textureId != OpenGlUtils.NO_TEXTURE) {
                // The same coordinates serve as the second texture's coordinates.
                filter.onDraw(textureId, cubeBuffer, textureBuffer, textureBuffer);
            }
        }
    }
}
