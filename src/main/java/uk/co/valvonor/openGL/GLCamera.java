/*
 * Holds camera state for an OpenGL scene, nearly all of it static, and builds projection and view
 * matrices from it. The constructor sets the frustum size and centres the eye and look point on
 * it, and setAspectRatioValues derives a uniform screen scale and letterbox margins. setFrustrum
 * builds the full projection and records its unscaled edges in frustumRect. setTouchFrustum maps a
 * box around a touch into frustumRect and builds a narrower, off-centre projection with the local
 * frustumM, while setNew resets frustumRect and does the same with its own scale. touchToWorld and
 * scaleToGameWindow convert real-screen touches to game pixels with y counted upward.
 */
package uk.co.valvonor.openGL;

import android.graphics.PointF;
import android.graphics.RectF;
import android.opengl.Matrix;

import uk.co.valvonor.android.MainActivity;
import uk.co.valvonor.maths.Vector2;

public class GLCamera {
    final MainActivity mainAct;

    //Frustum values
    public static float frustumWidth = 800, frustumHeight = 480;
    /**
     * Read only when the class initialises, into eyePosZ and backClip (950), so changing it later
     * moves neither.
     */
    public static float default_camera_pos = 600;

    /**
     * Set to 1 by the constructor, but no method in this class reads it; setFrustrum,
     * setTouchFrustum and setNew each use a local zoom.
     */
    public float zoom;                                                                                  //-  zoom value 1 is default

    public static float eyePosX = 0f, eyePosY = 0f, eyePosZ = default_camera_pos;
    public static float backClip = default_camera_pos + 350;

    /**
     * The constructor moves the look point to the frustum centre and gives the eye the same x and
     * y, so setLookAt views straight along -z.
     */
    public static float lookX = 0, lookY = 0, lookZ = -1;
    public static float upX = 0, upY = 1, upZ = 0;

    public static float scale_w = 0, scale_h = 0;
    public static float margin_x = 0, margin_y = 0;
    /**
     * Shared scratch: setTouchFrustum and setNew overwrite screenRect, redrawRect and outputRect
     * on each call, and both read frustumRect, which starts all zero until setFrustrum or setNew
     * writes it.
     */
    public static RectF screenRect = new RectF(0, 0, 0, 0);
    public static RectF redrawRect = new RectF(0, 0, 0, 0);
    public static RectF frustumRect = new RectF(0, 0, 0, 0);
    public static RectF outputRect = new RectF(0, 0, 0, 0);


    //////////////////////////////////////////////////////////////
    public GLCamera(MainActivity thisGame, float width, float height) {
        // Writes static fields, so every GLCamera shares one frustum size and look target, and the
        // latest constructor call wins.
        mainAct = thisGame;
        frustumWidth = width;
        frustumHeight = height;
        zoom = 1;
        lookX = frustumWidth / 2;
        lookY = frustumHeight / 2;
        eyePosX = lookX;
        eyePosY = lookY;
    }


    public void setGameAreaClipping() {

    }

    //////////////////////////////////
    // Setup aspect ratio
    /////////////////////////////////
    public static void setAspectRatioValues() {
        //Find scale factor based on ratio of frustum and actual resolution
        //Frustum should be set to ratio of resolution for perfect retio
        //Resulting image can be distorted if this is not done
        //So choose frustum so the ratio matches, e.g 16:10 800:500 OR 4:3 800:600
        float oldwidth = frustumWidth;
        float oldheight = frustumHeight;
        float newwidth = MainActivity.realScreenSizeX;
        float newheight = MainActivity.realScreenSizeY;
        float ar_origin = oldwidth / oldheight;
        float ar_new = newwidth / newheight;
        scale_w = newwidth / oldwidth;
        scale_h = newheight / oldheight;
        // Keeps the smaller scale on both axes so the whole frustum fits undistorted. For example,
        // 800x480 on 1920x1080 gives ratios 1.667 and 1.778, so both scales become 1080/480 =
        // 2.25, margin_x = (1920 - 1800)/2 = 60 and margin_y = 0.
        if (ar_new > ar_origin) {
            scale_w = scale_h;
        } else {
            scale_h = scale_w;
        }
        margin_x = (newwidth - frustumWidth * scale_w) / 2;
        margin_y = (newheight - frustumHeight * scale_h) / 2;
    }

