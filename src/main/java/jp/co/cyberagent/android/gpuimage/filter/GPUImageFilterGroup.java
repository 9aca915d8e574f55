/*
 * The app's fork of GPUImage's GPUImageFilterGroup (Apache 2.0, CyberAgent): draws its filters one
 * into the next through its own framebuffers. Groups nest (a camera's chain is a group of config
 * groups); each child learns the group's input (originChainTextureId) and the textures drawn so
 * far (secondGroupTextureIds). With needFinalTexureOut the last filter draws into a framebuffer
 * too and getFinalTextureId() hands its texture on.
 */
package jp.co.cyberagent.android.gpuimage.filter;

import android.opengl.GLES20;

import com.alibaba.fastjson.JSONObject;
import com.tc.gpuimage.util.GLFrameBuffer2;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.util.Rotation;
import jp.co.cyberagent.android.gpuimage.util.TextureRotationUtil;

/**
 * Runs its children in list order, each reading the texture the one before it drew. Every child
 * but the last draws into one of the group's own framebuffers. The last draws into whatever
 * framebuffer was bound when onDraw began, unless needFinalTexureOut gives it a group buffer as
 * well. A nested group works this way inside its parent: the buffer the parent binds for it
 * becomes its target.
 */
public class GPUImageFilterGroup extends GPUImageFilter {

    /**
     * Holds no null entries, because the constructor and addFilter both skip null. getFilters
     * returns this list itself, not a copy.
     */
    private final List<GPUImageFilter> filters = new ArrayList<>();
    /**
     * Parallel to frameBufferTextures: index i is the framebuffer that filter i draws into. Both
     * arrays are null when nothing has been allocated, or when allocateFramebuffers found a count
     * of zero or less.
     */
    private int[] frameBuffers;
    private int[] frameBufferTextures;

    /** Copies the camera's OES input into a 2D texture, so every filter can sample it. */
    private GPUImageFilter oesInput;
    /**
     * Allocated with one buffer at the output size in onOutputSizeChanged, but only once oesInput
     * exists; it receives the copy of the OES input.
     */
    private final GLFrameBuffer2 oesFrameBuffer = new GLFrameBuffer2();

    /**
     * A full-screen quad, used with glTextureBuffer for every filter that reads a framebuffer
     * texture rather than the caller's input.
     */
    private final FloatBuffer glCubeBuffer;
    private final FloatBuffer glTextureBuffer;

    /**
     * An empty group; children are added later with addFilter.
     */
    public GPUImageFilterGroup() {
        this(null);
    }

