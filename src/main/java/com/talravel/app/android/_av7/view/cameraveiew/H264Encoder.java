/*
 * Turns NV21 preview frames into a raw H.264 byte stream appended to a file. The constructor
 * configures and starts an AVC encoder, then opens the file. Each putDate call queues one frame,
 * after reordering its chroma bytes to NV12, and then writes out every encoded chunk that is
 * already waiting. release stops the codec and closes the file. Both methods are synchronized, so
 * a frame never interleaves with shutdown.
 */
package com.talravel.app.android._av7.view.cameraveiew;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import com.talravel.app.android.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Encodes camera preview frames (NV21) to a raw H.264 stream written to a file.
 */
public class H264Encoder {
    private final int width;
    private final int height;
    private final int framerate;
    private final MediaCodec codec;
    private final FileOutputStream out;
    /**
     * Frames queued so far; this count sets each frame's presentation time.
     */
    private long frameIndex;

    public H264Encoder(int width, int height, int framerate, File file) throws IOException {
        this.width = width;
        this.height = height;
        this.framerate = framerate;
        MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, width, height);
        // Semi-planar means a Y plane followed by interleaved chroma pairs, which is the layout
        // nv21ToNv12 produces.
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar);
        // Five bits per pixel per second; for example, 1280x720 gives 4,608,000 bits per second.
        format.setInteger(MediaFormat.KEY_BIT_RATE, width * height * 5);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, framerate);
        // Asks for a key frame every second.
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
        codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
        codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        codec.start();
        // If the file cannot be opened, the running codec is released before the exception is
        // passed on.
        try {
            out = new FileOutputStream(file);
        } catch (IOException e) {
            codec.release();
            throw e;
        }
    }

    /** Encodes one preview frame (NV21) and writes what the encoder has ready. */
    public synchronized void putDate(byte[] nv21) {
        try {
            // Waits up to 10,000 microseconds for a free input buffer; if none arrives, this frame
            // is dropped, but ready output is still drained below.
            int inIndex = codec.dequeueInputBuffer(10000);
            if (inIndex >= 0) {
                byte[] nv12 = nv21ToNv12(nv21);
                ByteBuffer input = codec.getInputBuffer(inIndex);
                input.clear();
                input.put(nv12);
                // The timestamp is in microseconds; at 30 fps, frame 3 gets 3 * 1,000,000 / 30 =
                // 100,000. The long literal keeps the product from overflowing an int.
                codec.queueInputBuffer(inIndex, 0, nv12.length, frameIndex * 1000000L / framerate, 0);
                frameIndex++;
            }
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            // A timeout of 0 takes only output that is already finished; any negative index ends
            // the loop.
            int outIndex = codec.dequeueOutputBuffer(info, 0);
            while (outIndex >= 0) {
                ByteBuffer output = codec.getOutputBuffer(outIndex);
                byte[] chunk = new byte[info.size];
                output.get(chunk);
                out.write(chunk);
                codec.releaseOutputBuffer(outIndex, false);
                outIndex = codec.dequeueOutputBuffer(info, 0);
            }
        } catch (IOException | IllegalStateException e) {
            LogUtils.e("H264Encoder: " + e.getMessage());
        }
    }

    /** Stops the encoder, releases it and closes the output file. */
    public synchronized void release() {
        try {
            // stop can throw in some codec states; catching it here lets release and the file
            // close still run.
            codec.stop();
        } catch (IllegalStateException e) {
            LogUtils.e("H264Encoder: " + e.getMessage());
        }
        codec.release();
        try {
            out.close();
        } catch (IOException e) {
            LogUtils.e("H264Encoder: " + e.getMessage());
        }
    }

    /**
     * Copies the Y plane, which needs at least width*height input bytes, then swaps each chroma
     * byte pair from NV21's V,U order to NV12's U,V order. For example, 4x2 gives ySize 8 and an
     * output of 12 bytes, with bytes 8..11 swapped pairwise. The loop stops at whichever array
     * ends first, so any chroma bytes missing from a short input stay zero.
     */
    private byte[] nv21ToNv12(byte[] nv21) {
        int ySize = width * height;
        byte[] nv12 = new byte[ySize * 3 / 2];
        System.arraycopy(nv21, 0, nv12, 0, ySize);
        for (int i = ySize; i + 1 < nv12.length && i + 1 < nv21.length; i += 2) {
            nv12[i] = nv21[i + 1];
            nv12[i + 1] = nv21[i];
        }
        return nv12;
    }
}
