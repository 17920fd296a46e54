/*
 * Compiles a GL program whose fragment shader samples an external OES texture, then draws that
 * texture over a quad that covers the whole viewport. The constructor builds the program and the
 * vertex, texture-coordinate and index buffers. Each draw call binds the program and texture,
 * feeds the two attribute arrays and draws two triangles. Every method issues GLES20 calls, so
 * construction and drawing need a thread with a current GL context.
 */
package com.talravel.app.android._av7.view.cameraveiew;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

/**
 * Draws the camera's external (OES) texture over the whole GL surface.
 */
public class DirectDrawer {
    /**
     * Passes each clip-space corner through unchanged and hands its texture coordinate on to the
     * fragment stage.
     */
    private static final String VERTEX_SHADER =
            "attribute vec4 vPosition;\n" +
            "attribute vec2 inputTextureCoordinate;\n" +
            "varying vec2 textureCoordinate;\n" +
            "void main() {\n" +
            "  gl_Position = vPosition;\n" +
            "  textureCoordinate = inputTextureCoordinate;\n" +
            "}";
    /**
     * The extension line is required before samplerExternalOES can be declared, and that is the
     * sampler type that draw binds with GL_TEXTURE_EXTERNAL_OES.
     */
    private static final String FRAGMENT_SHADER =
            "#extension GL_OES_EGL_image_external : require\n" +
            "precision mediump float;\n" +
            "varying vec2 textureCoordinate;\n" +
            "uniform samplerExternalOES s_texture;\n" +
            "void main() {\n" +
            "  gl_FragColor = texture2D(s_texture, textureCoordinate);\n" +
            "}";
    /**
     * Four x,y corners in clip space, in order top-left, bottom-left, bottom-right, top-right;
     * spanning -1..1 on both axes fills the viewport.
     */
    private static final float[] SQUARE = {-1f, 1f, -1f, -1f, 1f, -1f, 1f, 1f};
    /** The camera picture is turned 90 degrees against the portrait screen. */
    private static final float[] TEXTURE = {0f, 1f, 1f, 1f, 1f, 0f, 0f, 0f};
    /**
     * Triangles 0-1-2 and 0-2-3 share the diagonal 0-2 and together cover the square.
     */
    private static final short[] ORDER = {0, 1, 2, 0, 2, 3};

    private final int texture;
    private final int program;
    /**
     * Direct, native-order buffers, because GL reads the data outside the Java heap.
     */
    private final FloatBuffer vertexBuffer = floats(SQUARE);
    private final FloatBuffer textureBuffer = floats(TEXTURE);
    private final ShortBuffer orderBuffer;

    public DirectDrawer(int texture) {
        this.texture = texture;
        // Two bytes per short, so the six indices take 12 bytes.
        ByteBuffer bb = ByteBuffer.allocateDirect(ORDER.length * 2).order(ByteOrder.nativeOrder());
        orderBuffer = bb.asShortBuffer();
        // Rewinding to 0 after put makes GL read from the first index.
        orderBuffer.put(ORDER).position(0);
        program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, shader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER));
        GLES20.glAttachShader(program, shader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER));
        GLES20.glLinkProgram(program);
    }

    public void draw() {
        GLES20.glUseProgram(program);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        // The s_texture uniform is never set, so it keeps GL's default of 0, which matches unit 0
        // activated above.
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, texture);
        int position = GLES20.glGetAttribLocation(program, "vPosition");
        GLES20.glEnableVertexAttribArray(position);
        // Stride 8 is two floats of four bytes each per vertex.
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 8, vertexBuffer);
        int coordinate = GLES20.glGetAttribLocation(program, "inputTextureCoordinate");
        GLES20.glEnableVertexAttribArray(coordinate);
        GLES20.glVertexAttribPointer(coordinate, 2, GLES20.GL_FLOAT, false, 8, textureBuffer);
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, ORDER.length, GLES20.GL_UNSIGNED_SHORT, orderBuffer);
        // Turning the arrays off again leaves no enabled attribute behind for other GL drawing.
        GLES20.glDisableVertexAttribArray(position);
        GLES20.glDisableVertexAttribArray(coordinate);
    }

    private static int shader(int type, String code) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, code);
        GLES20.glCompileShader(shader);
        return shader;
    }

    private static FloatBuffer floats(float[] values) {
        // Four bytes per float; for example, the eight corner values take 32 bytes.
        FloatBuffer fb = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        fb.put(values).position(0);
        return fb;
    }
}