    /////////////////////////////////////////////////////////////
    //Set Frustum values
    public static void setFrustrum(float[] projM, float width, float height) {
        // Unscaled edges are ±ratio and ±1. For 800x480 that gives ±1.667 and ±1, which
        // Matrix.frustumM receives as ±0.7 and ±0.42, with near 1 and far backClip.
        float ratio = width / height;
        float left = -ratio;
        float right = ratio;
        float bottom = -1;
        float top = 1;
        float near = 1;
        float far = backClip;
        float zoom = 0.42f;
        // RectF.set takes left, top, right, bottom, so frustumRect.top holds +1 and bottom
        // holds -1. setTouchFrustum relies on this to flip screen y, and scales the edges by 0.42 itself.
        frustumRect.set(left, top, right, bottom);
        Matrix.frustumM(projM, 0, left * zoom, right * zoom, bottom * zoom, top * zoom, near, far);

    }

    public static void gluPickMatrix(float[] projectionMatrix, float x, float y, float deltaX, float deltaY) {
        // Overwrites all 16 entries with a pick matrix for a fixed 512x512 viewport at the origin
        // instead of multiplying onto what the array held.
        float viewport[] = new float[4];
        viewport[0] = 0;
        viewport[1] = 0;
        viewport[2] = 512;
        viewport[3] = 512;
        float sx = viewport[2] / deltaX;
        float sy = viewport[3] / deltaY;
        // For example, a 16x16 box at (256, 256) gives scale 32 and translation 0, while x = 0
        // gives an x translation of 512/16 = 32.
        float tx = (float) ((viewport[2] + 2.0 * (viewport[0] - x)) / deltaX);
        float ty = (float) ((viewport[3] + 2.0 * (viewport[1] - y)) / deltaY);

        projectionMatrix[0] = sx;
        projectionMatrix[1] = 0;
        projectionMatrix[2] = 0;
        projectionMatrix[3] = 0;

        projectionMatrix[4] = 0;
        projectionMatrix[5] = sy;
        projectionMatrix[6] = 0;
        projectionMatrix[7] = 0;

        projectionMatrix[8] = 0;
        projectionMatrix[9] = 0;
        projectionMatrix[10] = 1;
        projectionMatrix[11] = 0;

        projectionMatrix[12] = tx;
        projectionMatrix[13] = ty;
        projectionMatrix[14] = 0;
        projectionMatrix[15] = 1;
    }

    /**
     * All 16 entries of m are written. f is the cotangent
     * of half of fovy, so 90 degrees gives f = 1, and zFar must differ from zNear.
     */
    public static void setPerspectiveM(float m[], float fovy, float aspect, float zNear, float zFar) {
        // For example, fovy 90, aspect 2, zNear 1 and zFar 950 give m[0] = 0.5, m[5] = 1, m[10] ≈
        // -1.0021 and m[14] ≈ -2.0021; m[11] = -1 copies -z into w.
        float f = (float) (1.0 / Math.tan((float) (fovy * Math.PI / 180.0) / 2));
        m[0] = f / aspect;
        m[1] = 0.0f;
        m[2] = 0.0f;
        m[3] = 0.0f;
        m[4] = 0.0f;
        m[5] = f;
        m[6] = 0.0f;
        m[7] = 0.0f;
        m[8] = 0.0f;
        m[9] = 0.0f;
        m[10] = -((zFar + zNear) / (zFar - zNear));
        m[11] = -1.0f;
        m[12] = 0.0f;
        m[13] = 0.0f;
        m[14] = -((2.0f * zFar * zNear) / (zFar - zNear));
        m[15] = 0.0f;
    }

