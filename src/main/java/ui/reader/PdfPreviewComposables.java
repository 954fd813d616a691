/*
 * Holds a table of thirty-one Compose composable-lambda singletons, all created when the class
 * first initializes. Each field wraps a body from a dedicated PdfPreviewLambdaN singleton or from
 * a shared field on ReaderLambdas or ReaderExtraLambdas, passing it to
 * ComposableLambdaKt.composableLambdaInstance with a fixed integer key and false as the tracked
 * argument. Fields initialize top to bottom, and each one first initializes the class holding its
 * body. The class keeps no instance state; only its static fields are read.
 */
package ui.reader;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

// Composable lambda singletons, each bound to its compose key. Kotlin code reads the named
// labels of the object PdfPreviewComposables (PdfPreviewLabels.kt); nothing reads these fields.
abstract class PdfPreviewSingletons {
    /**
     * Slots 1 to 5, 15 and 26 to 28 use dedicated PdfPreviewLambdaN singletons; every other slot
     * reads a shared field whose suffix equals the slot number.
     */
    public static final ComposableLambda lambda_1 = ComposableLambdaKt.composableLambdaInstance(1016021629, false, PdfPreviewLambda1.INSTANCE);
    /**
     * Each key is paired with one body on one line; when reordering slots, move key and body
     * together so each body keeps the key it is created with.
     */
    public static final ComposableLambda lambda_2 = ComposableLambdaKt.composableLambdaInstance(-1819788300, false, PdfPreviewLambda2.INSTANCE);
    public static final ComposableLambda lambda_3 = ComposableLambdaKt.composableLambdaInstance(-734430475, false, PdfPreviewLambda3.INSTANCE);
    public static final ComposableLambda lambda_4 = ComposableLambdaKt.composableLambdaInstance(-1964006828, false, PdfPreviewLambda4.INSTANCE);
    public static final ComposableLambda lambda_5 = ComposableLambdaKt.composableLambdaInstance(544279963, false, PdfPreviewLambda5.INSTANCE);
    /**
     * From lambda_6 the bodies switch between ReaderExtraLambdas and ReaderLambdas with no fixed
     * pattern, so check each line's holder when editing.
     */
    public static final ComposableLambda lambda_6 = ComposableLambdaKt.composableLambdaInstance(-1107437838, false, ReaderExtraLambdas.PREVIEW_6);
    public static final ComposableLambda lambda_7 = ComposableLambdaKt.composableLambdaInstance(-1562309282, false, ReaderLambdas.PREVIEW_7);
    public static final ComposableLambda lambda_8 = ComposableLambdaKt.composableLambdaInstance(968301347, false, ReaderLambdas.PREVIEW_8);
    public static final ComposableLambda lambda_9 = ComposableLambdaKt.composableLambdaInstance(-256475914, false, ReaderExtraLambdas.PREVIEW_9);
    public static final ComposableLambda lambda_10 = ComposableLambdaKt.composableLambdaInstance(-258091705, false, ReaderExtraLambdas.PREVIEW_10);
    public static final ComposableLambda lambda_11 = ComposableLambdaKt.composableLambdaInstance(-711347358, false, ReaderLambdas.PREVIEW_11);
    public static final ComposableLambda lambda_12 = ComposableLambdaKt.composableLambdaInstance(-582998084, false, ReaderExtraLambdas.PREVIEW_12);
    public static final ComposableLambda lambda_13 = ComposableLambdaKt.composableLambdaInstance(-743657357, false, ReaderExtraLambdas.PREVIEW_13);
    public static final ComposableLambda lambda_14 = ComposableLambdaKt.composableLambdaInstance(-1730165683, false, ReaderExtraLambdas.PREVIEW_14);
    /**
     * lambda_15 is the only dedicated singleton between slots 6 and 25.
     */
    public static final ComposableLambda lambda_15 = ComposableLambdaKt.composableLambdaInstance(575134947, false, PdfPreviewLambda15.INSTANCE);
    public static final ComposableLambda lambda_16 = ComposableLambdaKt.composableLambdaInstance(235395093, false, ReaderLambdas.PREVIEW_16);
    public static final ComposableLambda lambda_17 = ComposableLambdaKt.composableLambdaInstance(-2049891202, false, ReaderLambdas.PREVIEW_17);
    public static final ComposableLambda lambda_18 = ComposableLambdaKt.composableLambdaInstance(-1978478600, false, ReaderExtraLambdas.PREVIEW_18);
    public static final ComposableLambda lambda_19 = ComposableLambdaKt.composableLambdaInstance(-1980094391, false, ReaderExtraLambdas.PREVIEW_19);
    public static final ComposableLambda lambda_20 = ComposableLambdaKt.composableLambdaInstance(97260585, false, ReaderLambdas.PREVIEW_20);
    public static final ComposableLambda lambda_21 = ComposableLambdaKt.composableLambdaInstance(-691996295, false, ReaderExtraLambdas.PREVIEW_21);
    public static final ComposableLambda lambda_22 = ComposableLambdaKt.composableLambdaInstance(-1146867739, false, ReaderLambdas.PREVIEW_22);
    public static final ComposableLambda lambda_23 = ComposableLambdaKt.composableLambdaInstance(594486010, false, ReaderExtraLambdas.PREVIEW_23);
    public static final ComposableLambda lambda_24 = ComposableLambdaKt.composableLambdaInstance(592870219, false, ReaderExtraLambdas.PREVIEW_24);
    public static final ComposableLambda lambda_25 = ComposableLambdaKt.composableLambdaInstance(139614566, false, ReaderLambdas.PREVIEW_25);
    /**
     * lambda_26 through lambda_28 return to dedicated singletons before the last three shared
     * slots.
     */
    public static final ComposableLambda lambda_26 = ComposableLambdaKt.composableLambdaInstance(-1372755086, false, PdfPreviewLambda26.INSTANCE);
    public static final ComposableLambda lambda_27 = ComposableLambdaKt.composableLambdaInstance(-794114263, false, PdfPreviewLambda27.INSTANCE);
    public static final ComposableLambda lambda_28 = ComposableLambdaKt.composableLambdaInstance(-2006600657, false, PdfPreviewLambda28.INSTANCE);
    /**
     * lambda_29 reads ReaderExtraLambdas, while lambda_30 and lambda_31 read ReaderLambdas.
     */
    public static final ComposableLambda lambda_29 = ComposableLambdaKt.composableLambdaInstance(500496817, false, ReaderExtraLambdas.PREVIEW_29);
    public static final ComposableLambda lambda_30 = ComposableLambdaKt.composableLambdaInstance(-1535314954, false, ReaderLambdas.PREVIEW_30);
    /**
     * As the final field, lambda_31 is assigned last during class initialization.
     */
    public static final ComposableLambda lambda_31 = ComposableLambdaKt.composableLambdaInstance(-809777306, false, ReaderLambdas.PREVIEW_31);
}
