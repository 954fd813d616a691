/*
 * Binds more keys to the shared EmptyComposableBody, so each draws nothing. The PREVIEW_ numbers
 * here fill the gaps left by PdfPreviewLambdas and ReaderLambdas, so that every preview key from 1
 * to 31 appears in exactly one holder. SCREEN_46 and SCREEN_48 to SCREEN_51 complete the screen
 * keys around PdfScreenLambda47.
 */
package ui.reader;

/** Compose singleton bodies by key name (PREVIEW_ for PdfPreviewComposables.java, SCREEN_ for PdfScreenComposables.java); see EmptyComposableBody. */
final class ReaderExtraLambdas {
    static final Object PREVIEW_6 = EmptyComposableBody.INSTANCE;
    static final Object PREVIEW_9 = EmptyComposableBody.INSTANCE;
    static final Object PREVIEW_10 = EmptyComposableBody.INSTANCE;
    static final Object PREVIEW_12 = EmptyComposableBody.INSTANCE;
    static final Object PREVIEW_13 = EmptyComposableBody.INSTANCE;
    static final Object PREVIEW_14 = EmptyComposableBody.INSTANCE;
    static final Object PREVIEW_18 = EmptyComposableBody.INSTANCE;
    static final Object PREVIEW_19 = EmptyComposableBody.INSTANCE;
    static final Object PREVIEW_21 = EmptyComposableBody.INSTANCE;
    static final Object PREVIEW_23 = EmptyComposableBody.INSTANCE;
    static final Object PREVIEW_24 = EmptyComposableBody.INSTANCE;
    static final Object PREVIEW_29 = EmptyComposableBody.INSTANCE;
    /**
     * Number 47 is absent between these fields because it is the INSTANCE of PdfScreenLambda47.
     */
    static final Object SCREEN_46 = EmptyComposableBody.INSTANCE;
    static final Object SCREEN_48 = EmptyComposableBody.INSTANCE;
    static final Object SCREEN_49 = EmptyComposableBody.INSTANCE;
    static final Object SCREEN_50 = EmptyComposableBody.INSTANCE;
    static final Object SCREEN_51 = EmptyComposableBody.INSTANCE;
}
