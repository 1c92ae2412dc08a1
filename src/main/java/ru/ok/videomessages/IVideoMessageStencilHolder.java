/*
 * A stencil holder takes a bitmap, reports recording state, renders at a given size, position and
 * radius, and is then released.
 */
package ru.ok.videomessages;

import android.graphics.Bitmap;

public interface IVideoMessageStencilHolder {

    void setStencilBitmap(Bitmap bitmap, boolean recycleOnRelease);

    boolean notifyRecording(boolean recording);

    void render(int width, int height, int x, int y, int radius, boolean flipHorizontal, boolean isRecording);

    void release();
}
