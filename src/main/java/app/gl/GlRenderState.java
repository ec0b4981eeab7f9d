/*
 * Mirrors OpenGL ES 2.0 state in Java fields (bound ids, capability flags, line width and two
 * matrix stacks) so that GL calls are made only when a stored flag differs from the wanted value.
 * resetState brings the fields and the context back to one baseline: identity matrices, ids of -1,
 * the dither and depth flags true, blend false, line width 1, and attribute arrays 0, 1 and 3
 * enabled. getMvpMatrix combines the current top of each stack into one reused array, and
 * translate changes the texture stack's top. uploadBitmap is static and uses none of these fields:
 * it repacks a Bitmap's ARGB pixels and writes them with glTexSubImage2D.
 */
package app.gl;

import app.math.MatrixStack;
import app.prefs.PrefKeys;
import app.status.RegistrationStatus;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.Matrix;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;
import java.nio.ShortBuffer;
import java.util.Arrays;

public final class GlRenderState {
    /**
     * One-slot buffer that resetState reuses for each glGetIntegerv query, so each result must be
     * read out before the next query overwrites it.
     */
    public final int[] scratchInts = new int[1];
    public int boundTextureId;
    public int boundBufferId;
    public final int[] attribLocations;
    public int programId;
    public int framebufferId;
    public boolean ditherEnabled;
    public boolean depthTestEnabled;
    public boolean blendEnabled;
    public float lineWidth;
    public final MatrixStack textureMatrix;
    public final MatrixStack modelMatrix;
    public final float[] mvpMatrix;

   public GlRenderState() {
      // -1 means no texture, buffer, program or framebuffer id is recorded; resetState restores
      // the same values.
      this.boundTextureId = -1;
      this.boundBufferId = -1;
      // 31 slots, all set to -1 by resetState.
      this.attribLocations = new int[31];
      this.programId = -1;
      this.framebufferId = -1;
      this.ditherEnabled = true;
      this.depthTestEnabled = true;
      this.blendEnabled = false;
      this.lineWidth = 1.0F;
      this.textureMatrix = new MatrixStack();
      this.modelMatrix = new MatrixStack();
      this.mvpMatrix = new float[16];
   }

    // Repacks the bitmap's ARGB pixels into the layout of the given format and uploads them.
    public static void uploadBitmap(int xOffset, int yOffset, Bitmap bitmap, int format)  {
        // The byte order is fixed to big-endian, so in the 16-bit cases isLE is false and the
        // second packing expression is the one used.
        ByteOrder order = ByteOrder.BIG_ENDIAN;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        // getPixels fills the array row by row with one ARGB int per pixel, using a stride equal
        // to the width.
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Buffer pixelBuffer;
        // The branch is chosen by RegistrationStatus.ordinalOf(format), while the error text below
        // names the raw format value.
        switch(RegistrationStatus.ordinalOf(format)) {
            case 1: {
                int count = pixels.length;
                short[] color = new short[count];
                boolean isLE = order == ByteOrder.LITTLE_ENDIAN;

                for(int i = count - 1; i >= 0; --i) {
                    int c = pixels[i];
                    // Keeps the top 4 bits of each channel and packs them as R, G, B, A nibbles;
                    // for example, 0xFF336699 becomes 0x369F.
                    color[i] = (short)(isLE ? c >> 20 & 3840 | c >> 16 & 240 | c >> 12 & 15 | c << 8 & '\uf000' : c >> 28 & 15 | c >> 8 & '\uf000' | c >> 4 & 3840 | c & 240);
                }

                pixelBuffer = ShortBuffer.wrap(color);
                break;
            }
            // Ordinal 2, and any ordinal not listed, fails with an IllegalArgumentException that
            // names the format, or "null" for values outside 1 to 8.
            case 2:
            default: {
                StringBuilder message = (new StringBuilder("Unexpected ")).append(int.class.getSimpleName()).append(": '");
                String formatName;
                switch (format) {
                    case 1:
                        formatName = "UNDEFINED";
                        break;
                    case 2:
                        formatName = "RGBA_4444";
                        break;
                    case 3:
                        formatName = "RGBA_5551";
                        break;
                    case 4:
                        formatName = "RGBA_8888";
                        break;
                    case 5:
                        formatName = "RGB_565";
                        break;
                    case 6:
                        formatName = "A_8";
                        break;
                    case 7:
                        formatName = "I_8";
                        break;
                    case 8:
                        formatName = "AI_88";
                        break;
                    default:
                        formatName = "null";
                        break;
                }
                throw new IllegalArgumentException(message.append(formatName).append("'.").toString());
            }
            case 3: {
                ByteOrder littleEndian = ByteOrder.LITTLE_ENDIAN;
                // The test holds for either byte order, so the swap loop is the one that runs; for
                // example, 0xFF112233 becomes 0xFF332211.
                if ((order != littleEndian ? littleEndian : order) == littleEndian) {
                    // Swaps the red and blue channels.
                    for (int i = pixels.length - 1; i >= 0; --i) {
                        int c = pixels[i];
                        pixels[i] = -16711936 & c | c << 16 & 16711680 | c >> 16 & 255;
                    }
                } else {
                    for(int i = pixels.length - 1; i >= 0; --i) {
                        int c = pixels[i];
                        pixels[i] = c >> 24 & 255 | c << 8 & -256;
                    }
                }

                pixelBuffer = IntBuffer.wrap(pixels);
                break;
            }
            case 4: {
                int count = pixels.length;
                short[] color = new short[count];
                boolean isLE = order == ByteOrder.LITTLE_ENDIAN;

                for(int i = count - 1; i >= 0; --i) {
                    int c = pixels[i];
                    // Keeps the top 5, 6 and 5 bits of red, green and blue as one 16-bit value and
                    // drops alpha; for example, 0xFFFF0000 becomes 0xF800.
                    color[i] = (short)(isLE ? c << 5 & 7936 | c >> 16 & 248 | c >> 13 & 7 | c << 3 & '\ue000' : c >> 3 & 31 | c >> 8 & '\uf800' | c >> 5 & 2016);
                }

                pixelBuffer = ShortBuffer.wrap(color);
                break;
            }
            case 5: {
                byte[] alpha = new byte[pixels.length];

                for(int i = alpha.length - 1; i >= 0; --i) {
                    // Keeps only each pixel's alpha byte, one byte per pixel.
                    alpha[i] = (byte)(pixels[i] >> 24 & 255);
                }

                pixelBuffer = ByteBuffer.wrap(alpha);
            }
        }

        // Writes the buffer at the given offset into level 0 of the currently bound texture. The
        // GL format and type come from PrefKeys for the same format value, and the texture must
        // already be large enough to hold the bitmap at that offset.
        GLES20.glTexSubImage2D(3553, 0, xOffset, yOffset, bitmap.getWidth(), bitmap.getHeight(), PrefKeys.toGlFormat(format), PrefKeys.toGlType(format), pixelBuffer);
    }

