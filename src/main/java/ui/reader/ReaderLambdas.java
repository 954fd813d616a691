/*
 * Holds the remaining preview and screen keys, all pointing at the shared EmptyComposableBody, so
 * each draws nothing. Preview keys 7, 8, 11, 16, 17, 20, 22, 25, 30 and 31 and screen keys 4 to 9
 * and 38 to 45 live here. Every other number is in PdfPreviewLambdas, PdfScreenLambdas or
 * ReaderExtraLambdas, and each number appears once.
 */
package ui.reader;

/** Compose singleton bodies by key name (PREVIEW_ for PdfPreviewComposables.java, SCREEN_ for PdfScreenComposables.java); see EmptyComposableBody. */
final class ReaderLambdas {
    /**
     * The field is typed Object, so a caller that casts it to Function2 and invokes it gets Unit
     * back and no UI is emitted.
     */
    static final Object PREVIEW_7 = EmptyComposableBody.INSTANCE;
    static final Object PREVIEW_8 = EmptyComposableBody.INSTANCE;
    static final Object PREVIEW_11 = EmptyComposableBody.INSTANCE;
    static final Object PREVIEW_16 = EmptyComposableBody.INSTANCE;
    static final Object PREVIEW_17 = EmptyComposableBody.INSTANCE;
    static final Object PREVIEW_20 = EmptyComposableBody.INSTANCE;
    static final Object PREVIEW_22 = EmptyComposableBody.INSTANCE;
    static final Object PREVIEW_25 = EmptyComposableBody.INSTANCE;
    static final Object PREVIEW_30 = EmptyComposableBody.INSTANCE;
    static final Object PREVIEW_31 = EmptyComposableBody.INSTANCE;
    /**
     * Screen keys 4 to 9 fill the gap between SCREEN_3 and SCREEN_10 in PdfScreenLambdas.
     */
    static final Object SCREEN_4 = EmptyComposableBody.INSTANCE;
    static final Object SCREEN_5 = EmptyComposableBody.INSTANCE;
    static final Object SCREEN_6 = EmptyComposableBody.INSTANCE;
    static final Object SCREEN_7 = EmptyComposableBody.INSTANCE;
    static final Object SCREEN_8 = EmptyComposableBody.INSTANCE;
    static final Object SCREEN_9 = EmptyComposableBody.INSTANCE;
    static final Object SCREEN_38 = EmptyComposableBody.INSTANCE;
    static final Object SCREEN_39 = EmptyComposableBody.INSTANCE;
    static final Object SCREEN_40 = EmptyComposableBody.INSTANCE;
    static final Object SCREEN_41 = EmptyComposableBody.INSTANCE;
    static final Object SCREEN_42 = EmptyComposableBody.INSTANCE;
    static final Object SCREEN_43 = EmptyComposableBody.INSTANCE;
    static final Object SCREEN_44 = EmptyComposableBody.INSTANCE;
    static final Object SCREEN_45 = EmptyComposableBody.INSTANCE;
}