    /**
     * Only the non-null elements are copied into the group's own list, so later changes to the
     * caller's list do not reach the group.
     */
    public GPUImageFilterGroup(List<GPUImageFilter> filters) {
        if (filters != null) {
            for (GPUImageFilter filter : filters) {
                if (filter != null) this.filters.add(filter);
            }
        }
        // 4 bytes per float, in a direct buffer with native byte order as GL client arrays need.
        // position(0) makes reads start at the first vertex.
        glCubeBuffer = ByteBuffer.allocateDirect(TextureRotationUtil.CUBE.length * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        glCubeBuffer.put(TextureRotationUtil.CUBE).position(0);
        // Framebuffer textures hold what was drawn with its bottom row at t = 0.
        float[] framebufferTexture = TextureRotationUtil.getRotation(Rotation.NORMAL, false, true);
        glTextureBuffer = ByteBuffer.allocateDirect(framebufferTexture.length * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        glTextureBuffer.put(framebufferTexture).position(0);
    }

    /**
     * Adding a filter does not initialize or size it; that happens in onInit and
     * onOutputSizeChanged.
     */
    public void addFilter(GPUImageFilter filter) {
        if (filter == null) {
            return;
        }
        filters.add(filter);
    }

    /** The group's direct children, in draw order. */
    public List<GPUImageFilter> getFilters() {
        return filters;
    }

    /**
     * Only the first filter down from a chain-first group receives the chain's input, so the
     * others are not chain-first. A chain-first group fed the camera's OES texture (needCheckOes)
     * copies it into a 2D texture first and hands that on (also as the origin texture).
     */
    @Override
    public void onInit() {
        // The OES copy is made only when the group is both chain-first and checking for OES input.
        // In that case every child is set to not chain-first, because oesInput reads the camera
        // texture and the children read its 2D copy. Otherwise only child 0 of a chain-first group
        // is chain-first.
        boolean oes = isChainFirst() && getNeedCheckOes();
        for (int i = 0; i < filters.size(); i++) {
            filters.get(i).setIsChainFirst(!oes && i == 0 && isChainFirst());
        }
        // Created once and kept across re-inits until onDestroy nulls it. It takes the group's
        // current utexMatrix because the input is sampled here.
        if (oes && oesInput == null) {
            oesInput = new GPUImageFilter();
            oesInput.setIsChainFirst(true);
            oesInput.setUtexMatrix(utexMatrix);
        }
        if (oesInput != null) {
            oesInput.ifNeedInit();
        }
        super.onInit();
        for (GPUImageFilter filter : filters) {
            filter.ifNeedInit();
        }
    }

    @Override
    public void onDestroy() {
        // Releases the group's buffers, then the OES copy, then every child, and the group's own
        // state last. GL calls here need the context current.
        destroyFramebuffers();
        oesFrameBuffer.releaseResources();
        if (oesInput != null) {
            oesInput.destroy();
            // Nulled so that the next onInit builds a fresh copy filter.
            oesInput = null;
        }
        for (GPUImageFilter filter : filters) {
            filter.destroy();
        }
        super.onDestroy();
    }

    /**
     * Nulls each array after deleting it, so a second call does nothing and getFinalTextureId
     * returns -1.
     */
    private void destroyFramebuffers() {
        if (frameBufferTextures != null) {
            GLES20.glDeleteTextures(frameBufferTextures.length, frameBufferTextures, 0);
            frameBufferTextures = null;
        }
        if (frameBuffers != null) {
            GLES20.glDeleteFramebuffers(frameBuffers.length, frameBuffers, 0);
            frameBuffers = null;
        }
    }

    @Override
    public void onOutputSizeChanged(final int width, final int height) {
        // Every stage, the OES copy and each group buffer get the same width and height, so a
        // texture passed between stages matches the size of the stage that reads it.
        super.onOutputSizeChanged(width, height);
        for (GPUImageFilter filter : filters) {
            filter.onOutputSizeChanged(width, height);
        }
        if (oesInput != null) {
            oesInput.onOutputSizeChanged(width, height);
            oesFrameBuffer.allocate(1, width, height);
        }
        allocateFramebuffers(width, height);
    }

    /** One framebuffer per filter but the last (which draws to the caller's target), or per filter with needFinalTexureOut. */
    private void allocateFramebuffers(int width, int height) {
        destroyFramebuffers();
        // Example: 3 filters without the final output flag give 2 buffers, so filters 0 and 1 draw
        // to their own buffers and filter 2 draws to the target; with the flag there are 3. A
        // single filter without the flag gives 0: the arrays stay null and that filter draws
        // straight to the target.
        int count = getNeedFinalTexureOut() ? filters.size() : filters.size() - 1;
        if (count <= 0) {
            return;
        }
        frameBuffers = new int[count];
        frameBufferTextures = new int[count];
        for (int i = 0; i < count; i++) {
            // Each texture gets RGBA byte storage with no initial data. It uses linear filtering
            // and clamps to the edge, so samples just outside the edge repeat the border texel
            // instead of wrapping round.
            GLES20.glGenFramebuffers(1, frameBuffers, i);
            GLES20.glGenTextures(1, frameBufferTextures, i);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, frameBufferTextures[i]);
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0,
                    GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffers[i]);
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                    GLES20.GL_TEXTURE_2D, frameBufferTextures[i], 0);
            // Leaves both bindings at 0; onDraw binds each buffer explicitly before use.
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        }
    }

    @Override
    public void setNeedFinalTexureOut(boolean need) {
        // The change is computed before super updates the flag. Reallocation happens only once a
        // size is known; before that, onOutputSizeChanged reads the new flag itself. It is queued
        // with runOnDraw so the GL calls run on the draw thread at the start of the next onDraw.
        boolean changed = need != getNeedFinalTexureOut();
        super.setNeedFinalTexureOut(need);
        if (changed && getOutputWidth() > 0 && getOutputHeight() > 0) {
            runOnDraw(() -> allocateFramebuffers(getOutputWidth(), getOutputHeight()));
        }
    }

    @Override
    public void onDraw(final int textureId, final FloatBuffer cubeBuffer,
                       final FloatBuffer textureBuffer, final FloatBuffer texture2Buffer,
                       final int[] outerFrameBuffers, final int[] outerTextures, final int outerIndex) {
        // Runs queued tasks first, so a reallocation queued by setNeedFinalTexureOut is in place
        // before ownBuffers is read below.
        runPendingOnDrawTasks();
        if (!isInitialized() || filters.isEmpty()) {
            return;
        }
        int[] bound = new int[1];
        // The framebuffer bound on entry is taken as the target. It is the screen's 0 or, for a
        // nested group, the parent's buffer. The last stage draws into it, and it is bound again
        // at the end.
        GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, bound, 0);
        int target = bound[0];
        int ownBuffers = frameBuffers == null ? 0 : frameBuffers.length;
        int chainInput = textureId;
        FloatBuffer firstCube = cubeBuffer;
        FloatBuffer firstTexture = textureBuffer;
        FloatBuffer firstTexture2 = texture2Buffer;
        // The camera texture is drawn once into oesFrameBuffer with the caller's coordinates. From
        // then on the chain's input is that 2D copy, and the first filter reads it with the
        // group's framebuffer coordinates instead of the caller's.
        if (oesInput != null) {
            oesFrameBuffer.bindFrameBuffer(0);
            oesInput.onDraw(textureId, cubeBuffer, textureBuffer, texture2Buffer);
            chainInput = oesFrameBuffer.getTextureAt(0, textureId);
            firstCube = glCubeBuffer;
            firstTexture = glTextureBuffer;
            firstTexture2 = glTextureBuffer;
        }
        int previousTexture = chainInput;
        for (int i = 0; i < filters.size(); i++) {
            GPUImageFilter filter = filters.get(i);
            // Example with 3 filters and 2 buffers: i=0 draws into buffer 0, i=1 into buffer 1,
            // and i=2, which is not below 2, draws into the target.
            boolean toOwnBuffer = i < ownBuffers;
            if (toOwnBuffer) {
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffers[i]);
                // Each buffer is cleared to transparent black every frame before its filter draws.
                GLES20.glClearColor(0, 0, 0, 0);
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            } else {
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, target);
            }
            // Each child is told the chain's input (the OES copy when there is one), every group
            // texture so it can read earlier stages, the target, and whether it is the stage
            // drawing to the target.
            filter.originChainTextureId = chainInput;
            filter.secondGroupTextureIds = frameBufferTextures;
            filter.chainTargetFrameBuffer = target;
            filter.lastBuffUnBind = !toOwnBuffer;
            // Only the first filter reads the caller's input, so only it gets the caller's
            // coordinates; every later filter reads a group texture.
            if (i == 0) {
                filter.onDraw(previousTexture, firstCube, firstTexture, firstTexture2,
                        frameBuffers, frameBufferTextures, i);
            } else {
                filter.onDraw(previousTexture, glCubeBuffer, glTextureBuffer, glTextureBuffer,
                        frameBuffers, frameBufferTextures, i);
            }
            // Only output drawn into a group buffer becomes the next filter's input.
            if (toOwnBuffer) {
                previousTexture = frameBufferTextures[i];
            }
        }
        // Children may bind other framebuffers, so the target is bound again before returning.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, target);
    }

    /** The texture the last filter drew into (needFinalTexureOut), else -1. */
    public int getFinalTextureId() {
        // Returns -1 when the flag is off, nothing is allocated, or the buffer count no longer
        // equals the filter count. Example: 2 filters with the flag set return the texture at
        // index 1.
        if (!getNeedFinalTexureOut() || frameBufferTextures == null
                || frameBufferTextures.length != filters.size()) {
            return -1;
        }
        return frameBufferTextures[frameBufferTextures.length - 1];
    }

    // ---- state handed to the children ----

    @Override
    public void setIsChainFirst(boolean isChainFirst) {
        // Reaches only the first child; onInit sets the flag again for every child.
        super.setIsChainFirst(isChainFirst);
        if (!filters.isEmpty()) filters.get(0).setIsChainFirst(isChainFirst);
    }

    @Override
    public void setIsPreview(boolean isPreview) {
        super.setIsPreview(isPreview);
        // This and the setters below pass the same value to each direct child; a child that is
        // itself a group passes it on to its own children.
        for (GPUImageFilter filter : filters) filter.setIsPreview(isPreview);
    }

    @Override
    public void setIsFlipVertical(boolean isFlipVertical) {
        super.setIsFlipVertical(isFlipVertical);
        for (GPUImageFilter filter : filters) filter.setIsFlipVertical(isFlipVertical);
    }

    @Override
    public void setIsFlipHorizontal(boolean isFlipHorizontal) {
        super.setIsFlipHorizontal(isFlipHorizontal);
        for (GPUImageFilter filter : filters) filter.setIsFlipHorizontal(isFlipHorizontal);
    }

    @Override
    public void setCameraFront(boolean isCameraFront) {
        super.setCameraFront(isCameraFront);
        for (GPUImageFilter filter : filters) filter.setCameraFront(isCameraFront);
    }

    @Override
    public void setNeedCheckOes(boolean needCheckOes) {
        super.setNeedCheckOes(needCheckOes);
        for (GPUImageFilter filter : filters) filter.setNeedCheckOes(needCheckOes);
    }

    @Override
    public void setLoadInterface(LoadInterface loadInterface) {
        super.setLoadInterface(loadInterface);
        for (GPUImageFilter filter : filters) filter.setLoadInterface(loadInterface);
    }

    @Override
    public void setExtraData(JSONObject extraData) {
        super.setExtraData(extraData);
        for (GPUImageFilter filter : filters) filter.setExtraData(extraData);
    }

    @Override
    public void setImageRelativeOritation(Rotation rotation) {
        super.setImageRelativeOritation(rotation);
        for (GPUImageFilter filter : filters) filter.setImageRelativeOritation(rotation);
    }

    @Override
    public void setRelativeOritation(Rotation rotation) {
        super.setRelativeOritation(rotation);
        for (GPUImageFilter filter : filters) filter.setRelativeOritation(rotation);
    }

    @Override
    public void onCameraOritationChange(Rotation rotation) {
        super.onCameraOritationChange(rotation);
        for (GPUImageFilter filter : filters) filter.onCameraOritationChange(rotation);
    }

    @Override
    public void onImageSizeChange(int width, int height) {
        super.onImageSizeChange(width, height);
        for (GPUImageFilter filter : filters) filter.onImageSizeChange(width, height);
    }

    /** The texture matrix applies where the input is sampled: the OES copy, else the first filter. */
    @Override
    public void setUtexMatrix(float[] matrix) {
        // With an OES copy, the matrix goes only to the copy, since the first filter then reads a
        // plain 2D texture.
        super.setUtexMatrix(matrix);
        if (oesInput != null) {
            oesInput.setUtexMatrix(matrix);
        } else if (!filters.isEmpty()) {
            filters.get(0).setUtexMatrix(matrix);
        }
    }

    /** The position matrix applies where the output is drawn: the last filter. */
    @Override
    public void setUmvpMatrix(float[] matrix) {
        super.setUmvpMatrix(matrix);
        // An empty group keeps the matrix only on itself.
        if (!filters.isEmpty()) filters.get(filters.size() - 1).setUmvpMatrix(matrix);
    }

    /** A group of copies of the children; null when a child cannot be copied. */
    @Override
    public GPUImageFilter copy() {
        // One child that cannot be copied makes the whole copy null.
        List<GPUImageFilter> copies = new ArrayList<>();
        for (GPUImageFilter filter : filters) {
            GPUImageFilter c = filter.copy();
            if (c == null) return null;
            copies.add(c);
        }
        // The new group carries the final-output flag, preview, camera facing, OES check, load
        // interface, extra data and effect id. Flips, rotations and matrices are not set here.
        // Each setter also passes the group's value down to the copied children.
        GPUImageFilterGroup out = new GPUImageFilterGroup(copies);
        out.setNeedFinalTexureOut(getNeedFinalTexureOut());
        out.setIsPreview(isPreview());
        out.setCameraFront(isCameraFront());
        out.setNeedCheckOes(getNeedCheckOes());
        out.setLoadInterface(loadInterface);
        out.setExtraData(extraData);
        out.setEffectId(getEffectId());
        return out;
    }
}