    /**
     * Writes a column-major perspective frustum at offset with no argument checks, so left ==
     * right, bottom == top or near == far gives infinite float entries rather than an exception.
     * With ±1, ±1, 1 and 950, x = y = 1, A = B = 0, C ≈ -1.0021 and D ≈ -2.0021, while an
     * off-centre box makes A and B non-zero.
     */
    public static void frustumM(float[] m, int offset,
                                float left, float right, float bottom, float top,
                                float nearV, float farV) {
        final float r_width = 1.0f / (right - left);
        final float r_height = 1.0f / (top - bottom);
        final float r_depth = 1.0f / (nearV - farV);
        final float x = 2.0f * (nearV * r_width);
        final float y = 2.0f * (nearV * r_height);
        final float A = (right + left) * r_width;
        final float B = (top + bottom) * r_height;
        final float C = (farV + nearV) * r_depth;
        final float D = 2.0f * (farV * nearV * r_depth);
        m[offset + 0] = x;
        m[offset + 1] = 0.0f;
        m[offset + 2] = 0.0f;
        m[offset + 3] = 0.0f;
        m[offset + 4] = 0.0f;
        m[offset + 5] = y;
        m[offset + 6] = 0.0f;
        m[offset + 7] = 0.0f;
        m[offset + 8] = A;
        m[offset + 9] = B;
        m[offset + 10] = C;
        m[offset + 11] = -1.0f;
        m[offset + 12] = 0.0f;
        m[offset + 13] = 0.0f;
        m[offset + 14] = D;
        m[offset + 15] = 0.0f;
    }

    //////////////////////////////////////////////////////////////////////
    //find touch
    //update projection matrix with higher res at point you touched
    ///////////////////////////////////////////////////////////////////////////
    public static void setTouchFrustum(float[] projM, float x, float y) {
        //First 4 lines find the ratio of the screen
        float Screen_Width = MainActivity.gameScreenSizeX;
        float Screen_Height = MainActivity.gameScreenSizeY;
        float ratio = Screen_Width / Screen_Height;
        float left = -ratio;
        float far = backClip;
        float zoom = 0.42f;

        // Uses the game screen size and a fixed 256-pixel square centred on (x, y), where y is
        // counted from the top. If frustumRect is still all zero, every edge maps to 0.
        screenRect.set(0, 0, Screen_Width, Screen_Height);
        redrawRect.set(x - 128, y - 128, x + 128, y + 128);
        // Linear map from screen to frustumRect. Screen y grows downward while frustumRect.top is
        // the positive edge, so y flips. For example, 800x480 with (400,240) maps box 272..528 by
        // 112..368 to ±0.533 on both axes.
        outputRect.left = frustumRect.left + (((redrawRect.left - screenRect.left) / (screenRect.right - screenRect.left)) * (frustumRect.right - frustumRect.left));
        outputRect.right = frustumRect.left + (((redrawRect.right - screenRect.left) / (screenRect.right - screenRect.left)) * (frustumRect.right - frustumRect.left));
        outputRect.bottom = frustumRect.top + (((redrawRect.bottom - screenRect.top) / (screenRect.bottom - screenRect.top)) * (frustumRect.bottom - frustumRect.top));
        outputRect.top = frustumRect.top + (((redrawRect.top - screenRect.top) / (screenRect.bottom - screenRect.top)) * (frustumRect.bottom - frustumRect.top));

        left = outputRect.left;
        float right = outputRect.right;
        float bottom = outputRect.bottom;
        float top = outputRect.top;
        // Scaled by the same 0.42 as setFrustrum, about ±0.224 in that example.
        left *= zoom;
        right *= zoom;
        bottom *= zoom;
        top *= zoom;
        frustumM(projM, 0, left, right, bottom, top, 1, far);
    }


    //Set the viewport based on projection and the view
    public static void setLookAt(float[] viewM) {
        Matrix.setLookAtM(viewM, 0, eyePosX, eyePosY, eyePosZ, lookX, lookY, lookZ, upX, upY, upZ);
    }

