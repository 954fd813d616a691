package stubs.pdf;

// Stand-in for the platform's android.graphics.pdf.PdfRenderer under Robolectric, which has no
// shadow for it: the page count and page sizes come from the PDF itself (PdfBox-Android), and a
// page is painted by PdfBox-Android's renderer where it can be, else it stays a plain white page.

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;
import com.tom_roush.pdfbox.rendering.PDFRenderer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

@Implements(PdfRenderer.class)
public class ShadowPdfRenderer {
    @RealObject private PdfRenderer realRenderer;

    PDDocument document;
    private int[][] sizes;
    boolean pageOpen;
    private boolean closed;

    @Implementation
    protected void __constructor__(ParcelFileDescriptor input) throws IOException {
        // Reads the whole file through the caller's descriptor, which stays open (the stream is
        // not closed: that would close the descriptor).
        InputStream in = new FileInputStream(input.getFileDescriptor());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        byte[] bytes = out.toByteArray();
        PDFBoxResourceLoader.init(RuntimeEnvironment.getApplication());
        try {
            document = PDDocument.load(bytes);
        } catch (IOException e) {
            // A password-protected file also ends up as this IOException here, while the platform
            // PdfRenderer throws SecurityException for it.
            throw new IOException("file not in PDF format or corrupted", e);
        }
        int count = document.getNumberOfPages();
        sizes = new int[count][2];
        for (int i = 0; i < count; i++) {
            // Page sizes in points, as the platform reports them (the crop box, turned by /Rotate).
            PDRectangle box = document.getPage(i).getCropBox();
            int rotation = document.getPage(i).getRotation();
            int w = Math.round(box.getWidth());
            int h = Math.round(box.getHeight());
            boolean turned = rotation % 180 != 0;
            sizes[i][0] = turned ? h : w;
            sizes[i][1] = turned ? w : h;
        }
    }

    @Implementation
    protected int getPageCount() {
        throwIfClosed();
        return sizes.length;
    }

    @Implementation
    protected PdfRenderer.Page openPage(int index) {
        throwIfClosed();
        if (pageOpen) throw new IllegalStateException("Current page not closed");
        if (index < 0 || index >= sizes.length) throw new IllegalArgumentException("Invalid page index");
        pageOpen = true;
        return ReflectionHelpers.callConstructor(
                PdfRenderer.Page.class,
                ClassParameter.from(PdfRenderer.class, realRenderer),
                ClassParameter.from(int.class, index));
    }

    @Implementation
    protected void close() {
        throwIfClosed();
        if (pageOpen) throw new IllegalStateException("Current page not closed");
        closed = true;
        try {
            document.close();
        } catch (IOException ignored) {
        }
    }

    @Implementation
    protected void finalize() {
    }

    int width(int index) {
        return sizes[index][0];
    }

    int height(int index) {
        return sizes[index][1];
    }

    private void throwIfClosed() {
        if (closed) throw new IllegalStateException("Already closed");
    }

    /** The page of the stand-in renderer. */
    @Implements(PdfRenderer.Page.class)
    public static class ShadowPage {
        private ShadowPdfRenderer owner;
        private int index;
        private boolean closed;

        @Implementation
        protected void __constructor__(PdfRenderer renderer, int index) {
            this.owner = Shadow.extract(renderer);
            this.index = index;
        }

        @Implementation
        protected int getIndex() {
            return index;
        }

        @Implementation
        protected int getWidth() {
            return owner.width(index);
        }

        @Implementation
        protected int getHeight() {
            return owner.height(index);
        }

        @Implementation
        protected void render(Bitmap destination, Rect destClip, Matrix transform, int renderMode) {
            if (closed) throw new IllegalStateException("Already closed");
            if (destination.getConfig() != Bitmap.Config.ARGB_8888) {
                throw new IllegalArgumentException("Unsupported pixel format");
            }
            try {
                // Renders at the destination's width; a failure leaves the caller's bitmap as is.
                float scale = destination.getWidth() / (float) Math.max(1, getWidth());
                Bitmap page = new PDFRenderer(owner.document).renderImage(index, scale);
                Canvas canvas = new Canvas(destination);
                Rect dst = destClip != null ? destClip : new Rect(0, 0, destination.getWidth(), destination.getHeight());
                Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
                // The whole bitmap is filled with white here, including the area outside destClip,
                // while the platform draws the page only inside the clip, over what the bitmap
                // already holds.
                canvas.drawColor(Color.WHITE);
                canvas.drawBitmap(page, null, dst, paint);
            } catch (Throwable e) {
                // Nothing painted: the page stays as the caller prepared it (white).
            }
        }

        @Implementation
        protected void close() {
            if (closed) throw new IllegalStateException("Already closed");
            closed = true;
            owner.pageOpen = false;
        }

        @Implementation
        protected void finalize() {
        }
    }
}
