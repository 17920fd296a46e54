package com.talravel.app.android;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Host stand-in (a device part) for the native half of Fresco 0.14.1's NativeMemoryChunk. Its
 * libimagepipeline.so is built for Android devices and this host can't load it, so every picture
 * the pipeline fetched failed on the pipeline's own threads. Here the chunk's memory is a Java
 * array: an address is the block's number in its upper 32 bits and the offset in its lower ones.
 */
@Implements(className = "com.facebook.imagepipeline.memory.NativeMemoryChunk", isInAndroidSdk = false)
public class ShadowNativeMemoryChunk {
    private static final Map<Long, byte[]> blocks = new ConcurrentHashMap<>();
    private static final AtomicLong lastBlock = new AtomicLong();

    /** The class's own initializer only loads the native library. */
    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static long nativeAllocate(int size) {
        long address = lastBlock.incrementAndGet() << 32;
        blocks.put(address, new byte[size]);
        return address;
    }

    @Implementation
    protected static void nativeFree(long address) {
        blocks.remove(address);
    }

    @Implementation
    protected static void nativeCopyToByteArray(long from, byte[] to, int offset, int count) {
        System.arraycopy(block(from), (int) from, to, offset, count);
    }

    @Implementation
    protected static void nativeCopyFromByteArray(long to, byte[] from, int offset, int count) {
        System.arraycopy(from, offset, block(to), (int) to, count);
    }

    @Implementation
    protected static void nativeMemcpy(long to, long from, int count) {
        System.arraycopy(block(from), (int) from, block(to), (int) to, count);
    }

    @Implementation
    protected static byte nativeReadByte(long from) {
        return block(from)[(int) from];
    }

    private static byte[] block(long address) {
        return blocks.get(address & ~0xffffffffL);
    }
}
