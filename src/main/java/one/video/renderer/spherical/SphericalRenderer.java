/*
 * Draws video frames onto a spherical mesh. Frame callbacks pass each frame's timestamp and
 * sequence number to timestamps and, only when the projection data or mode changes, a Projection
 * to projections. Rotation callbacks feed the orientation tracker. On each draw, the render
 * target's current timestamp is used to fetch entries from both containers. The renderer applies
 * any matching rotation to the view matrix, switches the mesh projection if one is found, then
 * draws the texture with the camera matrix times the view matrix. setInput must run before any
 * draw, because it sets the render target and initialises the mesh renderer.
 */
package one.video.renderer.spherical;

import android.media.MediaFormat;
import android.opengl.GLES30;
import android.opengl.Matrix;
import android.util.Size;

import com.google.android.exoplayer2.w1_2;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

import one.video.gl.GLESUtils;
import one.video.renderer.Renderer;
import one.video.renderer.TextureSurface;

import pb.k0_2;

public final class SphericalRenderer implements Renderer, rb.a_2, qb.i_2 {

    public final MeshRenderer meshRenderer = new MeshRenderer();
    public final OrientationTracker orientationTracker = new OrientationTracker();
    public final k0_2<Long> timestamps = new k0_2<>();
    public final k0_2<Projection> projections = new k0_2<>();
    public final float[] viewMatrix = new float[16];
    public final float[] mvpMatrix = new float[16];
    /**
     * Starts true, so the first drawn frame begins from an identity view matrix. j() sets it again
     * to request the same reset after a discontinuity.
     */
    public final AtomicBoolean identityPending = new AtomicBoolean(true);

    public final SphericalCamera surfaceListener;

    public TextureSurface renderTarget;
    public byte[] projectionData;

    /**
     * Substituted when a frame reports mode -1.
     */
    public volatile int defaultProjectionMode = 0;
    /**
     * Starts at -1, so the first frame yields a projection unless the resolved mode is also -1 and
     * the data matches the initial null.
     */
    public int projectionMode = -1;

    public SphericalRenderer(SphericalCamera viewportListener) {
        surfaceListener = viewportListener;
    }

    @Override
    public void setSize(Size size) {
        surfaceListener.setViewportSize(size.getWidth(), size.getHeight());
    }

    @Override
    public void draw() {
        // Plain draws always report unchanged screen dimensions to the mesh renderer.
        drawFrame(surfaceListener.getMatrix(), false);
    }

    @Override
    public void setInput(TextureSurface input) {
        renderTarget = input;
        // The clear colour is opaque black, so areas the mesh leaves uncovered show black.
        GLESUtils.INSTANCE.clearColor(0f, 0f, 0f, 1f);
        meshRenderer.init();
    }

    @Override
    public void d(long sn, long timestamp, w1_2 frame, MediaFormat mf) {
        timestamps.a(timestamp, sn);
        // frame.M is used as the projection data and frame.N as the projection mode.
        updateProjection(frame.M, frame.N, timestamp);
    }

    public void drawFrame(float[] viewport, boolean screenDimensionsChanged) {
        GLESUtils.INSTANCE.clear(GLES30.GL_COLOR_BUFFER_BIT);
        // compareAndSet consumes the request, so the reset happens once per request, not on every
        // frame.
        if (identityPending.compareAndSet(true, false)) {
            Matrix.setIdentityM(viewMatrix, 0);
        }
        // Orientation and projection change only when a queued frame matches the rendered timestamp
        long timestamp = renderTarget.getTimestamp();
        Long sn = timestamps.g(timestamp);
        if (sn != null)
            orientationTracker.applyRotation(viewMatrix, sn);

        Projection projection = projections.j(timestamp);
        if (projection != null) {
            meshRenderer.setProjection(projection);
        }

        // Order matters because matrix products do not commute: the camera matrix is applied after
        // the view rotation.
        Matrix.multiplyMM(mvpMatrix, 0, viewport, 0, viewMatrix, 0);
        meshRenderer.draw(renderTarget.getTextureId(), mvpMatrix, screenDimensionsChanged);
    }

    @Override
    public void f(long timestamp, float[] mmrv) {
        orientationTracker.addRotation(timestamp, mmrv);
    }

    public final void updateProjection(byte[] data, int mode, long timestamp) {
        byte[] oldData = projectionData;
        int oldMode = projectionMode;

        projectionData = data;
        // -1 means the frame carries no mode, so the current default mode is used.
        projectionMode = mode == -1 ? defaultProjectionMode : mode;

        // An identical mode and byte content returns early, so nothing is decoded or queued again.
        // Arrays.equals also treats two null arrays as equal.
        if (oldMode == projectionMode && Arrays.equals(oldData, projectionData))
            return;

        Projection projection = projectionData != null ? ProjectionDecoder.decode(projectionData, projectionMode) : null;
        // Null data, a failed decode and a projection the mesh renderer cannot draw all fall back
        // to the default projection for the mode.
        if (projection == null || !MeshRenderer.isSupported(projection))
            projection = Projection.createDefault(projectionMode);

        projections.a(timestamp, projection);
    }

    @Override
    public void j() {
        timestamps.c();
        orientationTracker.reset();
        identityPending.set(true);
    }

    @Override
    public void release() {
        meshRenderer.release();
    }
}
