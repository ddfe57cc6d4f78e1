/*
 * Keeps a table of open GIFs keyed by a counter-issued handle. openFileDescriptor parses the
 * header into a four-slot array of width, height, colour and loop count, and every later call
 * looks that array up by handle. A render paints the whole bitmap in the stored colour, and the
 * frame and timing queries return fixed values for one finished frame. free drops the entry; after
 * that, looking up the same handle finds null and the getters throw NullPointerException.
 */
package com.solnonex.xts;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Robolectric host part: android-gif-drawable decodes GIFs in a native library built for Android
 * devices, which the JVM can't load. This shadow stands in for that native side: it reads a GIF's
 * size and first colour from its header and shows that still frame (the splash plays once).
 * Registered for all tests in robolectric.properties.
 */
@Implements(className = "pl.droidsonroids.gif.GifInfoHandle", isInAndroidSdk = false)
public class ShadowGifInfoHandle {
    /**
     * Handles start at 1 and only grow, so two open GIFs get different handles. The atomic counter
     * and the concurrent map let GIFs be opened and freed from any thread.
     */
    private static final AtomicLong NEXT = new AtomicLong(1);
    private static final Map<Long, int[]> GIFS = new ConcurrentHashMap<>();

    /**
     * Left empty so that Robolectric runs this instead of the shadowed class's own static
     * initializer.
     */
    @Implementation
    protected static void __staticInitializer__() {
    }

    /** Reads width, height and the first global-palette colour; returns the handle. */
    @Implementation
    protected static long openFileDescriptor(FileDescriptor fd, long offset, boolean closeOriginal) throws IOException {
        FileChannel channel = new FileInputStream(fd).getChannel();
        // Sixteen bytes reach the first global palette entry. Bytes 0-5 are the signature and
        // version, 6-9 are the width and height (little-endian), 10 holds the flags, and 11-12 are
        // the background index and aspect ratio. That puts the palette's first red, green and blue
        // at 13-15.
        java.nio.ByteBuffer head = java.nio.ByteBuffer.allocate(16);
        channel.read(head, offset);
        byte[] b = head.array();
        if (b[0] != 'G' || b[1] != 'I' || b[2] != 'F') throw new IOException("not a GIF");
        // Example: bytes 0x40 0x01 give 0x40 | 0x01 << 8 = 320, because the shift binds tighter
        // than the OR.
        int width = (b[6] & 0xff) | (b[7] & 0xff) << 8;
        int height = (b[8] & 0xff) | (b[9] & 0xff) << 8;
        // Bit 0x80 of the flags byte says a global palette follows; without one the frame stays
        // transparent.
        int colour = (b[10] & 0x80) != 0 ? Color.rgb(b[13] & 0xff, b[14] & 0xff, b[15] & 0xff) : Color.TRANSPARENT;
        long handle = NEXT.getAndIncrement();
        GIFS.put(handle, new int[]{width, height, colour, 0});
        return handle;
    }

    @Implementation
    protected static int getWidth(long handle) {
        return GIFS.get(handle)[0];
    }

    @Implementation
    protected static int getHeight(long handle) {
        return GIFS.get(handle)[1];
    }

    @Implementation
    protected static long renderFrame(long handle, Bitmap bitmap) {
        bitmap.eraseColor(GIFS.get(handle)[2]);
        return -1;
    }

    @Implementation
    protected static void setLoopCount(long handle, char loopCount) {
        // The char widens to int, so counts from 0 to 65535 come back unchanged from getLoopCount.
        GIFS.get(handle)[3] = loopCount;
    }

    @Implementation
    protected static int getLoopCount(long handle) {
        return GIFS.get(handle)[3];
    }

    @Implementation
    protected static int getNumberOfFrames(long handle) {
        return 1;
    }

    @Implementation
    protected static boolean isOpaque(long handle) {
        // Color.rgb always sets alpha to 0xff, so only a GIF without a global palette reports not
        // opaque.
        return Color.alpha(GIFS.get(handle)[2]) == 0xff;
    }

    @Implementation
    protected static boolean isAnimationCompleted(long handle) {
        return true;
    }

    @Implementation
    protected static int getNativeErrorCode(long handle) {
        return 0;
    }

    @Implementation
    protected static int getDuration(long handle) {
        return 0;
    }

    @Implementation
    protected static int getCurrentPosition(long handle) {
        return 0;
    }

    @Implementation
    protected static int getCurrentFrameIndex(long handle) {
        return 0;
    }

    @Implementation
    protected static int getCurrentLoop(long handle) {
        return 0;
    }

    @Implementation
    protected static long getAllocationByteCount(long handle) {
        return 0;
    }

    @Implementation
    protected static boolean reset(long handle) {
        return true;
    }

    @Implementation
    protected static void setOptions(long handle, char sampleSize, boolean isOpaque) {
    }

    @Implementation
    protected static void setSpeedFactor(long handle, float factor) {
    }

    @Implementation
    protected static void saveRemainder(long handle) {
    }

    @Implementation
    protected static long restoreRemainder(long handle) {
        return -1;
    }

    @Implementation
    protected static void startDecoderThread(long handle) {
    }

    @Implementation
    protected static void stopDecoderThread(long handle) {
    }

    @Implementation
    protected static void free(long handle) {
        GIFS.remove(handle);
    }
}