    /**
     * Substitutes a temporary eye but keeps the shared look target and up vector, so an eye off
     * the target's x and y tilts the view toward it; the static eye fields stay unchanged.
     */
    public static void setLookAtTemp(float[] viewM, float x, float y, float z) {
        Matrix.setLookAtM(viewM, 0, x, y, z, lookX, lookY, lookZ, upX, upY, upZ);
    }

    public void scaleToGameWindow(Vector2 touch) {
        // Scales real-screen pixels to game pixels and flips y to count from the bottom; 1920x1080
        // real and 800x480 game take (960, 108) to (400, 432).
        float touchScaleX = MainActivity.gameScreenSizeX / MainActivity.realScreenSizeX;
        float touchScaleY = MainActivity.gameScreenSizeY / MainActivity.realScreenSizeY;
        touch.x = touch.x * touchScaleX;
        touch.y = touch.y * touchScaleY;
        touch.y = MainActivity.gameScreenSizeY - touch.y;
    }

    //convert touch point to world gl coordinates
    public void touchToWorld(PointF pointF) {
        float touchScaleX = MainActivity.gameScreenSizeX / MainActivity.realScreenSizeX;
        float touchScaleY = MainActivity.gameScreenSizeY / MainActivity.realScreenSizeY;
        pointF.x = pointF.x * touchScaleX;
        pointF.y = pointF.y * touchScaleY;
        pointF.y = MainActivity.gameScreenSizeY - pointF.y;
    }

    public void setNew(float[] projM, float Screen_Width, float Screen_Height, float x, float y) {
        //First 4 lines find the ratio of the screen
        float ratio = Screen_Width / Screen_Height;
        float left = -ratio;
        float right = ratio;
        float near = 1;
        float far = backClip;
        // Smaller than the 0.42 used by setFrustrum and setTouchFrustum, so the same box yields a
        // narrower window.
        float zoom = 0.2f;

        // The passed size only sets ratio; the mapping box uses a fixed 800x480 screen.
        Screen_Width = 800;
        Screen_Height = 480;
        float zoomBoxSizeX = 128;
        float zoomBoxSizeY = 128;
        screenRect.set(0, 0, Screen_Width, Screen_Height);
        // Replaces the shared frustumRect with unscaled ±ratio and ±1, which later setTouchFrustum calls
        // then map against.
        frustumRect.set(left, 1, right, -1);

        // x is mirrored against gameScreenSizeX. With an 800-wide game screen and ratio 1.667, x =
        // 600 gives touchX = 200, box 72..328, and x edges -1.367 and -0.3, which become about
        // -0.273 and -0.06 after the 0.2 scale.
        float touchX = MainActivity.gameScreenSizeX - x;
        float touchY = y;

        redrawRect.set(touchX - zoomBoxSizeX, touchY - zoomBoxSizeY, touchX + zoomBoxSizeX, touchY + zoomBoxSizeY);

        outputRect.left = frustumRect.left + (((redrawRect.left - screenRect.left) / (screenRect.right - screenRect.left)) * (frustumRect.right - frustumRect.left));
        outputRect.right = frustumRect.left + (((redrawRect.right - screenRect.left) / (screenRect.right - screenRect.left)) * (frustumRect.right - frustumRect.left));
        outputRect.bottom = frustumRect.top + (((redrawRect.bottom - screenRect.top) / (screenRect.bottom - screenRect.top)) * (frustumRect.bottom - frustumRect.top));
        outputRect.top = frustumRect.top + (((redrawRect.top - screenRect.top) / (screenRect.bottom - screenRect.top)) * (frustumRect.bottom - frustumRect.top));

        left = outputRect.left;
        right = outputRect.right;
        float bottom = outputRect.bottom;
        float top = outputRect.top;
        left *= zoom;
        right *= zoom;
        bottom *= zoom;
        top *= zoom;
        frustumM(projM, 0, left, right, bottom, top, near, far);
    }
}