    public final float[] getMvpMatrix() {
        // Multiplies the model stack's current matrix by the texture stack's, each read at its
        // stack offset, into one shared array. Callers get the same array every time, and the next
        // call overwrites it.
        Matrix.multiplyMM(this.mvpMatrix, 0, (float[]) this.modelMatrix.matrix, this.modelMatrix.offset, (float[]) this.textureMatrix.matrix, this.textureMatrix.offset);
        return this.mvpMatrix;
    }

    public final boolean enableDither() {
        // Returns the previous flag and calls glEnable only when the flag was false, so repeated
        // calls do no GL work.
        boolean old = this.ditherEnabled;
        if (!old) {
            this.ditherEnabled = true;
            GLES20.glEnable(3024);
        }

        return old;
    }

    public final void resetState()  {
        GLES20.glGetString(7938);
        GLES20.glGetString(7937);
        GLES20.glGetString(7939);
        GLES20.glGetIntegerv(34921, this.scratchInts, 0);
        int maxVertexAttribs = this.scratchInts[0];
        GLES20.glGetIntegerv(36347, this.scratchInts, 0);
        int maxVertexUniformVectors = this.scratchInts[0];
        GLES20.glGetIntegerv(36349, this.scratchInts, 0);
        int maxFragmentUniformVectors = this.scratchInts[0];
        GLES20.glGetIntegerv(34930, this.scratchInts, 0);
        int maxTextureImageUnits = this.scratchInts[0];
        GLES20.glGetIntegerv(3379, this.scratchInts, 0);
        int maxTextureSize = this.scratchInts[0];
        // Both stacks go back to offset 0 with an identity matrix stored there.
        this.textureMatrix.offset = 0;
        Matrix.setIdentityM((float[]) this.textureMatrix.matrix, 0);
        this.modelMatrix.offset = 0;
        Matrix.setIdentityM((float[]) this.modelMatrix.matrix, 0);
        this.boundTextureId = -1;
        this.boundBufferId = -1;
        Arrays.fill(this.attribLocations, -1);
        this.programId = -1;
        this.framebufferId = -1;
        this.enableDither();
        // Like the dither call, the changes below call GL only where the stored flag differs from
        // the baseline, so they depend on the flags matching the real context.
        if (!this.depthTestEnabled) {
            this.depthTestEnabled = true;
            GLES20.glEnable(2929);
        }

        if (this.blendEnabled) {
            this.blendEnabled = false;
            GLES20.glDisable(3042);
        }

        if (this.lineWidth != 1.0F) {
            this.lineWidth = 1.0F;
            GLES20.glLineWidth(1.0F);
        }

        this.lineWidth = 1.0F;
        // Enables attribute arrays 0, 1 and 3; no field records these.
        GLES20.glEnableVertexAttribArray(0);
        GLES20.glEnableVertexAttribArray(1);
        GLES20.glEnableVertexAttribArray(3);
    }

    public final void translate(float dx, float dy) {
        // Applies the translation in place to the texture stack's current matrix, with no movement
        // along z.
        Matrix.translateM((float[]) this.textureMatrix.matrix, this.textureMatrix.offset, dx, dy, 0.0F);
    }
}
