/*
 * Holds SCREEN_ keys and three PdfScreenLambdaN holders, each one a reference to the shared
 * EmptyComposableBody, so every key draws nothing. The fields are static final Objects set when
 * the class loads. Together with ReaderLambdas (4 to 9 and 38 to 45) and ReaderExtraLambdas (46
 * and 48 to 51), every screen number from 1 to 51 appears exactly once across the holders.
 */
package ui.reader;

/**
 * Bodies of the compose singletons PdfScreenComposables binds to its keys (SCREEN_ names). Nothing
 * reads those fields; each draws nothing (EmptyComposableBody, PdfPreviewLambdas.java).
 */
final class PdfScreenLambdas {
    /**
     * The fields are typed Object, not Function2, so callers cast before invoking. A cast to
     * Function2<Composer, Integer, Unit> succeeds because the value is always EmptyComposableBody.
     */
    static final Object SCREEN_2 = EmptyComposableBody.INSTANCE;
    static final Object SCREEN_3 = EmptyComposableBody.INSTANCE;
    static final Object SCREEN_10 = EmptyComposableBody.INSTANCE;
    static final Object SCREEN_11 = EmptyComposableBody.INSTANCE;
    static final Object SCREEN_12 = EmptyComposableBody.INSTANCE;
    static final Object SCREEN_13 = EmptyComposableBody.INSTANCE;
    static final Object SCREEN_14 = EmptyComposableBody.INSTANCE;
    static final Object SCREEN_15 = EmptyComposableBody.INSTANCE;
    static final Object SCREEN_16 = EmptyComposableBody.INSTANCE;
    static final Object SCREEN_17 = EmptyComposableBody.INSTANCE;
    static final Object SCREEN_18 = EmptyComposableBody.INSTANCE;
    static final Object SCREEN_19 = EmptyComposableBody.INSTANCE;
    static final Object SCREEN_20 = EmptyComposableBody.INSTANCE;
    static final Object SCREEN_21 = EmptyComposableBody.INSTANCE;
    static final Object SCREEN_22 = EmptyComposableBody.INSTANCE;
    static final Object SCREEN_23 = EmptyComposableBody.INSTANCE;
    static final Object SCREEN_24 = EmptyComposableBody.INSTANCE;
    static final Object SCREEN_25 = EmptyComposableBody.INSTANCE;
    static final Object SCREEN_26 = EmptyComposableBody.INSTANCE;
    static final Object SCREEN_27 = EmptyComposableBody.INSTANCE;
    static final Object SCREEN_28 = EmptyComposableBody.INSTANCE;
    static final Object SCREEN_29 = EmptyComposableBody.INSTANCE;
    static final Object SCREEN_30 = EmptyComposableBody.INSTANCE;
    static final Object SCREEN_31 = EmptyComposableBody.INSTANCE;
    static final Object SCREEN_32 = EmptyComposableBody.INSTANCE;
    static final Object SCREEN_33 = EmptyComposableBody.INSTANCE;
    static final Object SCREEN_34 = EmptyComposableBody.INSTANCE;
    static final Object SCREEN_35 = EmptyComposableBody.INSTANCE;
    static final Object SCREEN_36 = EmptyComposableBody.INSTANCE;
}

/**
 * Screen keys 1, 37 and 47 have their own holder classes with an INSTANCE field instead of a
 * SCREEN_ field, and they point at the same shared body.
 */
final class PdfScreenLambda1 {
    static final Object INSTANCE = EmptyComposableBody.INSTANCE;
}

final class PdfScreenLambda37 {
    static final Object INSTANCE = EmptyComposableBody.INSTANCE;
}

final class PdfScreenLambda47 {
    static final Object INSTANCE = EmptyComposableBody.INSTANCE;
}
